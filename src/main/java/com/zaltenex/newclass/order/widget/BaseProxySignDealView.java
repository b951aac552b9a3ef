/*
 * Base view for a package-goods row that offers proxy enrollment ("proxy sign"). The view inflates
 * a subclass-supplied layout, finds the ProxyEnrollLayout in it and keeps the row's GoodsBean. It
 * receives IPackageViewListener callbacks, which update the bean's buy and submitted flags and the
 * layout's add-to-cart state. bindApplyData wraps the caller's save listener so each submission
 * carries this row's submitted flag and a reference back to this view. bindCartDetail shows the
 * enroll layout prefilled when a matching cart entry already exists.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;

import java.util.List;

/**
 * goodsBean may be null. Every callback that touches it checks for null first, while
 * proxyEnrollLayout is used without a check.
 */
public abstract class BaseProxySignDealView extends ConstraintLayout implements IPackageViewListener {

    protected CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean;

    /**
     * Found by id after inflation, so every subclass layout must contain order_proxy_enroll_layout
     * or this stays null.
     */
    public ProxyEnrollLayout proxyEnrollLayout;

    /**
     * Package-private and only stored here, for subclasses in the same package to call.
     */
    OnPackageGoodsCheckListener checkListener;

    /**
     * The abstract hooks run inside the superclass constructor, before any subclass field
     * initializers. Overrides must not depend on subclass fields assigned at declaration or in the
     * subclass constructor.
     */
    public BaseProxySignDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        proxyEnrollLayout = findViewById(R.id.order_proxy_enroll_layout);
        initViews();
        initListeners();
    }

    public ProxyEnrollLayout getProxyEnrollLayout() {
        return proxyEnrollLayout;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    public void setGoodsBean(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public CartGroupInfo.CartInfoBean.CartListBean.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setOnPackageGoodsCheckListener(OnPackageGoodsCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public void setOnDelCartDetailFailure(boolean detailSuccess) {

    }

    @Override
    public void onProxySignCancelled(boolean isKf) {
        if (goodsBean != null) {
            if (isKf) {
                goodsBean.isProxySignMessageSubmit = false;
            }
            goodsBean.setIsBuy(false);
        }
    }

    @Override
    public void onProxySignSuccess() {
        if (goodsBean != null) {
            goodsBean.isProxySignMessageSubmit = true;
        }
        proxyEnrollLayout.setAddApplyToCartSuccessFul(true);
    }

    @Override
    public void onApplyFailed() {
        proxyEnrollLayout.setAddApplyToCartSuccessFul(false);
    }

    @Override
    public void onBuyEnabled() {
        if (goodsBean != null) {
            goodsBean.setIsBuy(true);
        }
    }

    /**
     * @param applyData             报名数据
     * @param saveProxySignListener 报名代填信息提交后的回调
     */
    public void bindApplyData(List<ApplyDataBean> applyData,
                              ProxyEnrollLayout.OnSaveProxySignMessageListener saveProxySignListener) {
        // A null list leaves whatever apply data the layout already holds.
        if (applyData != null) {
            proxyEnrollLayout.setApplyData(applyData);
        }
        // With a null listener, no wrapper is installed, so any listener set earlier stays in
        // place.
        if (saveProxySignListener != null) {
            proxyEnrollLayout.setOnSaveProxySignMessageListener(new ProxyEnrollLayout.OnSaveProxySignMessageListener() {
                @Override
                public void onSubmitProxySign(int enrollAddressId, int expressWay, int enrollWay,
                                              String enrollName, String address,
                                              String receiverName, String receiverMobile, String postCode, int enrollAddressPro,
                                              String enrollAddressCity, int enrollAddressDistrict,
                                              String enrollAddressTown, int enrollAddress,
                                              boolean submitEnable,
                                              IPackageViewListener packageViewListener) {
                    if (saveProxySignListener != null) {
                        // The layout's own submitEnable argument is ignored. It is replaced by
                        // this row's isProxySignMessageSubmit flag, false when there is no bean,
                        // and the row itself is passed as the listener, so the receiver's result
                        // returns to onProxySignSuccess/onApplyFailed here.
                        saveProxySignListener.onSubmitProxySign(enrollAddressId, expressWay, enrollWay,
                                enrollName, address,
                                receiverName, receiverMobile, postCode, enrollAddressPro,
                                enrollAddressCity, enrollAddressDistrict,
                                enrollAddressTown, enrollAddress,
                                goodsBean != null && goodsBean.isProxySignMessageSubmit,
                                BaseProxySignDealView.this);
                    }
                }


                @Override
                public void onSourceIdsMissing(int goodsId, int goodsType) {
                    if (saveProxySignListener != null) {
                        saveProxySignListener.onSourceIdsMissing(goodsId, goodsType);
                    }
                }
            });
        }
    }

    /**
     * 绑定购物车详细数据 主要处理已添加订单的回显逻辑
     *
     * @param goodsBean      商品 bean
     * @param cartDetailList 详细列表
     */
    public void bindCartDetail(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,
                               List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetailList) {
        // Uses the goodsBean parameter, not the field, which is neither read nor updated here. An
        // empty or null list does nothing.
        if (goodsBean != null && cartDetailList != null && cartDetailList.size() > 0) {
            for (CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean detailBean : cartDetailList) {
                if (detailBean != null) {
                    if (detailBean.goods != null) {
                        CartGroupInfo.CartInfoBean.CartListBean.GoodsBean detailGoods = detailBean.goods;
                        // A detail matches when both the cart id and the goods id are equal. Only
                        // the first match fills the layout and makes it visible, and the layout is
                        // not hidden when nothing matches.
                        if (goodsBean.cartId == detailBean.cartId && goodsBean.id == detailGoods.id) {
                            proxyEnrollLayout.setVisibility(VISIBLE);
                            proxyEnrollLayout.fillFromCartDetail(goodsBean, detailBean);
                            break;
                        }
                    }
                }
            }
        }
    }

    public interface OnPackageGoodsCheckListener {

        /**
         * Reports a check change for one goods row, identified by group, child and item positions,
         * together with flags for price decrease and proxy sign.
         */
        void onGoodsChecked(IPackageViewListener view,
                            int groupPosition, int childPosition,
                            int position, boolean isCheck,
                            boolean decPrice, boolean isProxySign);
    }
}
