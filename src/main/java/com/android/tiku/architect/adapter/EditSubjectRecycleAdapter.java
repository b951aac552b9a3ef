/*
 * Shows a two-row editor for picking QuestionBox entries. Row 0 holds the chosen boxes in a
 * draggable flow grid. Row 1 holds the title and the remaining boxes. Both rows read from the
 * adapter's two lists, which refreshData fills. Callbacks from the nested grid adapters move
 * entries between the lists and then call notifyDataSetChanged so both rows rebind. Dragging in
 * the chosen row swaps entries in alreadyChooseBoxes directly and notifies only the inner grid.
 * The itemTouchHelper field is set when the chosen-row holder is built, and that holder's
 * long-press listener reads it to start drags.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.activity.editsubject.OnRecyclerItemClickListener;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.ui.flowmanager.FlowLayoutManager;
import com.android.tiku.chrp.R;
import com.zaltenex.ghost.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditSubjectRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String title;
    /**
     * Returned as this same list by getAlreadyChooseBoxes, so callers see the removals, additions
     * and drag reorders made by this adapter.
     */
    private List<QuestionBox> alreadyChooseBoxes = new ArrayList<>();
    private List<QuestionBox> remainBoxes = new ArrayList<>();

    public List<QuestionBox> getAlreadyChooseBoxes() {
        return alreadyChooseBoxes;
    }

    private Context context;
    /**
     * Assigned in the AlreadyChooseViewHolder constructor and read by its long-press handler, so
     * it only has a value once that holder has been created.
     */
    private ItemTouchHelper itemTouchHelper;

    public EditSubjectRecycleAdapter(Context context) {
        this.context = context;
    }

    public EditSubjectRecycleAdapter(Context context, String title) {
        this(context);
        this.title = title;
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing the parent still
     * applies its layout params to the inflated root.
     */
    private View inflateItem(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 is the chosen row and 1 is the remaining
        // row. Any other value returns null.
        switch (viewType) {
            case 0:
                return new AlreadyChooseViewHolder(inflateItem(parent, R.layout.item_already_choose_category));
            case 1:
                return new RemainCategoryListViewHolder(inflateItem(parent, R.layout.item_reamin_category_list));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AlreadyChooseViewHolder) {

            AlreadyChooseViewHolder holder1 = (AlreadyChooseViewHolder) holder;
            EditSubjectAlreadyChooseGridAdapter adapter;
            // Holders are recycled, so each holder creates its inner adapter once and reuses it on
            // later binds. The cast relies on this row only ever holding this adapter type.
            if (holder1.subRecyclerView.getAdapter() == null) {
                adapter = new EditSubjectAlreadyChooseGridAdapter(context);
                holder1.subRecyclerView.setAdapter(adapter);
            } else {
                adapter = (EditSubjectAlreadyChooseGridAdapter) holder1.subRecyclerView.getAdapter();
            }
            adapter.setData(alreadyChooseBoxes);
            // Tapping an item's close view moves that box from the chosen list to the end of the
            // remaining list. For example, closing index 2 of [A,B,C] leaves [A,B] and appends C
            // to the remaining boxes. The full notify rebinds both rows so each inner grid
            // receives the changed list.
            adapter.setOnCloseViewClickListener(new EditSubjectAlreadyChooseGridAdapter.OnCloseViewClickListener() {
                @Override
                public void onClose(int position) {

                    QuestionBox questionBox = alreadyChooseBoxes.get(position);
                    alreadyChooseBoxes.remove(position);

                    remainBoxes.add(questionBox);

                    notifyDataSetChanged();
                }
            });
            // The lists may have changed even when the holder is reused, so the inner grid is
            // redrawn on every bind.
            adapter.notifyDataSetChanged();
        } else if (holder instanceof RemainCategoryListViewHolder) {
            RemainCategoryListViewHolder holder1 = (RemainCategoryListViewHolder) holder;
            EditSubjectRemainListGridAdapter adapter;
            if (holder1.subRecyclerView.getAdapter() == null) {
                adapter = new EditSubjectRemainListGridAdapter(context);
                holder1.subRecyclerView.setAdapter(adapter);
            } else {
                adapter = (EditSubjectRemainListGridAdapter) holder1.subRecyclerView.getAdapter();
            }
            holder1.titleView.setText(title);

            adapter.setData(remainBoxes);
            // This is the reverse of onClose: tapping index i removes that box from the remaining
            // list and appends it to the end of the chosen list.
            adapter.setItemClickListener(new EditSubjectRemainListGridAdapter.OnRemainItemViewClickListener() {
                @Override
                public void onItemClick(int position) {
                    QuestionBox questionBox = remainBoxes.get(position);
                    remainBoxes.remove(position);
                    alreadyChooseBoxes.add(questionBox);

                    notifyDataSetChanged();
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents of both lists rather than the list objects. This keeps valid the
     * instances already given to the inner adapters and returned by getAlreadyChooseBoxes. A null
     * argument leaves that list empty.
     */
    public void refreshData(List<QuestionBox> alreadyChooseBoxes, List<QuestionBox> remainBoxes) {
        if (this.alreadyChooseBoxes != null) {
            this.alreadyChooseBoxes.clear();
        }
        if (this.remainBoxes != null) {
            this.remainBoxes.clear();
        }

        if (alreadyChooseBoxes != null) {
            assert this.alreadyChooseBoxes != null;
            this.alreadyChooseBoxes.addAll(alreadyChooseBoxes);
        }

        if (remainBoxes != null) {
            assert this.remainBoxes != null;
            this.remainBoxes.addAll(remainBoxes);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // There are always exactly two rows, the chosen grid and the remaining grid, whatever the
        // list sizes.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0; every later position maps to type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public class RemainCategoryListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView subRecyclerView;

        public RemainCategoryListViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.remain_category_list_title_view);
            subRecyclerView = (RecyclerView) itemView.findViewById(R.id.remain_category_list_sub_recycler_view);
            // Auto-measure lets the nested RecyclerView size itself from its flowed children, so
            // the grid's height follows the number of boxes.
            RecyclerView.LayoutManager lm = new FlowLayoutManager();
            lm.setAutoMeasureEnabled(true);
            subRecyclerView.addItemDecoration(new GridDividerDecoration(context));
            subRecyclerView.setLayoutManager(lm);
        }
    }

    public class AlreadyChooseViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView subRecyclerView;

        public AlreadyChooseViewHolder(View itemView) {
            super(itemView);
            subRecyclerView = (RecyclerView) itemView.findViewById(R.id.already_choose_sub_recycler_view);

            RecyclerView.LayoutManager lm = new FlowLayoutManager();
            lm.setAutoMeasureEnabled(true);
            subRecyclerView.addItemDecoration(new GridDividerDecoration(context));
            subRecyclerView.setLayoutManager(lm);
            subRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(subRecyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {

                }

                @Override
                public void onItemLongPress(RecyclerView.ViewHolder vh) {
                    // A long press starts a drag, followed by a 70 ms vibration, only for items at
                    // layout position 2 or higher. The first two items of the chosen grid cannot
                    // be picked up.
                    if (vh.getLayoutPosition() != 0 && vh.getLayoutPosition() != 1) {
                        itemTouchHelper.startDrag(vh);
                        //获取系统震动服务
                        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);//震动70毫秒
                        vib.vibrate(70);
                    }
                }
            });

            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() { //初始化ItemTouchHelper对象并绑定Callback回调
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Drag is allowed in all four directions because flow-grid items sit both side
                    // by side and across lines. Swipe flags are 0, so no swipe starts and onSwiped
                    // is never reached.
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int mFrom = viewHolder.getAdapterPosition();
                    int mTo = target.getAdapterPosition();

                    // The dragged box moves by adjacent swaps so the items between it and the
                    // target shift by one. For example, moving from 1 to 4 in [A,B,C,D,E] gives
                    // [A,C,D,E,B]. A single swap of the two ends would give [A,E,C,D,B] instead.
                    if (mFrom < mTo) {
                        for (int i = mFrom; i < mTo; i++) {
                            Collections.swap(alreadyChooseBoxes, i, i + 1);
                        }
                    } else {
                        for (int i = mFrom; i > mTo; i--) {
                            Collections.swap(alreadyChooseBoxes, i, i - 1);
                        }
                    }
                    // notifyItemMoved, rather than a full refresh, keeps the dragged view in place
                    // while the drag runs. Returning true tells ItemTouchHelper the move was
                    // accepted.
                    AlreadyChooseViewHolder.this.subRecyclerView.getAdapter().notifyItemMoved(mFrom, mTo);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Marks the item as selected once a drag becomes active; clearView resets this
                    // when the drag ends.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        //item被选中时改变颜色
                        viewHolder.itemView.setSelected(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { //结束拖拽
                    super.clearView(recyclerView, viewHolder);
                    //结束拖拽时显示颜色
                    viewHolder.itemView.setSelected(false);
                }
            });
            itemTouchHelper.attachToRecyclerView(subRecyclerView); //绑定ItemTouchHelper 和RecyclerView的关联
        }
    }

    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridDividerDecoration(Context context) {
            // 5dp is converted to pixels once and then applied on every side of each item, so
            // neighbouring items end up 10dp apart.
            spacing = DisplayUtils.dip2px(context, 5.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

}
