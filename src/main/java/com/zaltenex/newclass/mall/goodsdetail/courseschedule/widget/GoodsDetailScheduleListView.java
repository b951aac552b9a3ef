/*
 * A vertical RecyclerView that shows a course schedule as an expandable tree through
 * GoodsDetailScheduleAdapter. The static builders turn schedule data into node lists.
 * buildScheduleNodes produces group, stage and lesson levels and chooses which nodes start
 * expanded. buildLessonNodes produces a flat, numbered list of lessons. Either result is passed to
 * setData, which replaces the adapter's whole list.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrono.data.courseschedule.entity.CourseScheduleInfo;
import com.velrono.data.courseschedule.entity.ScheduleLesson;
import com.velrono.data.courseschedule.entity.StageDetailInfo;
import com.velrono.data.courseschedule.entity.StageGroupInfo;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter.GoodsDetailScheduleAdapter;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter.NodeStage;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter.NodeStageGroup;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.adapter.NodeStageLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 列表排课
 */
public class GoodsDetailScheduleListView extends RecyclerView {

    private GoodsDetailScheduleAdapter adapter;

    public GoodsDetailScheduleListView(@NonNull Context context) {
        super(context);

        initView();
    }

    public GoodsDetailScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public GoodsDetailScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Every constructor calls this, so the adapter exists as soon as the view is built.
     */
    private void initView() {
        adapter = new GoodsDetailScheduleAdapter();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(adapter);

        // With nested scrolling off, the list does not take part in a parent's nested scroll, so
        // an enclosing scroll container handles the gestures.
        setNestedScrollingEnabled(false);
    }

    public void setData(List<BaseNode> nodes) {
        if (adapter != null) {
            adapter.setList(nodes);
        }
    }


    /**
     * courseScheduleInfo must be non-null. This returns null, not an empty list, when there are no
     * stage groups. A group with isGroup 0 becomes a NodeStageGroup that wraps its stages. Any
     * other value puts the group's stages straight at the top level. For example, a group with
     * isGroup 0 and stages S1 (no lessons) and S2 (three lessons) yields one expanded group node.
     * S1 gets a null child list, and S2's lessons get indexes 1, 2 and 3.
     */
    public static List<BaseNode> buildScheduleNodes(CourseScheduleInfo courseScheduleInfo) {
        if (courseScheduleInfo.getStageGroups() == null || courseScheduleInfo.getStageGroups().size() <= 0) {
            return null;
        }
        List<BaseNode> list = new ArrayList<>();
        for (int i = 0; i < courseScheduleInfo.getStageGroups().size(); i++) {
            StageGroupInfo group = courseScheduleInfo.getStageGroups().get(i);
            // isGroup == 0 表示可以有分组，多个阶段叠加到一个分组里面
            // 有分组，按组分级
            if (group.getIsGroup() == 0) {
                List<BaseNode> stages = new ArrayList<>();
                if (group.getStages() != null && group.getStages().size() > 0) {
                    for (int j = 0; j < group.getStages().size(); j++) {
                        StageDetailInfo stage = group.getStages().get(j);
                        BaseExpandNode node;
                        if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                            List<BaseNode> lessonList = new ArrayList<>(stage.getLessons().size());
                            for (int k = 0; k < stage.getLessons().size(); k++) {
                                ScheduleLesson lesson = stage.getLessons().get(k);
                                NodeStageLesson gLesson = new NodeStageLesson(lesson);
                                gLesson.setCategoryId(courseScheduleInfo.getCategoryId());
                                // Indexes are 1-based and restart for each stage.
                                gLesson.setIndex(k + 1);
                                lessonList.add(gLesson);
                            }
                            node = new NodeStage(lessonList, stage);
                        } else {
                            node = new NodeStage(null, stage);
                        }
                        node.setExpanded(false); // 默认收起
                        stages.add(node);
                    }
                }
                // A group node is added even if it has no stages, but such a group is skipped by
                // the expansion pass below.
                BaseExpandNode node = new NodeStageGroup(stages, group);
                node.setExpanded(true);
                list.add(node);
            } else {
                // 无分组，按阶段直接分级
                if (group.getStages() != null && group.getStages().size() > 0) {
                    for (int j = 0; j < group.getStages().size(); j++) {
                        StageDetailInfo stage = group.getStages().get(j);
                        BaseExpandNode node;
                        if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                            List<BaseNode> lessonList = new ArrayList<>(stage.getLessons().size());
                            for (int k = 0; k < stage.getLessons().size(); k++) {
                                ScheduleLesson lesson = stage.getLessons().get(k);
                                NodeStageLesson gLesson = new NodeStageLesson(lesson);
                                gLesson.setCategoryId(courseScheduleInfo.getCategoryId());
                                gLesson.setIndex(k + 1);
                                lessonList.add(gLesson);
                            }
                            node = new NodeStage(lessonList, stage);
                        } else {
                            node = new NodeStage(null, stage);
                        }
                        node.setExpanded(false); // 默认收起
                        list.add(node);
                    }
                }
            }
        }

        // 找到第一个有内容的组，展开，并展开其第一个子节点
        if (list.size() > 0) {
            // Only the first top-level node that has children is expanded, together with its first
            // child when that child has a child list. Later nodes keep the state set above, so at
            // most one stage is opened by this pass.
            for (BaseNode group : list) {
                if (group.getChildNode() != null && group.getChildNode().size() > 0) {
                    // 展开第一个组
                    BaseExpandNode expandGroup = (BaseExpandNode) group;
                    expandGroup.setExpanded(true);

                    BaseExpandNode firstStage = (BaseExpandNode) group.getChildNode().get(0);
                    // Stages built without lessons were given a null child list, hence this check.
                    if (firstStage.getChildNode() != null) {
                        // 展开第一个里面第一个阶段
                        firstStage.setExpanded(true);
                    }

                    break;
                }
            }
        }
        return list;
    }

    /**
     * 单一组数据
     */
    public static List<BaseNode> buildLessonNodes(List<ScheduleLesson> lessons) {
        // lessons must be non-null. An empty list gives an empty result. Unlike
        // buildScheduleNodes, no category id is set on these lesson nodes.
        List<BaseNode> list = new ArrayList<>();

        for (int k = 0; k < lessons.size(); k++) {
            ScheduleLesson g = lessons.get(k);
            NodeStageLesson gLesson = new NodeStageLesson(g);
            gLesson.setIndex(k + 1);
            list.add(gLesson);
        }

        return list;
    }
}
