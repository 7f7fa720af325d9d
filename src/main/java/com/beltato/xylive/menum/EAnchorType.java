/*
 * Pairs each push state with an integer code and maps codes back to constants by a linear scan;
 * toString gives the code's decimal text, for example "2001".
 */
package com.beltato.xylive.menum;

/**
 * Description : 主播类型
 */

public enum EAnchorType {
    E_PUSH_NON(1999),
    /**
     * The codes are not contiguous: 2000 to 2005 with 2003 absent, then 2100 and 2101.
     */
    E_PUSH_ING(2000),//推流中
    E_PUSH_SUCCESS(2001),
    E_PUSH_FAILD(2002),
    E_PUSH_COMPLE(2004),
    E_PUSH_NETWORK_BREAK(2005),
    E_PUSH_NETWORK_BLOCK(2100),//网络阻塞
    E_PUSH_NETWORK_REPLY(2101),//网络恢复；
    /**
     * The lone semicolon ends the constant list so the fields and methods can follow.
     */
    ;

    private int mIntValue;

    public static EAnchorType mapIntToValue(int intValue) {
        for (EAnchorType type : EAnchorType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // An unmatched code, such as 2003, maps to E_PUSH_NON (1999) rather than null.
        return E_PUSH_NON;
    }

    EAnchorType(int intValue) {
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
