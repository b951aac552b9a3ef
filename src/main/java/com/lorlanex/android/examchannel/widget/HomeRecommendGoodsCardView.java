/*
 * Renders one recommended-course goods item: a poster or teacher image in b sized by aspect ratio,
 * the name in g, a sale price in k, a struck price or remark in j, an activity line in i or a mark
 * in h, a member block in c, and at most two tags in d. bind hides f and e, then bindData puts j,
 * h and c into a base state before branching. This base state stops a recycled view from keeping
 * the previous item's strike-through or visibility. refresh is reached from bindData only when a
 * countdown is shown, and reset returns the views to placeholders and shows f and e again.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velrono.data.server.coupon.entity.CouponDetail;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.ImageBean;
import com.lorlanex.android.examchannel.databinding.HomeMallRecommendCourseGoodsCardViewBinding;
import com.lorlanex.android.goodscardview.GcvUtils;
import com.lorlanex.android.goodscardview.IGoodsCardViewDelegate;
import com.lorlanex.android.goodscardview.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

/**
 * 首页推荐课程卡片
 */
public class HomeRecommendGoodsCardView extends FrameLayout implements IGoodsCardViewDelegate {

    /**
     * Inflated once in the constructor and attached to this frame.
     */
    private final HomeMallRecommendCourseGoodsCardViewBinding binding;

    /**
     * Pixel value of 4dp, used only for the two top corners of the image.
     */
    private final int cornerRadius;

    public HomeRecommendGoodsCardView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRecommendGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = HomeMallRecommendCourseGoodsCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        // k's paint is made fake bold once, so every price or fixed text later set on k is bold.
        binding.k.getPaint().setFakeBoldText(true);
        cornerRadius = DisplayUtils.dip2px(getContext(), 4.0f);
    }

    @Override
    public void setItemBackground(int resId) {
        setBackgroundResource(resId);
    }

    private void bindData(@NonNull GoodsGroupListBean goods) {
        // Same tag key as the item view, so getTag(getId()) returns the bound goods.
        setTag(getId(), goods);
        setupTeacherAvatar(goods);

        // 标题
        binding.g.setText(goods.name);

        // Base state for every bind: j visible with strike-through cleared (AND with the inverted
        // flag removes only that bit), h hidden, and c's root hidden. The branches below turn on
        // only what they need.
        binding.j.setVisibility(View.VISIBLE);
        binding.j.getPaint().setFlags(binding.j.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        binding.h.setVisibility(View.GONE);
        binding.c.getRoot().setVisibility(View.GONE);

        // Sold out and free both hide i, put the remark in j and a fixed text in k; c stays hidden
        // from the base state.
        if (goods.isSaledFinish()) {
            binding.i.setVisibility(View.GONE);
            binding.k.setText("售罄");
            binding.j.setText(goods.getRemark());
        } else if (goods.isFree()) {
            binding.i.setVisibility(View.GONE);
            binding.k.setText("免费");
            binding.j.setText(goods.getRemark());
        } else {
            SpannableStringBuilder priceSpan = new SpannableStringBuilder("\u00A5");
            priceSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (shouldShowMemberPrice(goods)) {
                // For a member with the goods flag on, the lower of the sale and member prices is
                // shown; sale 199 and member 159 shows 159.
                priceSpan.append(StringUtils.formatPrice(Math.min(goods.getMinSalePrice(), goods.getMinMemberPrice())));
            } else {
                priceSpan.append(StringUtils.formatPrice(goods.getMinSalePrice()));
            }
            if (goods.isRangePrice()) {
                priceSpan.append("起");
                priceSpan.setSpan(new AbsoluteSizeSpan(10, true), priceSpan.length() - 1, priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.k.setText(priceSpan);

            // Both discount and member pricing strike through getMinPrice; the strike flag lasts
            // only until the next bind clears it in the base state.
            if (goods.isDiscountPrice() || shouldShowMemberPrice(goods)) {
                //存在折扣价，删除线显示原价
                binding.j.getPaint().setFlags(binding.j.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                int textColor = 0xffacacac;
                binding.j.setTextColor(textColor);
                binding.j.setText("\u00A5" + StringUtils.formatPrice(goods.getMinPrice()));
                binding.j.setVisibility(View.VISIBLE);
            } else {
                int textColor = 0xffacacac;
                binding.j.setTextColor(textColor);
                binding.j.setText(goods.getRemark());
            }

            // i and h are hidden again before the activity check, so at most one of them ends up
            // visible.
            binding.i.setVisibility(View.GONE);
            binding.h.setVisibility(View.GONE);
            // Activity goods show either a grey countdown in i, filled by refresh, or a
            // one-character mark in h. When both activities are set, group buy decides the mark.
            if (goods.isDiscountedLimit() || goods.isGroupBuyActivity()) {
                //倒计时/团购
                if (goods.isShowActivityCountDown()) {
                    binding.i.setVisibility(View.VISIBLE);
                    int textColor = 0xffacacac;
                    binding.i.setTextColor(textColor);
                    refresh(goods);
                } else {
                    binding.h.setVisibility(View.VISIBLE);
                    if (goods.isGroupBuyActivity()) {
                        binding.h.setText("拼");
                    } else {
                        binding.h.setText("秒");
                    }
                }
            } else {
                // Without an activity, i shows the remark only for a discount price; otherwise i
                // stays hidden.
                if (goods.isDiscountPrice()) {
                    binding.i.setVisibility(View.VISIBLE);
                    int textColor = 0xffacacac;
                    binding.i.setTextColor(textColor);
                    binding.i.setText(goods.getRemark());
                }
            }
            // c's root is shown only for member pricing, and c.b gets the member discount followed
            // by a fixed suffix.
            if (shouldShowMemberPrice(goods)) {
                binding.c.getRoot().setVisibility(View.VISIBLE);
                binding.c.b.setText(goods.getMemberDiscount() + "折后");
            } else {
                binding.c.getRoot().setVisibility(View.GONE);
            }
        }
        // Tags are rebuilt on every bind, including sold-out and free items.
        setupTag(goods);
    }

    private boolean shouldShowMemberPrice(GoodsGroupListBean goods) {
        // Both conditions are needed. The member service is queried on each call, up to three
        // times per bind.
        return ServiceFactory.getMemberService().isMember() && goods.isShowMemberDiscount();
    }

    private void hideOptionalViews() {
        binding.f.setVisibility(View.GONE);
        binding.e.setVisibility(View.GONE);
    }

    @Override
    public void bind(GoodsGroupListBean data) {
        // f and e are hidden before each bind; only reset makes them visible again.
        hideOptionalViews();
        bindData(data);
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
    public void bindWithPayloads(GoodsGroupListBean data, List<Object> payloads) {

    }

    @Override
    public void refresh(GoodsGroupListBean goods) {
        // Group buy is checked before limited discount; goods with neither leave i's text as it
        // was.
        if (goods.isGroupBuyActivity()) {
            //拼团
            binding.i.setText(GcvUtils.a(getContext(), binding.i, goods, "拼", "结束拼团"));
        } else if (goods.isDiscountedLimit()) {
            //限时折扣
            binding.i.setText(GcvUtils.a(getContext(), binding.i, goods, "秒", "恢复原价"));
        }
    }

    /**
     * Each call inflates a new TextView without a parent, so wrap-content margin params with a 4dp
     * end margin are supplied here. Making the container visible is how d reappears after setupTag
     * hides it.
     */
    private void addCouponTag(LinearLayout linearLayout, String text) {
        linearLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.gcv_text_coupon_iou, null);
        textView.setText(text);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(DisplayUtils.dip2px(getContext(), 4.0f));
        linearLayout.addView(textView, params);
    }

    private void setupTag(@NonNull GoodsGroupListBean goods) {
        // Clears tags left from the previous bind and hides d; d is shown again only if at least
        // one tag is added.
        binding.d.removeAllViews();
        binding.d.setVisibility(View.GONE);
        int addCount = 0;
        // Priority is max-discount coupon, instalment activity, lesson count, then first sell
        // point. The early returns cap the result at two tags; for example, a coupon plus a lesson
        // count leaves no room for the sell point.
        CouponDetail coupon = goods.getMaxDiscountCoupon();
        if (coupon != null) {
            addCount++;
            String value;
            // Type 0 shows the value times ten, truncated to int, before a fixed suffix; any other
            // type shows the condition value and the value truncated to int.
            if (coupon.getType() == 0) {
                value = (int) (coupon.getValue() * 10) + "折";
            } else {
                value = "满" + coupon.getConditionValue() + "减" + (int) coupon.getValue();
            }
            addCouponTag(binding.d, value);
        }
        // A null or empty activity list adds no tag.
        if (goods.getIouActivity() != null && goods.getIouActivity().size() > 0) {
            addCount++;
            addCouponTag(binding.d, "免息分期");
        }
        if (addCount == 2) {
            return;
        }
        if (goods.getLessonCount() > 0) {
            addCount++;
            addCouponTag(binding.d, "共" + goods.getLessonCount() + "次课 ");
        }
        if (addCount == 2) {
            return;
        }
        // This last candidate does not increment the count. It is reached only with fewer than two
        // tags, so the total never exceeds two.
        if (goods.getSellPoint() != null && goods.getSellPoint().size() > 0) {
            addCouponTag(binding.d, goods.getSellPoint().get(0));
        }
    }

    private void setupTeacherAvatar(@NonNull GoodsGroupListBean goods) {
        String url = null;
        GoodsGroupListBean.TeachersBean teacher;
        // Default ratio, kept when the poster is missing or has no positive size.
        String teacherAvatarRatio = "166:146";
        ImageBean poster = goods.getCustomPic();
        if (poster != null && !TextUtils.isEmpty(poster.getUrl())) {
            url = poster.getUrl();
            if (poster.getWidth() > 0 && poster.getHeight() > 0) {
                // A poster of 750 by 660 gives the ratio "750:660".
                teacherAvatarRatio = poster.getWidth() + ":" + poster.getHeight();
            } else {
                teacherAvatarRatio = "166:146";
            }
        } else {
            if (goods.getTeachers() != null && !goods.getTeachers().isEmpty()) {
                if (goods.getTeachers().size() > 1) {
                    // Random index in 0..999 reduced modulo the count; with three teachers, random
                    // 0.4567 gives 456 % 3 = 0. Rebinding the same goods can pick a different
                    // teacher.
                    int index = (int) (Math.random() * 1000) % goods.getTeachers().size();
                    teacher = goods.getTeachers().get(index);
                } else {
                    teacher = goods.getTeachers().get(0);
                }
                url = teacher.getTeacherLiveImg();
            }
        }
        // With no URL the method returns before touching b, so b keeps the ratio and image it
        // already had.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // b's layout params must be ConstraintLayout params, otherwise the cast throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.b.getLayoutParams();
        params.dimensionRatio = teacherAvatarRatio;
        binding.b.setLayoutParams(params);

        // Rounds only the top corners. The placeholder comes from the examchannel R because this
        // file imports the goodscardview R.
        Glide.with(getContext()).load(url)
                .apply(RequestOptions.placeholderOf(com.lorlanex.android.examchannel.R.drawable.ec_default_hqwx)
                        .transform(new GranularRoundedCorners(cornerRadius, cornerRadius, 0, 0)))
                .into(binding.b);
    }

    /**
     * Restores defaults: f and e visible, the default ratio and placeholder on b, tags and texts
     * cleared, and h hidden.
     */
    public void reset() {
        binding.f.setVisibility(View.VISIBLE);
        binding.e.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.b.getLayoutParams();
        params.dimensionRatio = "166:146";
        binding.b.setLayoutParams(params);
        binding.b.setImageResource(com.lorlanex.android.examchannel.R.drawable.ec_default_hqwx);

        binding.g.setText(null);
        binding.d.removeAllViews();
        binding.i.setText(null);
        binding.k.setText(null);
        binding.j.setText(null);
        binding.h.setVisibility(View.GONE);
    }
}
