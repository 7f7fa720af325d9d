/*
 * Maps the user type codes 1 and 2 to constants by a linear scan, and toString renders the code,
 * so E_VIRTUAL prints "2".
 */
package com.beltato.xylive.menum;

/**
 * Description :用户类型
 */

public enum EUserType {
    E_PERSON(1),
    E_VIRTUAL(2),
    ;

    private int mIntValue;

    public static EUserType mapIntToValue(int intValue) {
        for (EUserType type : EUserType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // Any code other than 2, including 0, resolves to E_PERSON.
        return E_PERSON;
    }

    EUserType(int intValue) {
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
