/*
 * Maps the connect state codes 10000 to 10002 to constants and back, and toString gives the code
 * as text rather than the name.
 */
package com.beltato.xylive.menum;

public enum EYXType {
    E_YX_CONNECT_START(10000),
    E_YX_CONNECT_SUCCESS(10001),
    E_YX_CONNECT_FAILD(10002);

    private int mIntValue;

    public static EYXType mapIntToValue(int intValue) {
        for (EYXType type : EYXType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // An unmatched code, such as 9999, returns E_YX_CONNECT_START, so unknown input looks like
        // a start state.
        return E_YX_CONNECT_START;
    }

    EYXType(int intValue) {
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
