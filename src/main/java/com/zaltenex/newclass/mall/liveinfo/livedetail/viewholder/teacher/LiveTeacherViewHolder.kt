/*
 * Binds a teacher card in a live detail list, showing a circular avatar, name, follow button and
 * an HTML description that can be collapsed. Avatar and follow clicks go to private handlers that
 * call the model's clickListener and then report the click through SensorsDataAutoTrackHelper.
 * State is kept in view tags: tvFollow carries the bound model for the follow handler, and
 * expandView carries an expanded flag under R.id.text_expand.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.viewholder.teacher

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velrono.data.server.discover.entity.ArticleAuthor
import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo
import com.zaltenex.newclass.mall.R
import com.zaltenex.newclass.mall.databinding.ItemGoodsLiveTeacherInfoLayoutBinding
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.StringUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.service.discover.DiscoverRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class LiveTeacherViewHolder(val binding: ItemGoodsLiveTeacherInfoLayoutBinding) :
    BaseViewHolder<LiveTeacherModel>(binding.getRoot()) {

    override fun onBindViewHolder(context: Context, model: LiveTeacherModel, position: Int) {

        // onFollowClick gets the model back from this tag, because that click handler receives
        // tvFollow as its view.
        binding.tvFollow.tag = model
        val teacherBeanInfo = model.teacherInfo

        // The placeholder shows until the image loads, and circleCrop renders the avatar as a
        // circle.
        Glide.with(context)
            .load(teacherBeanInfo.teacherPic)
            .apply(
                RequestOptions.placeholderOf(R.mipmap.mall_default_ic_header)
                    .circleCrop()
            )
            .into(binding.ivTeacherAvatar)

        binding.ivTeacherAvatar.setOnClickListener(View.OnClickListener { view ->
            onTeacherInfoClick(
                teacherBeanInfo,
                model,
                view
            )
        })

        // The follow button is hidden when the author is missing or has an id of 0 or less.
        bindFollowButton(teacherBeanInfo.author)

        binding.tvTeacherName.text = teacherBeanInfo.teacherName
        if (!TextUtils.isEmpty(teacherBeanInfo.teacherDesc)) {
            // Html.fromHtml turns the markup into plain text before it is measured and displayed.
            val teacherDes = Html.fromHtml(teacherBeanInfo.teacherDesc).toString()
            // The width available for the text is the screen width minus 85dp, and it is used to
            // measure the collapsed text.
            val desTextWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 85f)
            // A null result is treated as "fits without collapsing": the expand control is hidden
            // and the full text is shown.
            val expandText = StringUtils.getCollapsedText(binding.tvTeacherDesc, desTextWidth, 2, teacherDes, 3)
            // Only expandDescription sets this flag, and nothing in this class clears it, so once
            // a holder is expanded it shows full text and hides the control on every later bind.
            val expand = binding.expandView.getTag(R.id.text_expand)
            if (expand is Boolean && expand) {
                binding.expandView.setVisibility(View.GONE)
                binding.tvTeacherDesc.text = teacherDes
            } else {
                if (expandText != null) {
                    binding.expandView.setVisibility(View.VISIBLE)
                    binding.tvTeacherDesc.text = expandText
                } else {
                    binding.expandView.setVisibility(View.GONE)
                    binding.tvTeacherDesc.text = teacherDes
                }
            }
            // The listener is re-created on each bind so that it expands to the current teacher's
            // text.
            binding.expandView.setOnClickListener(View.OnClickListener { view ->
                expandDescription(
                    teacherDes,
                    view
                )
            })
        } else {
            // With no description, the text is cleared and the expand control is hidden.
            binding.expandView.setVisibility(View.GONE)
            binding.tvTeacherDesc.text = ""
        }
    }

    fun bindFollowButton(author: ArticleAuthor?) {
        if (author == null || author.id <= 0) {
            binding.tvFollow.setVisibility(View.GONE)
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE)
            binding.tvFollow.setOnClickListener(View.OnClickListener { view ->
                onFollowClick(
                    author,
                    view
                )
            })
            // The label reflects isAttendAuthor only at bind time; the click handler does not
            // change it, so it updates only when bindFollowButton runs again.
            if (author.isAttendAuthor) {
                binding.tvFollow.setText("已关注")
            } else {
                binding.tvFollow.setText("+  关注")
            }
        }
    }

    /**
     * 老师信息点击
     */
    private fun onTeacherInfoClick(
        liveDetailTeacherBeanInfo: LiveDetailTeacherBeanInfo,
        model: LiveTeacherModel,
        view: View
    ) {

        // A missing author, or an author id of 0 or less, only shows a toast; otherwise the
        // listener gets the teacher name and the author detail page opens by id. The click is
        // tracked in both cases.
        if (liveDetailTeacherBeanInfo.author == null || liveDetailTeacherBeanInfo.author.id <= 0) {
            ToastUtil.showMessage(view.context, "暂无更多资料")
        } else {
            model.clickListener.onTeacherNameClick(liveDetailTeacherBeanInfo.teacherName)
            DiscoverRouter.startAuthorDetail(view.context, liveDetailTeacherBeanInfo.author.id)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 展开
     */
    private fun expandDescription(text: String, view: View) {
        // Stores the expanded flag that onBindViewHolder checks on later binds.
        binding.expandView.setTag(R.id.text_expand, true)
        binding.expandView.setVisibility(View.GONE)
        binding.tvTeacherDesc.text = text
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 关注/取消关注
     */
    private fun onFollowClick(author: ArticleAuthor, view: View) {
        // If the tag is not a LiveTeacherModel, the listener is skipped but the click is still
        // tracked.
        val tag = view.tag
        if (tag is LiveTeacherModel) {
            val model = tag
            model.clickListener?.onFollowClick(author)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The follow callback receives the author itself; the name callback receives the teacher name,
     * which may be null.
     */
    interface OnTeacherViewHolderClickListener {
        fun onFollowClick(author: ArticleAuthor)
        fun onTeacherNameClick(teacherName: String?)
    }
}
