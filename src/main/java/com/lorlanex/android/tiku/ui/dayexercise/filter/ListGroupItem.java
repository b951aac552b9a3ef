/*
 * Data model for one selectable option in a filter group: a name, an int value, visibility and
 * selection flags, a reference to its parent group and an optional click listener. The adapter
 * reads the visibility flag to skip hidden rows, changes the selection flag on taps, and uses the
 * parent to reach sibling items; equality combines value and parent.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.view.View;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.model.Visitable;

public class ListGroupItem implements Visitable {

    public static final int MODE_TYPE_UNDO = 0;//未做

    public static final int MODE_TYPE_WRONG = 1;//错题

    public static final int MODE_TYPE_ALL = 2;//全部

    public static final int MODE_TYPE_DONE = 6;//已做

    //########### 二级条目类型
    public static final int ITEM_TYPE = 2;
    private String name;
    //真实的值
    private int value;
    //是否显示
    private boolean isshow = true;
    //是否处于选中装填
    private boolean isSelected = false;
    //父组
    private ListGroup mParent;
    /**
     * Called after the adapter updates selection, except when an already selected item is tapped
     * in single-choice mode.
     */
    private View.OnClickListener mItemClickListener;


    public ListGroupItem() {
    }


    @Override
    public int type() {
        return ITEM_TYPE;
    }

    /**
     * A non-item object or a null argument is never equal. The parent is
     * compared by reference.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ListGroupItem)) {
            return false;
        }
        ListGroupItem items = (ListGroupItem) obj;
        return items.value == value && items.getParent() == this.getParent();
    }

    public ListGroupItem(View.OnClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public View.OnClickListener getItemClickListener() {
        return mItemClickListener;
    }


    public String getName() {
        return name;
    }


    public ListGroup getParent() {
        return mParent;
    }

    public int getValue() {
        return value;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any item shown by the adapter needs a parent: single-choice taps and in-group position
     * lookup both read it.
     */
    public void setParent(ListGroup parent) {
        this.mParent = parent;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
