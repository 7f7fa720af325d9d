/*
 * Makes the activity's status bar transparent so that content, such as a header image in a
 * Fragment, is drawn under it, and moves one given view down by the status bar height so it is not
 * covered. Lollipop and later get a transparent bar colour plus layout flags, KitKat gets the
 * translucent flag, and older versions are left unchanged. A tag on the offset view stops repeated
 * calls from adding the margin twice.
 */
package com.beltato.xylive.tools.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /** 标记已经为状态栏让出过位置的视图，避免重复增加边距 */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /**
     * 为头部是图片的界面（Fragment 中）设置透明状态栏，内容绘制到状态栏下面
     * Below API 19 nothing changes.
     *
     * @param activity       Fragment 所在的 Activity
     * @param needOffsetView 需要向下偏移状态栏高度的视图，可为 null
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        // Before KitKat the window cannot draw under the bar, so no margin is added either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransparentLollipop(window);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null) {
            // A second call without this check would add another bar height to the top margin.
            Object haveSetOffset = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            if (haveSetOffset != null && (Boolean) haveSetOffset) {
                return;
            }
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            // Only margin-based layout params can be shifted; a view with other params stays
            // untagged, so a later call tries again.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                // Adds to the existing margin, e.g. a 16 px top margin and a 72 px bar give 88 px.
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin + getStatusBarHeight(activity),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                needOffsetView.setLayoutParams(layoutParams);
                needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setTransparentLollipop(Window window) {
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The flags are ORed into the current ones so that other system UI settings are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * @return 状态栏高度（px），取不到时为 0
     */
    private static int getStatusBarHeight(Activity activity) {
        // An id of 0 means the dimen was not found, so the height falls back to 0 and no offset is
        // added.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
