/*
 * Shows one bundled goods item as a row: its name after a small rounded "搭配" tag drawn by a span,
 * and its formatted price. The price is blanked for sign-proxy-service goods but keeps its space.
 * The view inflates its layout into itself when built, and setGoodsBean then fills both fields
 * from one bean.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltenex.newclass.order.databinding.OrderWidgetSimplePackageViewBinding;
import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.SignTextSpan;

public class OrderSimplePackageView extends ConstraintLayout {
    private OrderWidgetSimplePackageViewBinding binding;

    public OrderSimplePackageView(@NonNull Context context) {
        this(context, null);
    }

    public OrderSimplePackageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSimplePackageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this view as parent with attachToRoot true puts the inflated children straight
        // into this ConstraintLayout. The binding keeps the child references the setters use.
        binding = OrderWidgetSimplePackageViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setGoodsBean(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean) {
        // A null bean returns early and leaves whatever name and price were shown before.
        if (null == goodsBean) {
            return;
        }

        if (!goodsBean.isSignProxyServiceGoods()) {
            binding.tvPackagePrice.setVisibility(VISIBLE);
            setPackageViewPrice(goodsBean.price);
        } else {
            // INVISIBLE rather than GONE keeps the price view's space, so constraints tied to it
            // don't move.
            binding.tvPackagePrice.setVisibility(INVISIBLE);
        }

        // 设置标签
        SignTextSpan signTextSpan =
                new SignTextSpan(getContext(),
                        "搭配",
                        Color.parseColor("#190051FF"),
                        DisplayUtils.dip2px(getContext(), 10),
                        Color.parseColor("#366DE8"),
                        DisplayUtils.dp2px(2)
                );
        signTextSpan.setPadding(DisplayUtils.dip2px(getContext(), 5),
                DisplayUtils.dip2px(getContext(), 1),
                DisplayUtils.dip2px(getContext(), 5),
                DisplayUtils.dip2px(getContext(), 1));
        signTextSpan.setRightMargin(DisplayUtils.dip2px(getContext(), 2));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The single space is the placeholder the tag span draws over.
        spannableStringBuilder.append(" ");
        // The span covers only index 0 to 1. EXCLUSIVE_EXCLUSIVE stops the name appended next from
        // being drawn inside the tag.
        spannableStringBuilder.setSpan(signTextSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(goodsBean.name);
        binding.tvPackageName.setText(spannableStringBuilder);
    }

    public void setPackageViewPrice(double virtualPrice) {
        binding.tvPackagePrice.setText(StringUtils.formatPrice(virtualPrice));
    }
}
