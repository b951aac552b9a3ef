/*
 * Renders a live-class card that either shows live details or falls back to a default cover, and
 * exposes its cover image, video player and a percent text view to callers. An anonymous
 * AbsLiveCardViewDelegate maps its abstract view getters onto the binding and overrides the hooks
 * for styling, background, teacher and status. bind first restores the live layout with
 * showLiveViews and then lets the delegate fill it through bindData; showDefaultCover is the
 * opposite switch. The book button reports the GoodsLiveDetailBean stored as this view's tag under
 * R.id.tag_live.
 */
package com.lorlanex.android.livechannel.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.databinding.EcLiveVideoCardViewBinding
import com.lorlanex.android.examchannel.delegate.AbsLiveCardViewDelegate
import com.lorlanex.android.examchannel.delegate.OnLiveBookListener
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipConst
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView
import kotlin.jvm.JvmOverloads

class EcLiveVideoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CanvasClipConst(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated into this view itself, so the binding's views become children of the
     * card.
     */
    private val binding = EcLiveVideoCardViewBinding.inflate(LayoutInflater.from(context), this)

    private val delegate  = object : AbsLiveCardViewDelegate(){

        override fun getRootView(): View {
            return binding.root
        }

        override fun getTeacherNameView(): TextView? {
            return binding.tvTeacher
        }

        override fun getLiveStatusView(): TextView? {
            return  binding.tvStatus
        }

        override fun getAvatarView(): ImageView {
            return binding.ivLiveTeacherAvatar
        }

        override fun getBookButton(): TextView? {
            return  binding.btnBook
        }

        override fun getTagView(): TextView? {
            return binding.tvLevelName
        }

        override fun getPriceView(): TextView? {
            return  binding.tvPrice
        }

        override fun getCountView(): TextView? {
            return  binding.tvCount
        }

        override fun getBookText(): String {
            return "点击预约"
        }

        override fun getBadgeImage(): ImageView? {
           return binding.ivBadge
        }

        // Requires the passed view to be a CanvasClipTextView, because the unchecked cast throws
        // for any other type, including null, even though the parameter is nullable.
        override fun applyLiveStyle(textView: TextView?) {
            super.applyLiveStyle(textView)
            (textView as CanvasClipTextView).setFillColor(Color.parseColor("#FFEBF6FE"))
        }


        override fun applyEndedStyle(textView: TextView?) {
            super.applyEndedStyle(textView)
            (textView as CanvasClipTextView).setFillColor(Color.parseColor("#FFF5F5F5"))
        }





        // Loads the bean's transparent background picture into the avatar view through
        // EcLiveAvatarImageViewTarget.
        override fun loadBackground(bean: GoodsLiveDetailBean) {
            DisplayUtils.dpToPx(context, 4F)
            Glide.with(context)
                .load(bean.transparentBackgroundPic)
                .into(EcLiveAvatarImageViewTarget(getAvatarView()))

        }

        // isOnLiving is not used here, so the teacher name is shown in both states.
        override fun bindTeacher(bean: GoodsLiveDetailBean, isOnLiving: Boolean) {
            getTeacherNameView()?.visibility=View.VISIBLE
            getTeacherNameView()?.text = bean.teacherName

        }

        override fun bindStatus(bean: GoodsLiveDetailBean, isOnLiving: Boolean) {
            // While live, only the text changes and visibility stays as showLiveViews set it;
            // otherwise the view is made visible and shows the formatted start time with a fixed
            // suffix.
            if(isOnLiving){
                getLiveStatusView()?.text = "直播中"
            }else{
                getLiveStatusView()?.visibility=View.VISIBLE
                getLiveStatusView()?.text = "${formatStartTime(bean.startTime)} 开播"
            }
        }
    }


    init {
        // 点击预约时，以挂在视图上的直播数据回调
        binding.btnBook.setOnClickListener {
            onLiveBookListener?.onLiveBookClicked(
                it, getTag(R.id.tag_live) as GoodsLiveDetailBean
            )
        }
    }


    private fun showLiveViews() {
        // Clearing the image drops any default cover left by showDefaultCover before the delegate
        // loads a new picture; the padding, scale type and background set there are not restored
        // here.
        binding.ivLiveTeacherAvatar.setImageResource(0)
        binding.ivLiveTeacherAvatar.visibility = View.VISIBLE
        binding.ivBg.visibility = View.GONE
        binding.btnBook.visibility = View.VISIBLE
        binding.tvPrice.visibility = View.VISIBLE
        binding.tvTeacher.visibility = View.VISIBLE
        binding.tvStatus.visibility = View.VISIBLE

        binding.tvLevelName.visibility = View.VISIBLE
        binding.tvCount.visibility = View.VISIBLE
        binding.ivBadge.visibility = View.VISIBLE
        binding.viewLiveInfo.visibility = View.VISIBLE
    }


    fun bind(goodsLiveDetailBean: GoodsLiveDetailBean) {
        // Visibility is reset before bindData, so hooks such as bindStatus work on an already
        // shown layout and can still hide or change views afterwards.
        showLiveViews()
        delegate.bindData(goodsLiveDetailBean)
    }


    var onLiveBookListener: OnLiveBookListener? = null

    fun showDefaultCover() {
        // Zero padding, FIT_XY and no background make the default drawable stretch over the whole
        // avatar area.
        binding.ivLiveTeacherAvatar.setPadding(0, 0, 0, 0)
        binding.ivLiveTeacherAvatar.scaleType = ImageView.ScaleType.FIT_XY
        binding.ivLiveTeacherAvatar.setBackgroundResource(0)
        binding.ivLiveTeacherAvatar.setImageResource(R.drawable.ec_default_hqwx)
        binding.ivLiveTeacherAvatar.visibility = View.VISIBLE
        binding.ivBg.visibility = View.VISIBLE

        binding.btnBook.visibility = View.GONE
        binding.tvPrice.visibility = View.GONE
        binding.tvTeacher.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE

        binding.tvLevelName.visibility = View.GONE
        binding.tvCount.visibility = View.GONE
        binding.ivBadge.visibility = View.GONE
        binding.viewLiveInfo.visibility = View.GONE
    }


    // 获取封面图控件
    fun getCover(): ImageView {
        return binding.ivLiveTeacherAvatar
    }

    // 获取video视频控件
    fun getPlayer(): VideoPlayerView {
        return binding.itemVideoView
    }

    fun getVisibilityPercents(): TextView {
        return binding.tvVisibilityPercents
    }
}
