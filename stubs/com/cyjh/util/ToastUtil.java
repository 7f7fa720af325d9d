// Stand-in for the vendor library com.cyjh (not served): ToastUtil, a short toast.
package com.cyjh.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows the text as a short toast. The application context is used, so an activity that is
     * finishing does not keep the toast from showing.
     */
    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }
}
