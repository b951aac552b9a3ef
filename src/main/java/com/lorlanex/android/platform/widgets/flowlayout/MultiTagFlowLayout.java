/*
 * Turns each adapter item into a checkable TagView child and keeps a shared set of selected item
 * ids in step with the checked state of those children. setAdapter binds the adapter's own
 * selected set. createChildren then rebuilds every child, applies each enabled item's initial
 * state and merges in the pre-checked ids. Clicks go through performClick, which enforces maxCount
 * in one of three ways: swapping, evicting one existing id when removeEarliest is on, or refusing
 * the new pick. It then hands the select listener a copy of the set.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;

public class MultiTagFlowLayout extends TagFlowLayout{

    public MultiTagFlowLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTagFlowLayout(Context context) {
        super(context);
    }

    /**
     * When true, a click on an unchecked tag while the selection is full first drops one selected
     * id, so the new tag can be added.
     */
    protected boolean removeEarliest;

    /**
     * A maxCount of zero or less means no limit; for example, maxCount 3 with three ids selected
     * is full.
     */
    private boolean isSelectionFull(){
        return maxCount > 0 && selectedSet.size() >= maxCount;
    }

    @Override
    protected void createChildren()
    {
        removeAllViews();
        TagAdapter adapter = this.adapter;
        HashSet preCheckedList = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // Lets the inner view mirror the container's checked and pressed state, while
            // setClickable(false) below leaves clicks to the container.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null)
            {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else
            {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dp(getContext(),5), dp(getContext(),5), dp(getContext(),5), dp(getContext(),5));
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            tagView.setClickable(false);
            final int position = i;
            // Disabled items are neither selected nor deselected here, so their views keep
            // whatever state the adapter gave them.
            if (this.adapter.isEnable(position)){
                if (this.adapter.isSetSelected(position,adapter.getItem(position))){
                    selectChild(position,tagViewContainer);
                }else{
                    deselectChild(position,tagViewContainer);
                }
            }
            tagViewContainer.setOnClickListener(new OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    performClick(tagViewContainer,position,true);
                    if (onTagClickListener != null)
                    {
                        onTagClickListener.onTagClick(tagViewContainer, position,
                                MultiTagFlowLayout.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Ids are added after the loop; this relies on setAdapter pointing selectedSet at the
        // adapter's set before calling this method.
        selectedSet.addAll(preCheckedList);
    }

    @Override
    protected void performClick(TagView view, int position, boolean callbackToParent) {
        if (!adapter.isEnable(position)){
            adapter.onUnableClicked(position,callbackToParent);
            return;
        }

        if (!view.isChecked()) {
            // With a single-choice limit already used, the old tag is unchecked and the new one
            // checked, like a radio group.
            if(maxCount == 1 && selectedSet.size() == 1){
                removePreFirstSelected();
                selectChild(position,view);
                selectedSet.add(adapter.getIdByPosition(position));
            }else{

                if(isSelectionFull() && removeEarliest) {

                    removePreFirstSelected();
                }

                // Still full means eviction was off or did not remove anything; the click is
                // dropped and the listener is not told.
                if (isSelectionFull()) {
                    return;
                } else {
                    selectChild(position, view);

                    selectedSet.add(adapter.getIdByPosition(position));
                }

            }
        } else {



            deselectChild(position,view);

            selectedSet.remove(adapter.getIdByPosition(position));
        }

        if (onSelectListener != null)
        {

            // The listener gets a copy, so changing it cannot alter the live selection.
            onSelectListener.onSelected(this, new HashSet<Integer>(selectedSet));
        }
    }

    /**
     * Unchecks the tag for the first id the set's iterator yields and returns its position. An
     * empty set makes next() throw, which is caught and gives -1. If no child sits at that
     * position, the id stays in the set.
     */
    protected int removePreFirstSelected(){
        int res = -1;
        try{
            Integer preId = selectedSet.iterator().next();
            res = adapter.getPositionById(preId);
            TagView preChild = (TagView) getChildAt(res);
            if (preChild != null){
                deselectChild(res, preChild);
                selectedSet.remove(preId);
            }else{
                Log.e("TAG", "MultiTagFlowLayout removePreFirstSelected pre-----空:"+adapter.getTitleString());
            }
        }catch (Exception e){
            Log.e("TAG", "MultiTagFlowLayout removePreFirstSelected Exception:"+e.getMessage());
        }
        return res;
    }

    @Override
    public void setAdapter(TagAdapter adapter){
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        // Must come before createChildren, which adds the pre-checked ids to this set.
        selectedSet = adapter.getSelectedSet();
        createChildren();
    }

    public void setRemvoeEarliestWhenUpToMax(boolean remvoeEarliest) {
        this.removeEarliest = remvoeEarliest;
    }
}
