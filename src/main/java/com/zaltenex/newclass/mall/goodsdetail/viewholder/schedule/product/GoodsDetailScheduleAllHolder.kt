/*
 * Binds the "see all" row of the schedule so that a tap opens AllScheduleActivity for the model's
 * id and logs a stat event.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product

import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemScheduleSeeAllBinding
import com.zaltenex.newclass.mall.goodsdetail.AllScheduleActivity
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.widgets.SectionViewHolder

/**
 * 查看全部课节表
 */
class GoodsDetailScheduleAllHolder(private val biding: MallGoodsDetailItemScheduleSeeAllBinding) :
    SectionViewHolder(biding.root) {
    
    override fun bind(itemModel: Any?) {
        super.bind(itemModel)
        if (itemModel is ScheduleAllModel) {
            // The listener is replaced on every bind to capture the current model; a
            // non-ScheduleAllModel item leaves the listener from an earlier bind in place.
            biding.root.setOnClickListener { view ->
                AllScheduleActivity.start(view.context, itemModel.id.toInt())
                StatAgent.onEvent(view.context, "CourseDetail_clickAllTimetable")
            }
        }
    }
}
