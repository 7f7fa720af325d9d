/*
 * Converts between gift type constants and the codes 0 to 3; mapIntToValue walks values() until a
 * code matches, and toString returns that code as a string.
 */
package com.beltato.xylive.menum;

/**
 * Description : 礼物类型
 */

public enum EGiftType {
    E_GIFT_NONE(0),
    E_GIFT_LUCK(1),
    E_GIFT_SPECIAL(2),
    E_GIFT_RED_PACKET(3);

    private int mIntValue;

    public static EGiftType mapIntToValue(int intValue) {
        for (EGiftType type : EGiftType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // An unmatched code, such as 4, yields E_GIFT_NONE, so no null reaches the caller.
        return E_GIFT_NONE;
    }

    EGiftType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
