// Stand-in for the vendor library com.cyjh (not served): DialogUtil, alert and confirm dialogs.
package com.cyjh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {

    private static AlertDialog.Builder builder(Context context, int themeResId, String title, String message) {
        AlertDialog.Builder b = themeResId == 0 ? new AlertDialog.Builder(context)
                : new AlertDialog.Builder(context, themeResId);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        b.setMessage(message);
        return b;
    }

    /**
     * Shows a message with a single OK button, which runs the listener. It cannot be cancelled,
     * so the button is the only way out.
     */
    public static AlertDialog showAlertDialogWithBtnEvent(Context context, int themeResId, String title, String message,
                                                          DialogInterface.OnClickListener onOk) {
        AlertDialog dialog = builder(context, themeResId, title, message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows a message with a positive and a negative button with the given texts. Either listener
     * may be null; every button closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, int themeResId, String title, String message,
                                                DialogInterface.OnClickListener positive, String positiveText,
                                                DialogInterface.OnClickListener negative, String negativeText) {
        AlertDialog dialog = builder(context, themeResId, title, message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .create();
        dialog.show();
        return dialog;
    }
}
