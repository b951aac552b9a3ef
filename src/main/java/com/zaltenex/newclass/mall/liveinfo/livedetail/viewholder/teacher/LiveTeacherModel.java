/*
 * Pairs one teacher's data with the listener that gets the row's follow and name taps.
 * GoodsLiveDetailActivity passes itself as that listener for every teacher.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.viewholder.teacher;

import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo;

/** A teacher row of the live detail and who hears its taps. */
public class LiveTeacherModel {
    public LiveDetailTeacherBeanInfo teacherInfo;
    public LiveTeacherViewHolder.OnTeacherViewHolderClickListener clickListener;

    public LiveTeacherModel(LiveDetailTeacherBeanInfo teacherInfo, LiveTeacherViewHolder.OnTeacherViewHolderClickListener clickListener) {
        this.teacherInfo = teacherInfo;
        this.clickListener = clickListener;
    }
}
