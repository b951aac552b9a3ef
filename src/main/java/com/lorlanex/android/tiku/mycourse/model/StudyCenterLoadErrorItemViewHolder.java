/*
 * Binds a study-center load-error row so that a tap anywhere on it runs the reload listener its
 * model supplies.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.content.Context;
import android.view.View;

import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class StudyCenterLoadErrorItemViewHolder extends BaseViewHolder<StudyCenterLoadErrorItemModel> {
    @Override
    public void onBindViewHolder(Context context, StudyCenterLoadErrorItemModel model, int position) {
        // Set on every bind, so a recycled row uses the current model's listener.
        itemView.setOnClickListener(model.getOnReloadClickListener());
    }

    public StudyCenterLoadErrorItemViewHolder(View itemView) {
        super(itemView);
    }
}
