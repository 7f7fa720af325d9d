/*
 * Maps the special gift codes 0 and 1 to constants and back, and toString renders the code, so
 * String.valueOf(E_Ship) gives "1".
 */
package com.beltato.xylive.menum;

/**
 * Description : 特殊礼物
 */

public enum EGiftSpecialType {
    E_NON(0),
    E_Ship(1);

    private int mIntValue;

    public static EGiftSpecialType mapIntToValue(int intValue) {
        for (EGiftSpecialType type : EGiftSpecialType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // Any code besides 1, for example 7, becomes E_NON, the same constant as a real 0.
        return E_NON;
    }

    EGiftSpecialType(int intValue) {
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
