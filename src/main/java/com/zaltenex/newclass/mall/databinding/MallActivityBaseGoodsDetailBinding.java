/*
 * Holds references to the goods detail screen's views, found once by id in a root inflated without
 * a parent. The fields are typed to the module's own widgets, so the layout's ids must name views
 * of those classes or the assignment fails with a cast error.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailInfoLayout;
import com.zaltenex.newclass.mall.goodsdetail.widget.MallTitleBar;

/** Binds the mall_activity_base_goods_detail layout: title bar, the goods' name and rows, status and bottom bar. */
public final class MallActivityBaseGoodsDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final MallTitleBar titleBar;
  public final TextView goodsName;
  public final GoodsDetailInfoLayout goodsDetailView;
  public final LoadingDataStatusView statusView;
  public final FrameLayout bottomContainer;

  private MallActivityBaseGoodsDetailBinding(@NonNull View rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.title_bar);
    goodsName = rootView.findViewById(R.id.goods_name);
    goodsDetailView = rootView.findViewById(R.id.goods_detail_view);
    statusView = rootView.findViewById(R.id.status_view);
    bottomContainer = rootView.findViewById(R.id.bottom_container);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallActivityBaseGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout width and height attributes are not turned into
    // layout parameters. The view it is later added to decides them.
    return new MallActivityBaseGoodsDetailBinding(inflater.inflate(R.layout.mall_activity_base_goods_detail, null, false));
  }
}
