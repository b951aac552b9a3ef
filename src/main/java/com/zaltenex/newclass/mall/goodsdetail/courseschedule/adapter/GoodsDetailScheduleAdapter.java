/*
 * Shows a course schedule as a three-level tree in one list. getItemType picks a level from the
 * node's class, and one NodeProvider per level binds the shared row layout and handles taps. Each
 * level's type number also sets how far its row is indented.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltenex.newclass.mall.R;

import java.util.List;

/**
 * The goods detail's schedule as a tree: groups, their stages, the stages' lessons; tapping a
 * group or a stage opens or closes it.
 */
public class GoodsDetailScheduleAdapter extends BaseNodeAdapter {
    /**
     * These values also serve as indent multipliers in convert: 0, 1 and 2 steps.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_STAGE = 1;
    private static final int TYPE_LESSON = 2;

    public GoodsDetailScheduleAdapter() {
        // The adapter starts with no data.
        super(null);
        addNodeProvider(new NodeProvider(TYPE_GROUP));
        addNodeProvider(new NodeProvider(TYPE_STAGE));
        addNodeProvider(new NodeProvider(TYPE_LESSON));
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // Any node that is neither a group nor a stage is bound as a lesson.
        return node instanceof NodeStageGroup ? TYPE_GROUP : node instanceof NodeStage ? TYPE_STAGE : TYPE_LESSON;
    }

    static class NodeProvider extends BaseNodeProvider {
        private final int type;

        NodeProvider(int type) {
            this.type = type;
        }

        @Override
        public int getItemViewType() {
            return type;
        }

        @Override
        public int getLayoutId() {
            return R.layout.mall_goods_detail_schedule_node_item;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            String name;
            if (item instanceof NodeStageGroup) {
                name = ((NodeStageGroup) item).getGroup().getName();
            } else if (item instanceof NodeStage) {
                name = ((NodeStage) item).getStage().getName();
            } else {
                NodeStageLesson lesson = (NodeStageLesson) item;
                // A lesson reads as its index, a dot and its name, so index 3 gives "3. " followed
                // by the name.
                name = lesson.getIndex() + ". " + lesson.getLesson().getName();
            }
            helper.setText(R.id.tv_node_name, name);
            // Only the start padding changes. A group gets no indent, a stage one and a lesson
            // two, and the other sides keep the layout's values.
            helper.itemView.setPadding(type * helper.itemView.getResources().getDimensionPixelSize(R.dimen.mall_schedule_node_indent),
                    helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            // Lessons have no children, so tapping one does nothing.
            if (type != TYPE_LESSON) {
                getAdapter().expandOrCollapse(position);
            }
        }
    }
}
