/*
 * create builds one delegate per item view and wires the card's click. bind fills every view and
 * then calls refresh for the label, while bindWithPayloads and refresh change only the label.
 * Views are looked up by id on each call, and any the layout lacks are skipped.
 */
package com.lorlanex.android.goodscardview;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.StringUtils;
import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.List;

/**
 * Binds a goods item into a card's views (title, price, struck original price, label) found by id
 * under the item view, and reports clicks on the card with the goods bound last.
 */
public class GoodsCardViewDelegate implements IGoodsCardViewDelegate {
    private final View itemView;
    private OnGoodsCardViewListener listener;
    private GoodsGroupListBean goods;

    private GoodsCardViewDelegate(View itemView, OnGoodsCardViewListener listener) {
        this.itemView = itemView;
        this.listener = listener;
        // The lambda reads listener and goods at click time, so a later setOnGoodsCardViewListener
        // or bind takes effect. Clicks before any bind or after recycle are ignored.
        itemView.setOnClickListener(v -> {
            if (this.listener != null && goods != null) {
                this.listener.onGoodsCardViewClicked(v, goods);
            }
        });
    }

    public static GoodsCardViewDelegate create(View itemView, OnGoodsCardViewListener listener) {
        return new GoodsCardViewDelegate(itemView, listener);
    }

    public void setOnGoodsCardViewListener(OnGoodsCardViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(GoodsGroupListBean bean) {
        bind(bean);
    }

    @Override
    public void bind(GoodsGroupListBean bean) {
        // Stored before the null check, so binding null clears the goods that clicks report.
        goods = bean;
        if (bean == null) {
            return;
        }
        setText(R.id.tv_title, bean.name);
        TextView price = itemView.findViewById(R.id.tv_price);
        TextView originalPrice = itemView.findViewById(R.id.tv_original_price);
        if (originalPrice != null) {
            // Hidden first so a reused view does not keep the struck price of earlier goods; only
            // the discount branch shows it again.
            originalPrice.setVisibility(View.GONE);
        }
        if (price != null) {
            // Sold out takes precedence over free, and both replace the price. Otherwise the text
            // is the lowest sale price, with 起 added when there is a price range.
            if (bean.isSaledFinish()) {
                price.setText("售罄");
            } else if (bean.isFree()) {
                price.setText("免费");
            } else {
                price.setText("\u00A5" + StringUtils.formatPrice(bean.getMinSalePrice()) + (bean.isRangePrice() ? "起" : ""));
                if (bean.isDiscountPrice() && originalPrice != null) {
                    originalPrice.setVisibility(View.VISIBLE);
                    // The strike flag is ORed into the paint's flags so the other paint flags stay
                    // set.
                    originalPrice.getPaint().setFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice.setText("\u00A5" + StringUtils.formatPrice(bean.getMinPrice()));
                }
            }
        }
        refresh(bean);
    }

    /** A partial update: only the label changes with the goods' state. */
    @Override
    public void bindWithPayloads(GoodsGroupListBean bean, List<Object> payloads) {
        // The payloads are not read.
        goods = bean;
        if (bean != null) {
            refresh(bean);
        }
    }

    @Override
    public void showItem(GoodsGroupListBean bean) {
        itemView.setVisibility(bean == null ? View.GONE : View.VISIBLE);
    }

    /** The label: none when sold out, else the group-buy / limited-discount mark or the remark. */
    @Override
    public void refresh(GoodsGroupListBean bean) {
        TextView label = itemView.findViewById(R.id.tv_label);
        if (label == null || bean == null) {
            return;
        }
        // Group-buy is checked before limited discount, so goods with both show 拼; a null or empty
        // remark hides the label.
        String text = bean.isSaledFinish() ? null
                : bean.isGroupBuyActivity() ? "拼" : bean.isDiscountedLimit() ? "秒" : bean.getRemark();
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void recycle() {
        goods = null;
    }

    @Override
    public void setItemBackground(int resId) {
        itemView.setBackgroundResource(resId);
    }

    private void setText(int id, CharSequence text) {
        TextView view = itemView.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public interface OnGoodsCardViewListener {
        void onGoodsCardViewClicked(View view, GoodsGroupListBean goods);
    }
}
