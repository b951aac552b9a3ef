/*
 * Flattens filter groups into one RecyclerView list where each ListGroup header is followed by its
 * ListGroupItem children, and keeps the choice state on the items themselves. mGroupList holds the
 * groups and mAllData the flat row order; addGroupData fills both together and setGroupData clears
 * both first. Positions count only shown rows, so getItemCount, getItem and getItemViewType skip
 * hidden items the same way. Taps on child rows go through one shared listener that applies the
 * single- or multi-choice rule, refreshes the list, then calls the item's own listener; subclasses
 * create the view holders.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_SINGLE_CHOICE = 1;
    public static final int MODE_MULTI_CHOICE = 2;

    /**
     * Read on each tap and in selectedItems; it starts as single choice.
     */
    protected int selectMode = MODE_SINGLE_CHOICE;
    protected Context mContext;
    protected List<ListGroup> mGroupList;
    /**
     * Flat row order, each group followed by its items. Hidden items stay here and are skipped
     * only when positions are counted.
     */
    protected List<Visitable> mAllData;

    public BaseGroupRecyclerAdapter(Context context) {
        mGroupList = new ArrayList<>(0);
        mAllData = new ArrayList<>();
        mContext = context;
    }

    /**
     * The group's items are copied into the flat list now, so items added to that group's list
     * later do not show until the data is set again.
     */
    public void addGroupData(ListGroup groupData) {
        if (groupData != null) {
            mGroupList.add(groupData);
            mAllData.add(groupData);
            if (groupData.getItems() != null) {
                mAllData.addAll(groupData.getItems());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Hidden items are left out of the count, and getItem skips them the same way.
        int listCount = 0;
        for (Visitable listData : mAllData) {
            if (isShown(listData)) {
                listCount++;
            }
        }
        return listCount;
    }

    //对于是Item的，若是未show的item不添加
    private static boolean isShown(Visitable data) {
        return !(data instanceof ListGroupItem) || ((ListGroupItem) data).isIsshow();
    }

    /**
     * 获取在组内的位置
     */
    public int getPositionInParentGroup(int position) {
        // Finds the row's index in its parent's list by reference. That index counts hidden
        // siblings too: if the visible row is the third child and an earlier sibling is hidden, it
        // still returns 2.
        Visitable data = getItem(position);
        if (data.type() == ListGroupItem.ITEM_TYPE) {
            ListGroup parent = ((ListGroupItem) data).getParent();
            if (parent.getItems() != null) {
                for (int i = 0; i < parent.getItems().size(); i++) {
                    if (data == parent.getItems().get(i)) {
                        return i;
                    }
                }
            }
        }
        // Header rows, and items not found in their parent's list, give 0.
        return 0;
    }

    /**
     * 获取选择set
     */
    public List<ListGroup> getSelectedSet() {
        // Builds new ListGroup objects with only id, name and items; the count text and current
        // index are not copied. The items in the result are the adapter's own item objects.
        List<ListGroup> selectedSet = new ArrayList<>();
        for (ListGroup listGroup : mGroupList) {
            // A group whose item list is null or empty ends up with an empty list here.
            ListGroup groupItem = new ListGroup();
            groupItem.setId(listGroup.getId());
            groupItem.setName(listGroup.getName());

            List<ListGroupItem> selectedItems = new ArrayList<>();
            //填充list
            if (listGroup.getItems() != null) {
                for (ListGroupItem child : listGroup.getItems()) {
                    if (child.isSelected()) {
                        selectedItems.add(child);
                    }
                }
            }
            //如果该组下无任何一个选中情况,选中第一个
            if (selectedItems.isEmpty() && listGroup.getItems() != null && !listGroup.getItems().isEmpty()) {
                // A group with nothing selected reports its first item, so every group with items
                // has at least one entry in the result.
                selectedItems.add(listGroup.getItems().get(0));
            }
            groupItem.setItems(selectedItems);
            selectedSet.add(groupItem);
        }
        return selectedSet;
    }

    private View.OnClickListener mGroupItemClickListener = v -> {
        // onBindViewHolder tags only child rows, and with their ListGroupItem, so the cast holds
        // for every view this listener is attached to.
        ListGroupItem itemData = (ListGroupItem) v.getTag();
        //如果是单选模式,这里实现单选逻辑
        if (selectMode == MODE_SINGLE_CHOICE) {
            // Tapping the item that is already selected in single-choice mode returns early, so
            // the item's own listener is not called; the click is still tracked.
            if (itemData.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //如果是已经选中的情况下被点击了那么此次点击事件不被解析
                return;
            } else {
                //还原其他为未选中
                for (int i = 0; i < itemData.getParent().getItems().size(); i++) {
                    ListGroupItem listGroupItem = itemData.getParent().getItems().get(i);
                    //若遍历到是当前点击的则设置为选中状态
                    if (listGroupItem == itemData) {
                        //记录当前选中的位置
                        itemData.getParent().setCurrentSelectedIndex(i);
                        listGroupItem.setSelected(true);
                    } else {
                        listGroupItem.setSelected(false);
                    }
                }
                // Other rows change too, so the whole list is refreshed rather than one row.
                notifyDataSetChanged();
            }
        } else if (selectMode == MODE_MULTI_CHOICE) {//若是多选模式则直接反选
            // Multi-choice can leave a group with nothing selected; getSelectedSet then reports
            // its first item.
            itemData.setSelected(!itemData.isSelected());
            notifyDataSetChanged();
        }
        // Runs after the selection has changed, so the item listener sees the new state.
        if (itemData.getItemClickListener() != null)
            itemData.getItemClickListener().onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * 恢复默认选择
     */
    public void resetSelected() {
        List<ListGroup> selectedSet = new ArrayList<>();
        for (ListGroup listGroup : mGroupList) {
            // Unlike getSelectedSet, this loop expects each group's item list to be non-null; a
            // null list throws here.
            for (int i = 0; i < listGroup.getItems().size(); i++) {
                ListGroupItem listGroupItem = listGroup.getItems().get(i);
                //每组第一个设为选中，其余为未选中
                if (i == 0) {
                    listGroupItem.setSelected(true);
                } else {
                    listGroupItem.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中已有item
     */
    public void selectedItems(List<ListGroup> selectedset) {
        //还原选中,用于选择上次的操作项
        for (ListGroup selectGroup : selectedset) {
            //选中组
            for (ListGroup listGroup : mGroupList) {
                // Saved groups are matched to current groups by id and items by value. No notify
                // call is made, so the views show the restored state only after the caller
                // refreshes the list.
                if (listGroup.getId() == selectGroup.getId()) {
                    for (ListGroupItem listGroupItem : listGroup.getItems()) {
                        //若遍历到是选中的则恢复选中状态
                        for (ListGroupItem selectedItem : selectGroup.getItems()) {
                            if (listGroupItem.getValue() == selectedItem.getValue()) {
                                // The saved flag is copied rather than set to true: a first item
                                // that getSelectedSet added as a fallback keeps isSelected false,
                                // so restoring it leaves it unselected.
                                listGroupItem.setSelected(selectedItem.isSelected());
                            } else {
                                //如果是单选模式
                                if (selectMode == MODE_SINGLE_CHOICE) {
                                    // In single-choice mode an item whose value differs from a
                                    // saved item is cleared.
                                    listGroupItem.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast expects every holder from the subclass's onCreateViewHolder to extend
        // BaseViewHolder.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        Visitable visitable = getItem(position);
        if (visitable.type() == ListGroupItem.ITEM_TYPE) {
            // Only child rows get the tag and the shared click listener; header rows bind without
            // them.
            viewHolder.itemView.setTag(visitable);
            viewHolder.itemView.setOnClickListener(mGroupItemClickListener);
        }
        viewHolder.onBindViewHolder(mContext, visitable, position);
    }

    public void setGroupData(ListGroup groupData) {
        // Both lists are cleared together so the group list and the flat rows stay in step.
        mGroupList.clear();
        mAllData.clear();
        addGroupData(groupData);
    }

    public void setGroupData(List<ListGroup> list) {
        mGroupList.clear();
        mAllData.clear();
        addGroupData(list);
    }

    public void addGroupData(List<ListGroup> list) {
        if (list != null) {
            for (ListGroup data : list) {
                addGroupData(data);
            }
        }
    }

    public List<Visitable> getAllData() {
        // Returns the live list, hidden items included, not a copy.
        return mAllData;
    }

    /**
     * Walks the flat list counting only shown rows, so each call is linear. With rows [G, a
     * (hidden), b], position 1 skips a without counting it and returns b.
     */
    public Visitable getItem(int position) {
        int visible = -1;
        for (Visitable data : mAllData) {
            if (isShown(data) && ++visible == position) {
                return data;
            }
        }
        // Positions at or past the shown count, and negative ones, fall through to here.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind from the model, header or child, is the view type the subclass receives.
        return getItem(position).type();
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        // Changing the mode does not alter selections already made.
        this.selectMode = selectMode;
    }
}
