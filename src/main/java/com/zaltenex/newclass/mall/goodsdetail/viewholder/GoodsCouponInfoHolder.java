/*
 * Binds one coupon row of the goods detail list from a GoodsCouponInfoModel. It chooses between
 * the take button and the taken icon, and formats the validity range. When the coupon has a rule
 * condition, it builds a styled offer description and a name with a rounded type badge; otherwise
 * it falls back to a plain type label. couponType 0 is treated as a discount coupon, and any other
 * value uses the reduction styling for texts. The type background image is set only for types 0
 * and 1.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.RoundBackgroundColorSpanV1;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GoodsCouponInfoHolder extends BaseViewHolder<GoodsCouponInfoModel> {

    private View typeLayout;
    private TextView offerDescView;
    private TextView useConditionView;
    private TextView noDetailInfoView;

    private TextView couponNameView;
    private TextView effectTimeView;
    private ImageView statusIcon;

    private TextView takeCouponView;
    /**
     * One formatter per holder, reused on every bind; it prints dates in year.month.day form with
     * dots as separators.
     */
    private SimpleDateFormat dateFormat;

    public GoodsCouponInfoHolder(View itemView) {
        super(itemView);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

        typeLayout = itemView.findViewById(R.id.item_coupon_type_layout);
        offerDescView = itemView.findViewById(R.id.item_coupon_type_offer_desc);
        useConditionView = itemView.findViewById(R.id.item_coupon_type_use_condition);
        noDetailInfoView = itemView.findViewById(R.id.item_coupon_type_no_detail_info);

        couponNameView = itemView.findViewById(R.id.item_coupon_name_view);
        effectTimeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);
        statusIcon = itemView.findViewById(R.id.item_coupon_status_view);

        takeCouponView = itemView.findViewById(R.id.text_take_coupon);
    }

    /**
     * Type 0 gets one text colour and background drawable. Every other type, not just 1, gets the
     * second pair.
     */
    private void setTakeButtonStyle(int couponType) {
        if (couponType == 0) {
            takeCouponView.setTextColor(0xFFF6614C);
            takeCouponView.setBackgroundResource(R.drawable.mall_coupon_take_text_bg);
        } else {
            takeCouponView.setTextColor(0xFFF64B7F);
            takeCouponView.setBackgroundResource(R.drawable.mall_coupon_take_text_bg_1);
        }
    }

    @Override
    public void onBind(Context context, final GoodsCouponInfoModel model) {
        final UserCouponBean coupon = model.coupon;
        // The coupon is stored as the button's tag, so the model's shared click listener can tell
        // which coupon was tapped from the view alone.
        takeCouponView.setTag(coupon);
        takeCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (model.clickListener != null) {
                    model.clickListener.onClick(v);
                }
                // The analytics click tracking runs after the model's listener, even when no
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (coupon.isTake()) { // 已领取的不显示领取按钮
            statusIcon.setVisibility(View.VISIBLE);
            takeCouponView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
            // shift between taken and untaken coupons.
            statusIcon.setVisibility(View.INVISIBLE);
            takeCouponView.setVisibility(View.VISIBLE);
            setTakeButtonStyle(coupon.couponType);
        }

        // Shows the begin and end times as two formatted dates joined by a hyphen.
        effectTimeView.setText(dateFormat.format(coupon.beginTime) + "-" + dateFormat.format(coupon.endTime));
        // Rows are recycled, so visibility is reset to the detailed layout on every bind before
        // the missing-rule branch may hide parts of it again.
        itemView.setEnabled(true);
        offerDescView.setVisibility(View.VISIBLE);
        useConditionView.setVisibility(View.VISIBLE);
        noDetailInfoView.setVisibility(View.GONE);

        // Without a rule condition there is nothing to build the offer and use-condition texts
        // from, so a single generic type label is shown. The name gets the raw remark with no
        // badge.
        if (coupon.getCouponRuleCondition() == null) {
            offerDescView.setVisibility(View.GONE);
            useConditionView.setVisibility(View.GONE);
            noDetailInfoView.setVisibility(View.VISIBLE);

            if (coupon.couponType == 0) {
                noDetailInfoView.setText("折扣券");
            } else {
                noDetailInfoView.setText("优惠券");
            }
            couponNameView.setText(coupon.useRemark);
        } else {
            String typeDesc;
            String offerDesc = coupon.getOfferDesc();
            SpannableString couponName;
            useConditionView.setText(coupon.getUseCondition());

            if (coupon.couponType == 0) { // 折扣券
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(offerDesc);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
                    // For discount coupons the last character of the offer text is enlarged to
                    // 15dp. For a 3-character text the span covers index 2 to 3.
                    builder.setSpan(span, offerDesc.length() - 1, offerDesc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(builder);
                } else {
                    offerDescView.setText(null);
                }
                // The name text starts with a two-character type word and three spaces before the
                // remark. The span at 0..2 covers exactly that word and turns it into a coloured
                // badge, with the spaces as a gap.
                typeDesc = "折扣   " + coupon.useRemark;
                couponName = new SpannableString(typeDesc);
                RoundBackgroundColorSpanV1 reductionSpan = new RoundBackgroundColorSpanV1(context,
                        Color.parseColor("#f64b7f"), Color.parseColor("#FFFFFF"), DisplayUtils.sp2px(context, 11f), DisplayUtils.dp2px(context, 12f));
                reductionSpan.setMetrics(0, DisplayUtils.dp2px(context, -2f), DisplayUtils.dp2px(context, 36f),
                        DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 7f), DisplayUtils.dp2px(context, 2f));
                couponName.setSpan(reductionSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                couponNameView.setText(couponName);
            } else {
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(offerDesc);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
                    // For reduction coupons it is the first character, index 0 to 1, that is
                    // enlarged to 15dp instead of the last.
                    builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(builder);
                } else {
                    offerDescView.setText(null);
                }
                typeDesc = "满减   " + coupon.useRemark;
                couponName = new SpannableString(typeDesc);

                RoundBackgroundColorSpanV1 reductionSpan = new RoundBackgroundColorSpanV1(context,
                        Color.parseColor("#f6614c"), Color.parseColor("#FFFFFF"), DisplayUtils.sp2px(context, 11f), DisplayUtils.dp2px(context, 12f));
                reductionSpan.setMetrics(0, DisplayUtils.dp2px(context, -2f), DisplayUtils.dp2px(context, 36f),
                        DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 7f), DisplayUtils.dp2px(context, 2f));
                couponName.setSpan(reductionSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                couponNameView.setText(couponName);
            }
        }

        // Only types 0 and 1 set a background here; for any other type the layout's background is
        // left unchanged by this bind.
        if (coupon.couponType == 0) { //折扣券
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.mall_coupon_type_discount_icon));
        } else if (coupon.couponType == 1) { // 满减卷
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.mall_coupon_type_satisfy_reduce_icon));
        }
    }
}
