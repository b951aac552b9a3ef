/*
 * Builds each dialog in a fixed order, theme, pre-content hook, layout, post-content hook, so
 * subclasses only supply the layout and any window changes.
 */
package com.android.tiku.architect.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog fragment shown by BaseActivity/BaseFragment.showDialog: a dialog of the theme
 * innerGetTheme() showing the layout innerGetLayoutRes(); subclasses adjust the dialog in
 * setDialogProperty (before its content is set) and setDialogPropertyAfter (after).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int innerGetLayoutRes();

    protected int innerGetTheme() {
        // 0 makes Dialog fall back to the default dialog theme of the activity's theme.
        return 0;
    }

    protected void setDialogProperty(Dialog dialog) {
    }

    protected void setDialogPropertyAfter(Dialog dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), innerGetTheme());
        // Before setContentView because window features such as requestWindowFeature must be
        // requested before content is added.
        setDialogProperty(dialog);
        dialog.setContentView(innerGetLayoutRes());
        setDialogPropertyAfter(dialog);
        return dialog;
    }
}
