/*
 * Wraps one stage's details as an expandable node whose children are the lesson nodes given to the
 * constructor. The list is stored as passed, not copied.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrono.data.courseschedule.entity.StageDetailInfo;

import java.util.List;

/** A stage of the schedule tree; its children are its lessons (null: none). */
public class NodeStage extends BaseExpandNode {
    private final List<BaseNode> lessons;
    private final StageDetailInfo stage;

    public NodeStage(List<BaseNode> lessons, StageDetailInfo stage) {
        this.lessons = lessons;
        this.stage = stage;
    }

    public StageDetailInfo getStage() {
        return stage;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns that same list, so changes the caller makes to it appear in the tree.
        return lessons;
    }
}
