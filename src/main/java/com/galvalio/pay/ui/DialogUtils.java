/*
 * Shows progress and message dialogs; each needs a context that can show windows, such as an
 * Activity.
 */
package com.galvalio.pay.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's dialogs: a progress, and messages closed with an OK button.
 */
public class DialogUtils {

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        // Returned so the caller can dismiss it.
        return dialog;
    }

    public static void showMessage(Context context, String message) {
        show(context, null, message);
    }

    public static void showError(Context context, String message) {
        show(context, "错误", message);
    }

    private static void show(Context context, String title, String message) {
        // A null title shows no title bar; the OK button has no listener, so a click only
        // dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
