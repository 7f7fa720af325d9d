/*
 * Report categories with fixed integer codes 1 to 7, converted in both directions. toString yields
 * the numeric code, not the constant name.
 */
package com.beltato.xylive.function.live.operation.report;

/**
 * 举报类型
 */

public enum EReport {
    E_SEXUAL(1),//色情
    E_POLITICALLY(2),//政治
    E_PROPERTY(3),//侵犯财产
    E_ADVERTISING(4),//广告
    E_PRETEND(5),//骗人
    E_INSULTING(6),//辱骂
    E_OTHER(7);//其它

    private int mIntValue;

    /**
     * Searches the values in order. Any code outside 1 to 7, such as 0 or 8, falls back to
     * E_SEXUAL instead of null.
     */
    public static EReport mapIntToValue(final int stateInt) {
        for (EReport value : EReport.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return E_SEXUAL;
    }

    EReport(int intValue) {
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
