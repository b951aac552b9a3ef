package com.lorlanex.android.platform.widgets;

import android.app.Dialog;

public class HqImageDialog extends Dialog {

    protected HqImageDialog() {
        // Passes a null Context to Dialog.
        super(null);
    }

    public interface OnImageClickListener {
        public void onImageClicked(HqImageDialog dialog);
    }

}
