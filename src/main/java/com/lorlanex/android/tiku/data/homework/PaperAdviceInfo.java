/*
 * A public-field holder with one list of goods groups; the list is null when the reply lacks it,
 * and callers can reassign it.
 */
package com.lorlanex.android.tiku.data.homework;

import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.List;

/** The study advice the server gives for a finished paper; the paper report adds the exam's trial courses to it. */
public class PaperAdviceInfo {
    public List<GoodsGroupListBean> trialCourseList;
}
