/*
 * The private constructor looks up every view once, and inflate is the only way to get an
 * instance. The text views carry the ids GoodsCardViewDelegate looks up, so that delegate can be
 * created on this binding's root.
 */
package com.lorlanex.android.goodscardview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.goodscardview.R;

/** Binds the gcv_layout_goods_card_view layout: the top and bottom slots and the card's texts. */
public final class GcvLayoutGoodsCardViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final FrameLayout top;
    public final FrameLayout bottom;
    public final ViewBinding contentHolderLayout;
    public final TextView tvTitle, tvName, tvCount, tvPrice, tvOriginalPrice, tvCouponPrice, tvLabel;

    private GcvLayoutGoodsCardViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup gives null when the layout has no view with that id.
        top = rootView.findViewById(R.id.top);
        bottom = rootView.findViewById(R.id.bottom);
        View holder = rootView.findViewById(R.id.content_holder_layout);
        // ViewBinding has the single method getRoot, so this lambda makes a binding whose root is
        // the holder view.
        contentHolderLayout = () -> holder;
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvName = rootView.findViewById(R.id.tv_name);
        tvCount = rootView.findViewById(R.id.tv_count);
        tvPrice = rootView.findViewById(R.id.tv_price);
        tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);
        tvCouponPrice = rootView.findViewById(R.id.tv_coupon_price);
        tvLabel = rootView.findViewById(R.id.tv_label);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GcvLayoutGoodsCardViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only shapes the LayoutParams. A true attachToParent
        // then adds the root, which needs a non-null parent.
        View root = inflater.inflate(R.layout.gcv_layout_goods_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new GcvLayoutGoodsCardViewBinding(root);
    }
}
