/*
 * Turns a CourseScheduleModel's schedule info into nodes through GoodsDetailScheduleListView and
 * hands them to the holder's list view.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.schedule

import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemCourseScheduleBinding
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.GoodsDetailScheduleListView
import com.lorlanex.android.platform.widgets.SectionViewHolder

class GoodsDetailCourseScheduleHolder(
    private val biding: MallGoodsDetailItemCourseScheduleBinding
) : SectionViewHolder(biding.root) {
    
    override fun bind(itemModel: Any?) {
        super.bind(itemModel)
        if (itemModel is CourseScheduleModel) {
            val scheduleModels = GoodsDetailScheduleListView.buildScheduleNodes(itemModel.scheduleInfo)
            // When buildScheduleNodes returns null, setData is skipped, so the list view keeps
            // whatever it showed before.
            if (scheduleModels != null) {
                biding.scheduleListView.setData(scheduleModels)
            }
        }
    }
}
