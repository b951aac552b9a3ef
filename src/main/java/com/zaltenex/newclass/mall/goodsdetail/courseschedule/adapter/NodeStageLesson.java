/*
 * A leaf node wrapping one lesson. The constructor sets neither index nor category id, so both
 * stay 0 until their setters run.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrono.data.courseschedule.entity.ScheduleLesson;

import java.util.List;

/** A lesson of the schedule tree, numbered from 1 in its stage. */
public class NodeStageLesson extends BaseNode {
    private final ScheduleLesson lesson;
    private int categoryId;
    /**
     * The adapter shows this value as the row's number, so it must be set before binding or the
     * row shows "0. ".
     */
    private int index;

    public NodeStageLesson(ScheduleLesson lesson) {
        this.lesson = lesson;
    }

    public ScheduleLesson getLesson() {
        return lesson;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // A null child list is what marks this node as a leaf.
        return null;
    }
}
