/*
 * Inflates the goods card layout and finds all its named views once, storing each in a public
 * final field so callers can set text and visibility without further lookups. inflate passes
 * parent only for layout parameters and attaches the view itself when attachToParent is true,
 * which needs a non-null parent; with false the caller adds the root where it wants.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.zaltenex.newclass.order.R;

/** Binds the order_widget_goods_info_layout layout: an order's goods card. */
public final class OrderWidgetGoodsInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final View goodsInfoContainer;
  public final TextView tvGoodsName;
  public final TagFlowLayout tagFlowLayout;
  public final View goodsCountLayout;
  public final TextView tvGoodsCount;
  public final TextView tvGoodsPrice;
  public final View deliverTimeTipsLayout;
  public final TextView tvDeliverTimeTips;
  public final View goodsListLabel;
  public final TextView tvGoodsList;
  public final View extraGoodsListLabel;
  public final TextView tvExtraGoodsList;
  public final View expandLayout;
  public final ImageView ivExpand;

  private OrderWidgetGoodsInfoLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup runs once in the constructor; an id missing from the layout leaves its field
    // null.
    goodsInfoContainer = rootView.findViewById(R.id.goods_info_container);
    tvGoodsName = rootView.findViewById(R.id.tv_goods_name);
    tagFlowLayout = rootView.findViewById(R.id.tag_flow_layout);
    goodsCountLayout = rootView.findViewById(R.id.goods_count_layout);
    tvGoodsCount = rootView.findViewById(R.id.tv_goods_count);
    tvGoodsPrice = rootView.findViewById(R.id.tv_goods_price);
    deliverTimeTipsLayout = rootView.findViewById(R.id.deliver_time_tips_layout);
    tvDeliverTimeTips = rootView.findViewById(R.id.tv_deliver_time_tips);
    goodsListLabel = rootView.findViewById(R.id.goods_list_label);
    tvGoodsList = rootView.findViewById(R.id.tv_goods_list);
    extraGoodsListLabel = rootView.findViewById(R.id.extra_goods_list_label);
    tvExtraGoodsList = rootView.findViewById(R.id.tv_extra_goods_list);
    expandLayout = rootView.findViewById(R.id.expand_layout);
    ivExpand = rootView.findViewById(R.id.iv_expand);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderWidgetGoodsInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view.
    View root = inflater.inflate(R.layout.order_widget_goods_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OrderWidgetGoodsInfoLayoutBinding(root);
  }
}
