/*
 * Renders one event coupon card inside a ConstraintLayout and drives it through the ICouponView
 * setters. Each public setter first adjusts the status widgets for its screen: the ivState stamp,
 * the tvReceiveOrShow button, alpha, enabled state and stroke. It then calls setCoupon, which
 * fills the value text, remark, validity time and background from the same UserCouponBean.
 * setCoupon never touches ivState or tvReceiveOrShow, so status and content stay independent.
 * Properties a setter leaves alone keep whatever an earlier setter gave them.
 */
package com.zaltenex.newclass.coupon.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velrono.data.server.entity.UserCouponBean
import com.zaltenex.newclass.order.R
import com.zaltenex.newclass.order.databinding.OrderCouponEventCouponViewBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.text.LinearGradientForegroundSpan
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmOverloads

class EventCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ICouponView {

    /**
     * Inflated with attachToParent true, so the layout's children become children of this view at
     * construction and every binding field exists before any setter runs.
     */
    private val binding =
        OrderCouponEventCouponViewBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Builds one two-line spannable: the amount line, a newline, then the condition line. Each
     * segment is styled by spans anchored at the builder length captured just before that segment
     * was appended.
     */
    private fun setCoupon(coupon: UserCouponBean) {
        // The formatters are local to each call, so no SimpleDateFormat instance is shared between
        // calls. The end-time pattern omits the year.
        val dfTimeNormal = SimpleDateFormat("yyyy.M.d HH:mm", Locale.getDefault())
        val dfTimeMinGranularity = SimpleDateFormat("M.d HH:mm", Locale.getDefault())

        val spannableText = SpannableStringBuilder()
        // couponType 0 takes the discount branch. Any other value, including unknown ones, is
        // rendered as an amount-off coupon.
        if (coupon.couponType == 0) {
            binding.ivCouponType.setImageResource(R.drawable.order_event_coupon_ic_discount)
            // 专项活动用-打折优惠券
            val df = DecimalFormat("##.0", DecimalFormatSymbols(Locale.ROOT))
            // Locale.ROOT keeps '.' as the separator, so the BigDecimal parse on the next line
            // never meets a locale comma. For example, a value of 0.85 becomes 8.5 and is
            // formatted "8.5", while 0.8 is formatted "8.0".
            val outString = df.format(coupon.couponRuleCondition.value * 10)
            // stripTrailingZeros turns "8.0" into 8. toPlainString matters for 1.0: it formats to
            // "10.0" and strips to 1E+1, but prints as "10" instead of scientific notation.
            var pureNum = BigDecimal(outString).stripTrailingZeros().toPlainString()

            var spans = arrayOf(
                LinearGradientForegroundSpan(
                    Color.parseColor("#FFF66B2F"),
                    Color.parseColor("#FFF5021A"),
                    DisplayUtils.dpToPx(context, 32f)
                ),
                AbsoluteSizeSpan(32, true)
            )

            // The start index is taken before appending, so both spans cover exactly the appended
            // label. In this branch the builder is still empty, so the index is 0.
            var spansStartIndex = spannableText.length
            spannableText.append("${pureNum}折")

            spans.forEachIndexed { index, cs ->
                spannableText.setSpan(
                    cs,
                    spansStartIndex,
                    spannableText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // 专项活动用-满减券
            binding.ivCouponType.setImageResource(R.drawable.order_event_coupon_ic_full_discount)
            // The currency sign gets a solid color at 14dp, while the amount after it gets the
            // 32dp gradient, so the two segments are styled separately.
            var spans: Array<out CharacterStyle> = arrayOf(
                ForegroundColorSpan(Color.parseColor("#FFF94A2F")),
                AbsoluteSizeSpan(14, true)
            )

            var spansStartIndex = spannableText.length
            spannableText.append("￥")

            spans.forEachIndexed { index, cs ->
                spannableText.setSpan(
                    cs,
                    spansStartIndex,
                    spannableText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // Pattern "##" rounds to a whole number using DecimalFormat's default half-even mode
            // and adds no grouping separator. For example, 20.4 and 20.5 both show "20", while
            // 21.5 shows "22".
            val df = DecimalFormat("##")
            spans = arrayOf(
                LinearGradientForegroundSpan(
                    Color.parseColor("#FFF66B2F"),
                    Color.parseColor("#FFF5021A"),
                    DisplayUtils.dpToPx(context, 32f)
                ),
                AbsoluteSizeSpan(32, true)
            )

            // The index is re-read because the currency sign is already in the builder, so the
            // gradient and size spans start after it.
            spansStartIndex = spannableText.length
            spannableText.append("${df.format(coupon.couponRuleCondition.value)}")

            spans.forEachIndexed { index, cs ->
                spannableText.setSpan(
                    cs,
                    spansStartIndex,
                    spannableText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 满减文案
        spannableText.append("\n")
        var spans = arrayOf(
            ForegroundColorSpan(Color.parseColor("#FFEA071D"))
        )

        // Captured after the newline, so the color span covers only the condition line.
        // cond_value1 is inserted through its plain string form, without any formatting.
        var spansStartIndex = spannableText.length
        spannableText.append("满${coupon.couponRuleCondition.cond_value1}可用")

        spans.forEachIndexed { index, cs ->
            spannableText.setSpan(
                cs,
                spansStartIndex,
                spannableText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvCouponValue.text = spannableText
        binding.tvUseRemark.text = coupon.useRemark

        // The begin time is shown with its year and the end time without it, joined by a hyphen.
        binding.tvTime.text = "${
            dfTimeNormal.format(coupon.beginTime)
        }-${
            dfTimeMinGranularity.format(
                coupon.endTime
            )
        }"
        // A null or empty URL falls back to the bundled drawable. Otherwise Glide loads the
        // picture, with the request tied to this view.
        if (coupon.backgroundPic.isNullOrEmpty()) {
            // 专项活动用-默认背景
            binding.ivBackground.setImageResource(R.drawable.order_ic_618)
        } else {
            Glide.with(this)
                .load(coupon.backgroundPic)
                .into(binding.ivBackground)
        }
    }

    /**
     * State 1 shows the button at full opacity. State 2 dims the card to 0.4 and shows the used
     * stamp. Every other value dims it the same way and shows the expired stamp.
     */
    override fun setCouponState(coupon: UserCouponBean, state: Int) {
        // setColorFilter with a color int uses SRC_ATOP mode, so the stamp icon is painted solid
        // white.
        binding.ivState.setColorFilter(Color.WHITE);

        when (state) {
            1 -> {
                this.alpha = 1f
                binding.tvReceiveOrShow.visibility = VISIBLE
                binding.tvReceiveOrShow.text = "查看"
                binding.ivState.visibility = GONE
            }
            2 -> {
                this.alpha = 0.4f
                binding.tvReceiveOrShow.visibility = GONE
                binding.ivState.visibility = VISIBLE
                binding.ivState.setImageResource(R.mipmap.order_coupon_ic_state_used)
            }
            else -> {
                this.alpha = 0.4f
                binding.tvReceiveOrShow.visibility = GONE
                binding.ivState.visibility = VISIBLE
                binding.ivState.setImageResource(R.mipmap.order_coupon_ic_state_expired)
            }
        }
        setCoupon(coupon)
    }

    /**
     * The selected marker and stroke appear only when the coupon is both selected and available.
     * Unavailable cards are disabled, and the button is hidden in every case.
     */
    override fun setCouponSelection(
        coupon: UserCouponBean,
        isSelected: Boolean,
        isAvailable: Boolean
    ) {

        if (isSelected && isAvailable) {
            binding.ivState.visibility = VISIBLE
            binding.ivState.setImageResource(R.drawable.order_event_coupon_ic_selected)
            binding.root.setShowForegroundStroke(true)
        } else {
            binding.ivState.visibility = GONE
            binding.root.setShowForegroundStroke(false)
        }
        binding.tvReceiveOrShow.visibility = GONE
        this.isEnabled = isAvailable

        setCoupon(coupon)
    }

    /**
     * Both branches hide the stamp and show the button; only the label depends on isTake().
     */
    override fun setCouponForSpecial(item: UserCouponBean) {
        if (item.isTake()) {
            binding.ivState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            // 专项活动-去使用
            binding.tvReceiveOrShow.text = "去使用"
        } else {
            binding.ivState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            // 专项活动-立即领取
            binding.tvReceiveOrShow.text = "立即领取"
        }
        setCoupon(item)
    }

    /**
     * A taken coupon shows the received stamp in place of the button. Otherwise the stamp is
     * hidden and the button shows the take label.
     */
    override fun setCouponForTake(item: UserCouponBean) {
        binding.ivState.setColorFilter(Color.WHITE);

        if (item.isTake()) {
            binding.ivState.visibility = VISIBLE
            binding.ivState.setImageResource(R.mipmap.order_coupon_ic_state_received)
            binding.tvReceiveOrShow.visibility = GONE
        } else {
            binding.ivState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            // 立即领取
            binding.tvReceiveOrShow.text = "立即领取"
        }

        setCoupon(item)
    }

    /**
     * Returns the same view that setReceiveOrShowListener wires, so callers can attach clicks to
     * it or position other views against it.
     */
    override fun getShowDetailView(): View {
        return binding.tvReceiveOrShow
    }

    fun setReceiveOrShowListener(onClickListener: View.OnClickListener) {
        binding.tvReceiveOrShow.setOnClickListener(onClickListener)
    }


}
