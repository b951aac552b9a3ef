/*
 * A swipeable header for a goods detail screen: a ViewPager2 shows an optional video followed by
 * up to four pictures, all taken from a GoodsGroupDetailBean. bindGoodsGroup rebuilds the shared
 * datas list and installs a new HeaderAdapter, whose item type (2 video, 1 image) picks the view
 * holder. The video can only sit at adapter position 0, so every playback call looks up the holder
 * at position 0. Page changes start or pause it, attach and detach of that child pause or detach
 * it, and detaching the whole layout releases it. The page counter's text and visibility follow
 * the page count, the orientation and the video's bottom control bar.
 */
package com.zaltenex.newclass.mall.goodsdetail.header

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velrono.data.server.entity.GoodsGroupDetailBean
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailHeaderBinding
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailHeaderImageBinding
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailHeaderVideoBinding
import com.zaltenex.newclass.mall.goodsdetail.header.model.GoodsDetailHeaderItemModel
import com.zaltenex.newclass.mall.goodsdetail.header.model.GoodsDetailHeaderVideoItemModel
import com.zaltenex.newclass.mall.goodsdetail.header.viewholder.GoodsDetailHeaderImageViewHolder
import com.zaltenex.newclass.mall.goodsdetail.header.viewholder.GoodsDetailHeaderVideoViewHolder
import com.zaltenex.newclass.mall.stat.CourseBehaviorDetail
import com.lorlanex.android.playercontroller.CourseDetailMediaController

class GoodsDetailHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the header content becomes this FrameLayout's child
     * during construction.
     */
    val binding = MallGoodsDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Optional; when set, each page selection reports the 1-based page number to it.
     */
    var courseBehaviorDetail:CourseBehaviorDetail ?= null

    /**
     * Read directly by HeaderAdapter, so it must only change together with a new adapter, as
     * bindGoodsGroup does; otherwise the pager shows stale pages.
     */
    val datas = mutableListOf<GoodsDetailHeaderItemModel>()

    init {

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: position 1 with 3 items shows "2/3".
                binding.pageIndex.text = "${position + 1}/${datas.size}"
                //埋点
                courseBehaviorDetail?.setHeaderPagePosition(position + 1)
                // Leaving page 0 pauses the video, and returning to page 0 resumes it;
                // playFirstVideo does nothing if page 0 is not a video.
                if (position > 0) {
                    pauseVideo()
                } else {
                    playFirstVideo()
                }
            }
        })


        // Keeps up to 5 pages on each side bound, and at most five items exist, so the video
        // holder at position 0 stays alive while the user browses pictures.
        binding.viewPager.offscreenPageLimit = 5
        //第一页视频挂载/分离时的处理
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // The cast relies on ViewPager2's first child being its internal RecyclerView.
        // Re-attaching position 0 pauses the video so it does not resume unasked; detaching it
        // lets the holder react through onViewDetached.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val childAdapterPosition = recyclerView.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    //第一位是视频，额外处理
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(childAdapterPosition)
                    if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
                        viewHolder.pause()
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val childAdapterPosition = recyclerView.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    //第一位是视频，额外处理
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(childAdapterPosition)
                    if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
                        viewHolder.onViewDetached()
                    }
                }
            }
        })
        // Removes the overscroll glow at the first and last page.
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Plays only when position 0 holds a video holder and the pager is currently on page 0; a null
     * or image holder means no call.
     */
    fun playFirstVideo() {
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
        if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
            val currentItem = binding.viewPager.currentItem
            if (currentItem == 0) {
                viewHolder.startPlay()
            }
        }
    }

    /**
     * Landscape hides the counter and disables swiping, keeping the user on the current page;
     * portrait restores both. A video holder at position 0 is told in either case.
     */
    fun adjustForOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            binding.pageIndex.visibility = GONE
            binding.viewPager.isUserInputEnabled = false
        } else {
            binding.pageIndex.visibility = VISIBLE
            binding.viewPager.isUserInputEnabled = true
        }

        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
        if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
            viewHolder.onOrientationChanged()
        }
    }

    /**
     * A null holder, for example before any layout, makes this a no-op.
     */
    fun pauseVideo() {
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
        if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
            viewHolder.pause()
        }
    }

    /**
     * The current video is paused first because its holder belongs to the old adapter, which is
     * replaced below. Items are added in a fixed order: video, goodsPic, then bigPic1 to bigPic3,
     * skipping null or empty values. Example: goodsVideo, goodsPic and bigPic1 set give three
     * items and the counter "1/3".
     */
    fun bindGoodsGroup(
        goodsGroupDetailBean: GoodsGroupDetailBean,
        onCourseMediaControlClickListener: CourseDetailMediaController.OnCourseMediaControlClickListener
    ) {
        pauseVideo()
        datas.clear()
        // 条目类型：2 为视频，1 为图片
        if (!goodsGroupDetailBean.goodsVideo.isNullOrEmpty()) {
            datas.add(GoodsDetailHeaderVideoItemModel(
                2,
                goodsGroupDetailBean.goodsVideo,
                goodsGroupDetailBean.goodsPic
            ))
        }
        if (!goodsGroupDetailBean.goodsPic.isNullOrEmpty()) {
            datas.add(GoodsDetailHeaderItemModel(
                1,
                goodsGroupDetailBean.goodsPic
            ))
        }
        if (!goodsGroupDetailBean.bigPic1.isNullOrEmpty()) {
            datas.add(GoodsDetailHeaderItemModel(
                1,
                goodsGroupDetailBean.bigPic1
            ))
        }
        if (!goodsGroupDetailBean.bigPic2.isNullOrEmpty()) {
            datas.add(GoodsDetailHeaderItemModel(
                1,
                goodsGroupDetailBean.bigPic2
            ))
        }
        if (!goodsGroupDetailBean.bigPic3.isNullOrEmpty()) {
            datas.add(GoodsDetailHeaderItemModel(
                1,
                goodsGroupDetailBean.bigPic3
            ))
        }
        // A new adapter on each call makes the pager create fresh holders, and it passes the group
        // id and click listener to the video holder.
        binding.viewPager.adapter = HeaderAdapter(goodsGroupDetailBean.id, onCourseMediaControlClickListener)
        // A single item needs no counter.
        if (datas.size == 1) {
            binding.pageIndex.visibility = GONE
        } else {
            binding.pageIndex.visibility = VISIBLE
            binding.pageIndex.text = "1/${datas.size}"
        }
    }

    /**
     * Releases the video player at position 0 whenever the layout leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
        if (viewHolder is GoodsDetailHeaderVideoViewHolder) {
            viewHolder.release()
        }
    }

    fun onDestroy() {
    }

    /**
     * Declared inner so it can read the outer datas, binding and resources.
     */
    inner class HeaderAdapter(
        private val groupId: Int,
        private val mediaControlListener: CourseDetailMediaController.OnCourseMediaControlClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is GoodsDetailHeaderImageViewHolder) {
                holder.bindImage(datas[position].url)
            } else if (holder is GoodsDetailHeaderVideoViewHolder) {
                // This cast holds because the video holder is only created for type 2, and
                // bindGoodsGroup gives type 2 only to GoodsDetailHeaderVideoItemModel.
                holder.bind(datas[position] as GoodsDetailHeaderVideoItemModel)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 2) {
                GoodsDetailHeaderVideoViewHolder(
                    MallGoodsDetailHeaderVideoBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ),
                    groupId,
                    mediaControlListener,
                    object : CourseDetailMediaController.OnBottomLayoutVisibilityChangeListener {
                        // The counter is hidden while the video's bottom control bar is visible.
                        override fun onShow() {
                            binding.pageIndex.visibility = GONE
                        }

                        // The counter reappears only in portrait and only with more than one item,
                        // matching bindGoodsGroup and adjustForOrientation.
                        override fun onHide() {
                            //横屏仍然不显示
                            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                if (datas.size > 1) {
                                    binding.pageIndex.visibility = VISIBLE
                                }
                            }
                        }
                    }
                )
            } else {
                GoodsDetailHeaderImageViewHolder(
                    MallGoodsDetailHeaderImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Every value other than 2 falls through to the image holder in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return datas[position].itemType
        }
    }
}
