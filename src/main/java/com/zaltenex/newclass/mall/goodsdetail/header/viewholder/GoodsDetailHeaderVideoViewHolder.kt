/*
 * Plays one video page of the goods detail header inside a RecyclerView. bind stores the video
 * address, hands it to the video view and shows the cover. startPlay and pause then switch between
 * playing and paused, telling bottomListener to hide or show the bottom controls. The owner calls
 * onViewDetached when the page leaves the screen, and release to stop playback, which also brings
 * the cover back for the next bind.
 */
package com.zaltenex.newclass.mall.goodsdetail.header.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailHeaderVideoBinding
import com.zaltenex.newclass.mall.goodsdetail.header.model.GoodsDetailHeaderVideoItemModel
import com.lorlanex.android.playercontroller.CourseDetailMediaController

/**
 * The video page of the goods detail header: the cover until it plays; a tap pauses or plays, and
 * the bottom controls show while paused.
 */
class GoodsDetailHeaderVideoViewHolder(
    private val binding: MallGoodsDetailHeaderVideoBinding,
    private val groupId: Int,
    private val mediaControlListener: CourseDetailMediaController.OnCourseMediaControlClickListener,
    private val bottomListener: CourseDetailMediaController.OnBottomLayoutVisibilityChangeListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept so that startPlay can refuse to start when there is no video.
     */
    private var videoUrl: String? = null

    init {
        binding.root.setOnClickListener {
            if (binding.videoView.isPlaying) pause() else startPlay()
        }
    }

    fun bind(model: GoodsDetailHeaderVideoItemModel) {
        videoUrl = model.videoUrl
        binding.videoView.setVideoPath(videoUrl)
        Glide.with(binding.ivCover.context).load(model.url).into(binding.ivCover)
    }

    fun startPlay() {
        // With no video address a tap does nothing: the cover stays and the bottom controls are
        // left as they are.
        if (videoUrl.isNullOrEmpty()) return
        binding.ivCover.visibility = View.GONE
        binding.videoView.start()
        bottomListener.onHide()
    }

    fun pause() {
        if (binding.videoView.isPlaying) binding.videoView.pause()
        bottomListener.onShow()
    }

    fun onViewDetached() {
        pause()
    }

    fun onOrientationChanged() {
        binding.videoView.requestLayout()
    }

    fun release() {
        binding.videoView.stopPlayback()
        binding.ivCover.visibility = View.VISIBLE
    }
}
