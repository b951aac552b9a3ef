/*
 * setAdapter registers this layout as the adapter's change listener, takes over its selected set
 * and builds one TagView frame per item; a data change clears the selection and rebuilds. A frame
 * is checked exactly when its tag's id is in the selected set, and performClick keeps the two in
 * step before telling onSelectListener. The child index equals the tag position, which the
 * single-select swap relies on.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a TagAdapter; a click selects or deselects a tag, up to maxCount selected
 * (1 by default; 0 or less: no limit).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(TagFlowLayout layout, Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    protected TagAdapter adapter;
    protected int maxCount = 1;
    protected Set<Integer> selectedSet = new HashSet<>();
    protected OnSelectListener onSelectListener;
    protected OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxSelectCount(int count) {
        maxCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        // Uses the adapter's own set, so selections made here can be read through getSelectedSet.
        selectedSet = adapter.getSelectedSet();
        createChildren();
    }

    @Override
    public void onChanged() {
        selectedSet.clear();
        createChildren();
    }

    /** One framed view a tag, selected as the adapter says. */
    protected void createChildren() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // Lets the adapter's view show the frame's checked state, for example through a
            // selector background.
            tagView.setDuplicateParentStateEnabled(true);
            // The frame takes the adapter view's params so that its margins and size apply in the
            // flow; the view itself then fills the frame.
            container.setLayoutParams(tagView.getLayoutParams() != null ? tagView.getLayoutParams()
                    : new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            final int position = i;
            // The initial selection marks the frame without going through performClick, so
            // maxCount is not applied and no listener is told.
            if (adapter.isSetSelected(position, adapter.getItem(position))) {
                selectChild(position, container);
                selectedSet.add(adapter.getIdByPosition(position));
            }
            container.setOnClickListener(v -> {
                // Passes true for callbackToParent, which is used only when the tag is disabled
                // and goes to onUnableClicked.
                performClick(container, position, true);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                }
            });
        }
    }

    protected void performClick(TagView view, int position, boolean callbackToParent) {
        if (!adapter.isEnable(position)) {
            adapter.onUnableClicked(position, callbackToParent);
            return;
        }
        Integer id = adapter.getIdByPosition(position);
        if (view.isChecked()) {
            deselectChild(position, view);
            selectedSet.remove(id);
        } else if (maxCount == 1 && selectedSet.size() == 1) {
            Integer old = selectedSet.iterator().next();
            View oldView = getChildAt(adapter.getPositionById(old));
            if (oldView instanceof TagView) {
                deselectChild(adapter.getPositionById(old), (TagView) oldView);
            }
            selectedSet.clear();
            selectChild(position, view);
            selectedSet.add(id);
        } else if (maxCount > 0 && selectedSet.size() >= maxCount) {
            return;
        } else {
            selectChild(position, view);
            selectedSet.add(id);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so any changes it makes leave the live set alone.
            onSelectListener.onSelected(this, new HashSet<>(selectedSet));
        }
    }

    protected void selectChild(int position, TagView view) {
        view.setChecked(true);
    }

    protected void deselectChild(int position, TagView view) {
        view.setChecked(false);
    }

    public static int dp(Context context, float dp) {
        // Fractions are truncated: at density 1.5, 5dp becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
