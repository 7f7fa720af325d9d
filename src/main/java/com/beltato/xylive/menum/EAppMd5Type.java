/*
 * Gives three app md5 check kinds integer codes and converts between them; lookup matches by code,
 * so it does not depend on declaration order.
 */
package com.beltato.xylive.menum;

/**
 * Description :app md5 检查
 */

public enum EAppMd5Type {
    E_APP(1),
    E_GIFT(3),
    /**
     * E_PAY is declared last but has code 2, so ordinal() and the code differ here: E_PAY's
     * ordinal is 2, E_GIFT's is 1.
     */
    E_PAY(2);

    private int mIntValue;

    public static EAppMd5Type mapIntToValue(int intValue) {
        for (EAppMd5Type type : EAppMd5Type.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // An unmatched code, such as 0, returns E_APP.
        return E_APP;
    }

    EAppMd5Type(int intValue) {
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
