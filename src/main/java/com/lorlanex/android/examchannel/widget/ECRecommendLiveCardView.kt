/*
 * Shows one recommended live session as a card, or an empty placeholder when there is none. The
 * layout is inflated straight into this view. An anonymous AbsLiveCardViewDelegate is given the
 * bound child views, so bindLiveCard can pass a GoodsLiveDetailBean to the delegate to fill them
 * in. Taps on the book button go to onLiveBookListener, if one is set.
 */
package com.lorlanex.android.examchannel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.databinding.EcRecommendLiveCardViewBinding
import com.lorlanex.android.examchannel.delegate.AbsLiveCardViewDelegate
import com.lorlanex.android.examchannel.delegate.OnLiveBookListener

class ECRecommendLiveCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: EcRecommendLiveCardViewBinding
    private lateinit var delegate: AbsLiveCardViewDelegate

    var onLiveBookListener: OnLiveBookListener? = null

    init {
        // Inflating with this as the parent attaches the layout's views directly to this
        // ConstraintLayout.
        binding = EcRecommendLiveCardViewBinding.inflate(LayoutInflater.from(context), this)

        delegate = object : AbsLiveCardViewDelegate() {
            override fun getCardView(): View {
                return this@ECRecommendLiveCardView
            }

            override fun getLiveStatusView(): ImageView {
                return binding.ivLiveStatus
            }

            override fun getSubscribeCountView(): TextView? {
                return binding.tvLiveSubscribeCount
            }

            override fun getTimeView(): TextView? {
                return binding.tvLiveTime
            }

            override fun getTeacherAvatarView(): ImageView {
                return binding.ivLiveTeacherAvatar
            }

            override fun getTitleView(): TextView? {
                return binding.tvLiveTitle
            }

            override fun getLiveStatusTextView(): TextView? {
                return binding.tvLiveStatus
            }

            override fun getBookView(): TextView? {
                return binding.tvLiveBook
            }

            override fun getTeacherNameView(): TextView? {
                return binding.tvLiveTeacherName
            }

            override fun loadTeacherAvatar(bean: GoodsLiveDetailBean) {
                // Loads the bean's transparent-background picture into a custom target wrapping
                // the avatar view, with the card's context given to Glide.
                Glide.with(getCardView().context).load(bean.transparentBackgroundPic).into(EcRecommendLiveAvatarImageViewTarget(getTeacherAvatarView()))
            }
        }

        binding.tvLiveBook.setOnClickListener {
            // Passes the tapped view and the bean stored under the tag_live tag; the cast assumes
            // that tag holds a GoodsLiveDetailBean.
            onLiveBookListener?.onLiveBook(it, getTag(R.id.tag_live) as GoodsLiveDetailBean)
        }
    }

    fun bindLiveCard(bean: GoodsLiveDetailBean) {
        binding.clLiveContent.visibility = View.VISIBLE
        binding.clLiveEmpty.visibility = View.GONE
        delegate.bind(bean)
    }

    fun showPlaceholder() {
        // INVISIBLE rather than GONE, so the content block keeps its layout space while the empty
        // block shows.
        binding.clLiveContent.visibility = View.INVISIBLE
        binding.clLiveEmpty.visibility = View.VISIBLE

        // Stretches the default drawable to the avatar bounds and removes any background the
        // avatar view had.
        binding.ivLiveTeacherAvatar.scaleType = ImageView.ScaleType.FIT_XY
        binding.ivLiveTeacherAvatar.setBackgroundResource(0)
        binding.ivLiveTeacherAvatar.setImageResource(R.drawable.ec_default_hqwx)
    }
}
