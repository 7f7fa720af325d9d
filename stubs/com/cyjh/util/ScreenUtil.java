// Stand-in for the vendor library com.cyjh (not served): ScreenUtil, screen sizes and dp conversion.
package com.cyjh.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    private static DisplayMetrics currentMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    /**
     * @return the width of the screen in its current orientation, in px
     */
    public static int getCurrentScreenWidth1(Context context) {
        return currentMetrics(context).widthPixels;
    }

    /**
     * @return the height of the screen in its current orientation, in px
     */
    public static int getCurrentScreenHeight1(Context context) {
        return currentMetrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return the status-bar height in px, 0 when the system does not define one
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
