/*
 * Holds one recommended-course card in a RecyclerView. bindGoods stores the goods id in the root
 * view's tag, clears the card, then has Glide load a GoodsGroupListBean for that id into a
 * RecommendGoodsCardViewTarget. The click listener reads the id back from the tag to open the
 * goods detail page. One refresh runnable, built on the given handler, is created per holder and
 * handed to each target this holder creates.
 */
package com.lorlanex.android.tiku.ui.home.course.viewholder

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrono.data.server.entity.GoodsGroupListBean
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity
import com.lorlanex.android.tiku.databinding.TkMallRecommendCourseItemBinding
import com.lorlanex.android.tiku.ui.home.course.util.RecommendGcvRefreshRunnable
import com.lorlanex.android.tiku.ui.home.course.widget.RecommendGoodsCardViewTarget
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecommendCourseItemViewHolder(
    val binding: TkMallRecommendCourseItemBinding,
    val handler: Handler,
) : RecyclerView.ViewHolder(binding.root) {

    private val refreshRunnable = RecommendGcvRefreshRunnable(handler, binding.root)

    init {
        binding.root.setOnClickListener { v -> onItemClick(v) }
    }

    @SensorsDataInstrumented
    private fun onItemClick(v: View) {
        val context = v.context
        // The tag must be the Long set by bindGoods, so a click before binding fails the cast;
        // toInt keeps only the low 32 bits of ids above Int.MAX_VALUE.
        val id = v.tag as Long
        GoodsDetailActivity.start(
            context,
            id.toInt(),
            "选课页",
            "推荐课程"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun bindGoods(id: Long) {
        binding.root.tag = id
        // Clearing first stops a recycled holder from showing the previous goods while the new one
        // loads.
        binding.root.reset()
        // The id becomes the load key, e.g. id 42 loads "goods:42"; with DiskCacheStrategy.NONE
        // the result is neither read from nor written to Glide's disk cache.
        Glide.with(itemView.context)
            .`as`(GoodsGroupListBean::class.java)
            .load("goods:$id")
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(RecommendGoodsCardViewTarget(binding.root, refreshRunnable))
    }
}
