/*
 * Renders one trial-course goods item from a GoodsGroupListBean into an inflated view binding: a
 * rounded Glide image in c, the name in g, an activity or remark line in d, prices in h and i, and
 * up to two sell points in f. Within bindGoods the order is fixed: tag and image, then refresh for
 * d, then the price branches, then setSellPoints. Each bind therefore rewrites these views from a
 * single goods object. The card keeps no state between binds except the paint and drawable
 * settings those views retain.
 */
package com.lorlanex.android.examchannel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.examchannel.databinding.HomeMallTrialCourseGoodsCardViewBinding;
import com.lorlanex.android.goodscardview.GcvUtils;
import com.lorlanex.android.goodscardview.IGoodsCardViewDelegate;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;

import java.util.List;

/**
 * Trial-course goods card. Every bind goes through bindGoods, which rewrites image, title, label, price
 * and sell points; the other delegate callbacks do nothing here.
 */
public class HomeMallTrailGoodsCardView extends FrameLayout implements IGoodsCardViewDelegate {

    /**
     * Inflated once in the constructor with this frame as parent and attached, so the layout's
     * views become the card's children.
     */
    private final HomeMallTrialCourseGoodsCardViewBinding binding;

    /**
     * Pixel value of 6dp, computed once and applied to all four corners of the image.
     */
    private final int cornerRadius;

    public HomeMallTrailGoodsCardView(@NonNull Context context) {
        this(context, null);
    }

    public HomeMallTrailGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMallTrailGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = HomeMallTrialCourseGoodsCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Fake bold is set on i's paint once; later setText calls change only the text, so every
        // price written to i stays bold.
        binding.i.getPaint().setFakeBoldText(true);
        cornerRadius = DisplayUtils.dip2px(getContext(), 6.0f);
    }

    private void bindGoods(@NonNull GoodsGroupListBean goods) {
        // Stores the goods under the view's own id as key, so code holding the view can read the
        // bound item back with getTag(getId()).
        setTag(getId(), goods);
        //商品图片
        Glide.with(getContext()).load(goods.trainMobilePic)
                .apply(RequestOptions.placeholderOf(R.drawable.ec_default_banner)
                        .transform(new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)))
                .into(binding.c);
        // 标题
        binding.g.setText(goods.name);

        // Sets d from the same goods before the prices; see refresh for its branch order.
        refresh(goods);

        // 价格
        if (goods.isSaledFinish()) {
            binding.h.setVisibility(View.GONE);
            // Sold out is checked before free and before any discount, so h is hidden and i gets a
            // fixed text with no currency span.
            binding.i.setText("售罄");
        } else if (goods.isFree()) {
            binding.h.setVisibility(View.GONE);
            binding.i.setText("免费");
        } else {
            // 原价
            if (goods.isDiscountPrice()) {
                binding.h.setVisibility(View.VISIBLE);
                // OR-ing the flag adds strike-through and keeps the paint's other flags.
                binding.h.getPaint().setFlags(binding.h.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A range price strikes through getMinPrice, otherwise getOriginPrice; both carry
                // the yen sign U+00A5 as prefix.
                if (goods.isRangePrice()) {
                    binding.h.setText("\u00A5" + StringUtils.formatPrice(goods.getMinPrice()));
                } else {
                    binding.h.setText("\u00A5" + StringUtils.formatPrice(goods.getOriginPrice()));
                }
            } else {
                binding.h.setVisibility(View.GONE);
            }

            // 销售价
            SpannableStringBuilder priceSpan = new SpannableStringBuilder("\u00A5");
            boolean isAbsolute = true;
            // Only index 0 to 1, the currency sign, is set to 10; the true flag makes that size
            // density-independent instead of raw pixels.
            priceSpan.setSpan(new AbsoluteSizeSpan(10, isAbsolute), 0, 1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.append(StringUtils.formatPrice(goods.getMinSalePrice()));
            if (goods.isRangePrice()) {
                priceSpan.append("起");
                // The span covers just the last, appended character; if formatPrice gave "99", the
                // text would be "¥99起" with positions 0 and 3 at 10 dip and the digits at the
                // view's own size.
                priceSpan.setSpan(new AbsoluteSizeSpan(10, isAbsolute), priceSpan.length() - 1,
                        priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.i.setText(priceSpan);
        }

        // 卖点
        setSellPoints(goods);
    }

    private void setSellPoints(GoodsGroupListBean item) {
        if (item.isSellPointNotEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Caps output at two entries; sell points A, B, C give "A | B", and a single one gives
            // "A" with no separator.
            int length = Math.min(item.getSellPoint().size(), 2);
            for (int i = 0; i < length; i++) {
                sb.append(item.getSellPoint().get(i));
                if (i != (length - 1)) {
                    sb.append(" | ");
                }
            }
            binding.f.setText(sb);
            binding.f.setVisibility(View.VISIBLE);
        } else {
            binding.f.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindWithPayloads(GoodsGroupListBean data, List<Object> payloads) {

    }

    @Override
    public void setItemBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBadgeVisible(boolean visible) {
        // Only b is touched here and bindGoods never changes it, so this visibility carries over
        // across rebinds.
        binding.b.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(GoodsGroupListBean data) {
        bindGoods(data);
    }

    @Override
    public void setData(GoodsGroupListBean data) {

    }

    @Override
    public void showItem(GoodsGroupListBean disPayload) {

    }

    @Override
    public void recycle() {

    }

    @Override
    public void refresh(GoodsGroupListBean goods) {
        // Sold out hides d. Group buy and limited discount pass d and the goods to GcvUtils.d and
        // show its result. Otherwise d shows the remark in grey, or is hidden when the remark is
        // empty.
        if (goods.isSaledFinish()) {
            binding.d.setVisibility(View.GONE);
        } else if (goods.isGroupBuyActivity()) {
            binding.d.setText(GcvUtils.d(getContext(), binding.d, goods, "拼", "结束拼团"));
        } else if (goods.isDiscountedLimit()) {
            binding.d.setText(GcvUtils.d(getContext(), binding.d, goods, "", "恢复原价"));
        } else {
            if (TextUtils.isEmpty(goods.getRemark())) {
                binding.d.setVisibility(View.GONE);
            } else {
                binding.d.setTextColor(0xffacacac);
                binding.d.setVisibility(View.VISIBLE);
                binding.d.setText(goods.getRemark());
                // Only one exact remark text gets the left icon with 2.5dp padding. Every other
                // remark clears both, because the view keeps compound drawables set by an earlier
                // bind.
                if ("火热报名中".equals(goods.getRemark())) {
                    binding.d.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_mall_trial_course_hot_ic, 0, 0, 0);
                    binding.d.setCompoundDrawablePadding(DisplayUtils.dip2px(binding.d.getContext(), 2.5f));
                } else {
                    binding.d.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    binding.d.setCompoundDrawablePadding(0);
                }
            }
        }
    }
}
