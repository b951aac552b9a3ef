/*
 * Wraps one stage group as the expandable top node of the schedule tree, with the stage nodes
 * passed in as its children, stored as given.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrono.data.courseschedule.entity.StageGroupInfo;

import java.util.List;

/** A group of stages of the schedule tree. */
public class NodeStageGroup extends BaseExpandNode {
    private final List<BaseNode> stages;
    private final StageGroupInfo group;

    public NodeStageGroup(List<BaseNode> stages, StageGroupInfo group) {
        this.stages = stages;
        this.group = group;
    }

    public StageGroupInfo getGroup() {
        return group;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // The adapter draws no name for this node; only its child rows carry text.
        return stages;
    }
}
