/*
 * Card view that shows one recommended goods bean: cover, name, trial tag, countdown, remark and
 * price. bindBean sets the price as free, sold out or a computed price. For a member on a
 * non-trial course with member discount enabled, it shows the lower of sale and member price and a
 * discount label, with the struck-through original price in place of the remark. reset returns the
 * card to a placeholder state with the overlay shown. bindBean never touches the overlay; only
 * hideOverlay hides it again.
 */
package com.lorlanex.android.tiku.ui.home.course.widget

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.goodscardview.GcvUtils
import com.lorlanex.android.goodscardview.databinding.GcvLayoutMemberDiscountBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.StringUtils
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.TkMallRecommendGoodsCardViewBinding
import kotlin.jvm.JvmOverloads
import kotlin.math.min

class RecommendGoodsCardView : FrameLayout {

    private val binding: TkMallRecommendGoodsCardViewBinding

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is attached to this FrameLayout, so the binding's views are its children.
        binding = TkMallRecommendGoodsCardViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindBean(bean: GoodsGroupListBean) {
        // The train mobile picture wins over the custom picture; if both are empty the cover keeps
        // whatever image it had, such as the placeholder set by reset.
        if (!TextUtils.isEmpty(bean.trainMobilePic)) {
            Glide.with(context)
                .load(bean.trainMobilePic)
                .transform(CenterCrop(), RoundedCorners(DisplayUtils.dip2px(context, 4f)))
                .into(binding.ivCover)
        } else if (bean.getTkCustomPic() != null && bean.getTkCustomPic().isNotEmpty()) {
            Glide.with(context)
                .load(bean.getTkCustomPic())
                .transform(CenterCrop(), RoundedCorners(DisplayUtils.dip2px(context, 4f)))
                .into(binding.ivCover)
        }
        binding.tvName.text = bean.name

        if (bean.isTrialCourse) {
            binding.tvTrialTag.visibility = VISIBLE
        } else {
            binding.tvTrialTag.visibility = GONE
        }

        showCountDown(bean)

        binding.tvRemark.text = bean.remark

        // Free is checked before sold out, so a bean that is both shows as free.
        if (bean.isFree) {
            binding.tvPrice.textSize = 15f
            binding.tvPrice.text = "免费"
        } else if (bean.isSaledFinish) {
            binding.tvPrice.textSize = 15f
            binding.tvPrice.text = "售罄"
        } else {
            // The member price is never applied to trial courses, even for members.
            val isMemberDiscount = !bean.isTrialCourse && shouldShowMemberDiscount(bean)
            binding.tvPrice.textSize = 18f
            // The currency sign is shrunk to 12dp, while the rest of the price uses the 18sp text
            // size.
            val builder = SpannableStringBuilder("¥")
            builder.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            var price = bean.minSalePrice
            if (isMemberDiscount) {
                //vip折后价
                val priceVip = bean.minMemberPrice
                // The lower price wins, e.g. sale 99 and member 79 shows 79; a higher member price
                // leaves the sale price.
                price = min(price, priceVip)
            }
            //售价
            builder.append(StringUtils.formatPrice(price))
            if (bean.isRangePrice) {
                //区间价
                builder.append("起")
                // The span covers only the appended last character, shrinking that range suffix to
                // 12dp like the currency sign.
                builder.setSpan(
                    AbsoluteSizeSpan(12, true),
                    builder.length - 1,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvPrice.text = builder

            //会员折后价
            if (isMemberDiscount) {
                // The remark is hidden so the discount label takes its place.
                binding.tvRemark.visibility = GONE
                binding.memberDiscountView.visibility = VISIBLE
                val memberDiscountBinding = GcvLayoutMemberDiscountBinding.bind(binding.memberDiscountView)
                // The discount value comes from the member service and is shown with a suffix
                // appended.
                val discount = ServiceFactory.getMemberService()
                    .getMemberDiscount(binding.getRoot().getContext())
                memberDiscountBinding.tvDiscount.text = "${discount}折后"

                //划价
                binding.tvOriginalPrice.visibility = VISIBLE
                // OR keeps the paint's existing flags and adds the strikethrough.
                binding.tvOriginalPrice.getPaint()
                    .setFlags(binding.tvOriginalPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                val sbPrice = StringBuilder()
                if (bean.isRangePrice) {
                    // The struck price uses minPrice, not the sale price that the main price text
                    // starts from.
                    sbPrice.append("¥" + StringUtils.formatPrice(bean.minPrice) + "起")
                } else {
                    sbPrice.append("¥" + StringUtils.formatPrice(bean.minPrice))
                }
                binding.tvOriginalPrice.text = sbPrice.toString()
            } else {
                // Views are reused, so the remark is shown again and the discount views are hidden
                // when no discount applies.
                binding.tvRemark.visibility = VISIBLE
                //划价
                binding.tvOriginalPrice.visibility = GONE
                binding.memberDiscountView.visibility = GONE
            }
        }
    }

    fun hideOverlay() {
        binding.overlayView.visibility = GONE
        binding.overlayMask.visibility = GONE
    }

    fun showCountDown(bean: GoodsGroupListBean) {
        // A visible member discount suppresses the countdown entirely; this check does not exclude
        // trial courses.
        if (shouldShowMemberDiscount(bean) || !bean.isShowActivityCountDown()) {
            binding.tvCountDown.visibility = View.GONE
            return
        }

        // Group-buy is checked before limited discount, so a bean flagged as both shows the
        // group-buy text.
        if (bean.isGroupBuyActivity()) {
            binding.tvCountDown.visibility = View.VISIBLE
            binding.tvCountDown.text =
                GcvUtils.getCountDownText(context, binding.tvCountDown, bean, "拼", "结束拼团", "#FFFFFF")
        } else if (bean.isDiscountedLimit()) {
            binding.tvCountDown.visibility = View.VISIBLE
            binding.tvCountDown.text =
                GcvUtils.getCountDownText(context, binding.tvCountDown, bean, "秒", "恢复原价", "#FFFFFF")
        } else {
            binding.tvCountDown.visibility = View.GONE
        }
    }

    fun reset() {
        binding.overlayView.visibility = VISIBLE
        binding.overlayMask.visibility = VISIBLE
        // Visibilities and text are put back to placeholder values so a reused card shows nothing
        // stale until bindBean runs.
        binding.ivCover.setImageResource(R.drawable.ec_default_hqwx)
        binding.tvRemark.setText(null)
        // The trial tag stays visible until bindBean decides otherwise.
        binding.tvTrialTag.setVisibility(View.VISIBLE)
        binding.tvPrice.text = null
        binding.tvCountDown.setVisibility(View.GONE)
        binding.tvName.text = null
    }

    /**
     * Both the user's membership and the bean's own flag must be true.
     */
    private fun shouldShowMemberDiscount(item: GoodsGroupListBean): Boolean {
        val memberInfo = ServiceFactory.getMemberService()
        return memberInfo.isMember() && item.isShowMemberDiscount
    }
}
