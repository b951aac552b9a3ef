/*
 * Shows a swipeable image header for a live-course detail page, together with a "current/total"
 * page indicator and title, teacher and category text. setupDatas fills the shared datas list from
 * a GoodsLiveDetailBean before it attaches HeaderAdapter, because the adapter and the page-change
 * callback both read that list. The callback registered in init rewrites the indicator from
 * datas.size on every page change and passes the position to onPageSelectedListener.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.header

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.zaltenex.newclass.mall.databinding.MallLiveDetailHeaderBinding
import com.zaltenex.newclass.mall.liveinfo.livedetail.header.model.LiveDetailHeaderVideoItemModel
import com.zaltenex.newclass.mall.liveinfo.livedetail.header.viewholder.LiveDetailHeaderImageViewHolder

class LiveDetailHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the header views as children of this layout.
     */
    val binding = MallLiveDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each model's type picks its view holder in HeaderAdapter; type 1 means an image page.
     */
    val datas = mutableListOf<LiveDetailHeaderVideoItemModel>()
    var onPageSelectedListener: OnPageSelectedListener? = null

    init {
        binding.headerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is zero-based, so selecting position 2 of 5 items shows "3/5".
                binding.tvPageIndicator.text = (position + 1).toString().plus(
                    "/"
                ).plus(datas.size)


                onPageSelectedListener?.onPageSelected(position)
            }
        })
        // Keeps up to 3 pages on each side of the visible one built, so nearby images are ready
        // when swiping.
        binding.headerViewPager.offscreenPageLimit = 3
        //去掉overScroll特效，去掉边缘滑动特效
        val child = binding.headerViewPager.getChildAt(0)
        // The first child of ViewPager2 is its internal RecyclerView, and overscroll has to be
        // switched off there; the type check skips this if that child is something else.
        if (child is RecyclerView) {
            child.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun setupDatas(goodsLiveDetailBean: GoodsLiveDetailBean) {
        val picList = goodsLiveDetailBean.picList
        // A summit bean with a non-empty picList gets one image page per picture and hides
        // nonSummitView; in every other case there is a single page from showHeaderDetailPic and
        // nonSummitView is shown.
        if (goodsLiveDetailBean.isSummit&&picList != null && picList.size > 0) {
            for (picUrl in goodsLiveDetailBean.picList) {
                // item type 1: image
                datas.add(LiveDetailHeaderVideoItemModel(1,picUrl))
            }
            binding.nonSummitView.visibility = View.GONE
        }else{
            datas.add(
                LiveDetailHeaderVideoItemModel(
                    1,
                    goodsLiveDetailBean.showHeaderDetailPic
                )
            )
            binding.nonSummitView.visibility = View.VISIBLE

        }


        binding.tvTitle.text = goodsLiveDetailBean.title
        // An empty label shows only the teacher name; otherwise the text is name, two spaces, "|",
        // two spaces, label.
        binding.tvTeacherInfo.text =
            if (TextUtils.isEmpty(goodsLiveDetailBean.label)) goodsLiveDetailBean.teacherName else goodsLiveDetailBean.teacherName + "  |  " + goodsLiveDetailBean.label

        binding.tvCategory.text = "直播 · " + goodsLiveDetailBean.secondCategoryName
        binding.headerViewPager.adapter = HeaderAdapter()

        // A single page hides the indicator; with more pages the text starts at "1/n", and the
        // page callback then keeps it current.
        if (datas.size == 1) {
            binding.tvPageIndicator.visibility = View.GONE
        } else {
            binding.tvPageIndicator.text = "1/" + datas.size
        }

    }

    /**
     * An inner class, so it reads the outer datas and context directly.
     */
    inner class HeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only image holders are bound; any other holder type is left as created.
            when (holder) {
                is LiveDetailHeaderImageViewHolder -> {
                    holder.bindImage(datas[position].imageUrl)
                }
            }
        }

        /**
         * Only viewType 1 is handled; any other type reaches the throw below.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                1 -> {
                    val imageView = ImageView(context)
                    imageView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    return LiveDetailHeaderImageViewHolder(imageView)
                }

            }
            throw RuntimeException("$viewType no support")
        }

        /**
         * The model's type is passed to onCreateViewHolder as viewType.
         */
        override fun getItemViewType(position: Int): Int {
            return datas[position].type
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }
}
