package com.beltato.xylive.tools.utils;

import android.content.Context;

/**
 * 屏幕相关工具类
 * The vendor's com.cyjh.util.ScreenUtil already holds the conversion; this class only hands on to
 * it, so the two can never disagree.
 */
public class ScreenUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Density and rounding come from the vendor method only.
        return com.cyjh.util.ScreenUtil.dip2px(context, dpValue);
    }
}
