/*
 * Subclasses supply a view for each position. TagFlowLayout reads the count, items, enabled flags
 * and initial selection through this adapter, and after setAdapter it uses this object's
 * selectedSet as its own live selection. notifyDataChanged reaches the layout through the listener
 * it registers, which clears the selection and rebuilds every tag view.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * The tags of a TagFlowLayout: their data and views, which are enabled and selected. A tag's id is
 * its position.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final HashSet<Integer> selectedSet = new HashSet<>();
    private final HashSet<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** A disabled tag cannot be selected; a click on it goes to onUnableClicked. */
    public boolean isEnable(int position) {
        return true;
    }

    /** Whether the tag starts selected. */
    public boolean isSetSelected(int position, T t) {
        return false;
    }

    public void onUnableClicked(int position, boolean callbackToParent) {
    }

    /**
     * By default id and position are the same. If one of the two mappings is overridden, keep it
     * the inverse of the other, because the layout turns a stored id back into a child position.
     */
    public Integer getIdByPosition(int position) {
        return position;
    }

    public int getPositionById(Integer id) {
        return id;
    }

    /** A name of the tag group, for logs. */
    public String getTitleString() {
        return getClass().getSimpleName();
    }

    /**
     * The live set the layout adds to and removes from, not a copy.
     */
    public HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }

    public HashSet<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
