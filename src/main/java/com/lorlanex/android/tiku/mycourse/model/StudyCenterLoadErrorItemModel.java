/*
 * Holds one listener, fixed at construction, for the retry action of the error row; unlike the
 * other study-centre rows it does not implement Visitable and has no view type.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.view.View;

/**
 * The study centre's load-error row: it carries the listener that reruns the load.
 */
public class StudyCenterLoadErrorItemModel {
    private final View.OnClickListener onReloadClickListener;

    public StudyCenterLoadErrorItemModel(View.OnClickListener onReloadClickListener) {
        this.onReloadClickListener = onReloadClickListener;
    }

    public View.OnClickListener getOnReloadClickListener() {
        return onReloadClickListener;
    }
}
