/*
 * Callbacks a goods view on the order screen implements to learn how cart deletes, proxy sign-up
 * and applying ended.
 */
package com.zaltenex.newclass.order;

/** A goods view on the order screen that hears how its proxy sign-up and cart changes went. */
public interface IPackageViewListener {
    void setOnDelCartDetailFailure(boolean detailSuccess);

    void onProxySignCancelled(boolean isKf);

    void onProxySignSuccess();

    void onApplyFailed();

    void onBuyEnabled();
}
