/*
 * Sets up the shared layout of the goods detail screens and fixes the order in which subclasses
 * hook in. `onCreate` calls `parseIntent` first, so fields read from the extras are set before
 * views or the presenter use them. It then inflates the binding, hands its status view to the
 * inherited loading field, and calls `initView`, `initBottomBuyLayout` and `createPresenter` in
 * that order. `showGoodsInfo` reads `goodsGroupDetail`, so a subclass must set that field before
 * calling it.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.databinding.MallActivityBaseGoodsDetailBinding;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailInfoLayout;
import com.lorlanex.android.base.module.ModuleBaseActivity;

/**
 * Base of the goods detail screens: the title bar, the goods' name and its service, gift and coupon
 * rows; a subclass reads its extras, makes its presenter, loads and fills the bottom bar.
 */
public abstract class BaseGoodsDetailActivity extends ModuleBaseActivity implements View.OnClickListener {
    protected MallActivityBaseGoodsDetailBinding binding;
    protected int goodsGroupId;
    protected GoodsGroupListBean goodsGroupDetail;
    protected GoodsDetailInfoLayout goodsDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        binding = MallActivityBaseGoodsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // `mLoadingDataStatusView` is inherited; setting it here is what lets `showGoodsInfo` hide
        // the status view later.
        mLoadingDataStatusView = binding.statusView;
        goodsDetailView = binding.goodsDetailView;
        initView();
        initBottomBuyLayout();
        createPresenter();
    }

    protected abstract void parseIntent(Intent intent);

    /**
     * This class never calls `loadData`; each subclass decides when loading starts.
     */
    protected abstract void loadData();

    protected abstract void initBottomBuyLayout();

    protected void initView() {
        binding.titleBar.initWithActivity(this);
        binding.titleBar.setOnBackClickClickListener(v -> finish());
        // This runs once, during `onCreate`, so an override of `isShareEnabled` is read only at
        // creation time.
        binding.titleBar.setEnableShare(isShareEnabled());
    }

    protected void createPresenter() {
    }

    /** Shows the goods' points (or price) in the bottom bar, once the goods is loaded. */
    protected void refreshIntegrationValue() {
    }

    public boolean isShareEnabled() {
        return true;
    }

    protected void showGoodsInfo(int goodsGroupId, GoodsDetailInfoModel model) {
        mLoadingDataStatusView.hide();
        binding.goodsName.setText(goodsGroupDetail.name);
        binding.titleBar.setTitleText(goodsGroupDetail.name, true);
        // This runs after the name is shown, so an override can rely on the goods detail being
        // present.
        refreshIntegrationValue();
    }

    /** Dims the screen behind a pop-up (1: not dimmed). */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window alpha ranges from 0 to 1 and applies to the whole window, so any value below 1
        // makes everything behind a pop-up translucent.
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
    }
}
