/*
 * Builds, shows and returns a two-button AlertDialog whose positive and negative buttons each run
 * the matching Runnable when tapped.
 */
package com.android.tiku.architect.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button alert: each button runs its Runnable (none: just closes).
 */
public class DialogUtil {

    public static AlertDialog showAlertDialog(Context context, String title, String message, String positive, String negative,
                                              final Runnable onPositive, final Runnable onNegative) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null Runnable makes the button only close the dialog, which
                        // AlertDialog does after any button click.
                        if (onPositive != null) onPositive.run();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Same rule for the negative button: it runs onNegative if one is given,
                        // and the dialog then closes either way.
                        if (onNegative != null) onNegative.run();
                    }
                })
                .create();
        // The dialog is shown before it is returned, so the caller gets a dialog already on screen
        // and can dismiss it later.
        dialog.show();
        return dialog;
    }
}
