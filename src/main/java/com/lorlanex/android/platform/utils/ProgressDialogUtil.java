/*
 * Keeps at most one ProgressDialog in a static field: every show dismisses the previous one first,
 * and all the dismiss and hide aliases go through dismiss().
 */
package com.lorlanex.android.platform.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog: showing replaces the one that is up, dismissing closes it.
 */
public class ProgressDialogUtil {
    /**
     * Holds the dialog, and through it its context, until dismiss runs.
     */
    private static Dialog dialog;

    public static Dialog show(Context context) {
        return show(context, true);
    }

    public static Dialog show(Context context, boolean cancelable) {
        dismiss();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        // Touching outside never cancels; the back key does only when cancelable is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        dialog = progressDialog;
        return dialog;
    }

    public static Dialog showDialog(Context context) {
        return show(context);
    }

    public static Dialog showProgressDialog(Context context) {
        return show(context);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window went away with its activity
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissProgressDialog() {
        dismiss();
    }

    public static void hideDialog() {
        dismiss();
    }
}
