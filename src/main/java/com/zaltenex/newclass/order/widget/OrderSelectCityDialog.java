/*
 * Builds two single-choice lists side by side in code: the left lists the top items, the right
 * lists the children stored in childMap under the chosen top item's id. Tapping a top item resets
 * the child choice and refills the right list. Tapping a child reports the pick and closes the
 * dialog. The constructor leaves both adapters empty, so a caller sets the indexes with
 * setSelectedPosition and must call refreshSelection to fill the lists.
 */
package com.zaltenex.newclass.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a sign-up area in two steps: a top-level area (province), then one of its children (city).
 * Picking a child reports both names and indexes and the child's own options (its dates).
 */
public class OrderSelectCityDialog extends Dialog {
    private final List<ApplyDataBean> topList;
    private final Map<Integer, List<ApplyDataBean>> childMap;
    private final ArrayAdapter<String> topAdapter;
    private final ArrayAdapter<String> childAdapter;
    private final ListView topView;
    private final ListView childView;
    private int topIndex;
    private int childIndex;
    private OnCitySelecteListener listener;

    public OrderSelectCityDialog(Context context, List<ApplyDataBean> topList, Map<Integer, List<ApplyDataBean>> childMap) {
        super(context);
        // A null top list becomes empty so size checks and loops still work; childMap may stay
        // null, and children() allows for that.
        this.topList = topList != null ? topList : new ArrayList<>();
        this.childMap = childMap;
        topAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        childAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        topView = new ListView(context);
        childView = new ListView(context);
        topView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        childView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        topView.setAdapter(topAdapter);
        childView.setAdapter(childAdapter);
        LinearLayout root = new LinearLayout(context);
        root.addView(topView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(childView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        topView.setOnItemClickListener((parent, view, position, id) -> {
            topIndex = position;
            // A new top item has other children, so the child choice goes back to the first one.
            childIndex = 0;
            showChildren();
        });
        childView.setOnItemClickListener((parent, view, position, id) -> {
            childIndex = position;
            ApplyDataBean top = topList.get(topIndex);
            // The right list shows children() for the current topIndex, so position indexes that
            // same list.
            ApplyDataBean child = children().get(position);
            if (listener != null) {
                listener.onCitySelected(top.getName(), topIndex, child.getName(), childIndex, child.getChild());
            }
            dismiss();
        });
    }

    /**
     * Gives an empty list when childMap is null, when topIndex is past the top list, or when
     * childMap has no entry for that id. For example, topIndex 3 with two top items gives an empty
     * list.
     */
    private List<ApplyDataBean> children() {
        List<ApplyDataBean> list = null;
        if (childMap != null && topIndex < topList.size()) {
            list = childMap.get(topList.get(topIndex).getId());
        }
        return list != null ? list : new ArrayList<>();
    }

    private void showChildren() {
        childAdapter.clear();
        for (ApplyDataBean bean : children()) {
            childAdapter.add(bean.getName());
        }
        // Marks the current indexes as checked in both lists, so an earlier choice shows again
        // when the lists are refilled.
        topView.setItemChecked(topIndex, true);
        childView.setItemChecked(childIndex, true);
    }

    /**
     * Only stores the indexes; nothing changes on screen until refreshSelection runs.
     */
    public void setSelectedPosition(int topIndex, int childIndex) {
        this.topIndex = topIndex;
        this.childIndex = childIndex;
    }

    /** Shows the lists with the current choice checked. */
    public void refreshSelection() {
        topAdapter.clear();
        for (ApplyDataBean bean : topList) {
            topAdapter.add(bean.getName());
        }
        showChildren();
    }

    public void setOnCitySelecteListener(OnCitySelecteListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelecteListener {
        void onCitySelected(String topName, int topIndex, String childName, int childIndex, List<ApplyDataBean> childOptions);
    }
}
