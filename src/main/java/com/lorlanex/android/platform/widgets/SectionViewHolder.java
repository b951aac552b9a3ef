/*
 * Subclasses override bind when a row needs only its model, or onBindItem when the row also
 * depends on its adapter position or its position within its section.
 */
package com.lorlanex.android.platform.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a list made of sections: the adapter hands it the row's model and where it stands;
 * by default the row just binds the model.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object itemModel) {
    }

    /**
     * By default both positions are dropped and only the model goes to bind, which does nothing
     * unless overridden.
     */
    public void onBindItem(Object itemModel, int adapterPosition, int positionInSection) {
        bind(itemModel);
    }
}
