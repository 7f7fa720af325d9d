/*
 * Wrappers over android.util.Log that forward a tag and message at each level only when isLogDebug
 * is true.
 */
package com.beltato.xylive.tools.utils;

import android.util.Log;

/**
 * 用于输出调试日志的工具类
 */
public class CLog {
    /**
     * While this constant is false, every method here writes nothing.
     */
    private static final boolean isLogDebug = false;//是否开启日志

    public static void v(String TAG, String msg) {
        if (isLogDebug)
            Log.v(TAG, msg);
    }


    public static void e(String TAG, String msg) {
        if (isLogDebug)
            Log.e(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (isLogDebug)
            Log.w(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (isLogDebug)
            Log.d(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if (isLogDebug)
            Log.i(TAG, msg);
    }
}
