/*
 * A plain Dialog with a protected constructor and a nested callback type for image clicks; it adds
 * no drawing or click handling.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;

public class HqImageDialog extends Dialog {

    protected HqImageDialog(Context context) {
        super(context);
    }

    public interface OnImageClickListener {
        public void onImageClicked(HqImageDialog dialog);
    }

}
