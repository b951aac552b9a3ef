/*
 * Gates a routed URI request on the invoice setting: if OrderConstant.invoiceWay equals "2" it
 * opens the invoice page and ends the request, otherwise it passes the request down the chain. The
 * setting is fetched from the goods dictionary under "invoice_way" and kept in that static field,
 * so later requests skip the network call.
 */
package com.zaltenex.newclass.order.makereceipt;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.response.GoodsDictRes;
import com.zaltenex.newclass.order.OrderConstant;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Redirects to the invoice page when the configured invoice way is "2",
 * otherwise lets the request continue.
 */
public class MakeReceiptInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull @NotNull UriRequest uriRequest, @NonNull @NotNull UriCallback uriCallback) {
        // An empty or null cached value triggers the fetch; a value stored by an earlier fetch is
        // used directly in the else branch.
        if (TextUtils.isEmpty(OrderConstant.invoiceWay)){
            Observable<GoodsDictRes> observable = DataApiFactory.getInstance().getGoodsApi().getGoodsDict("invoice_way");
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where the page is opened and the callback invoked.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GoodsDictRes>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed fetch lets the request continue instead of blocking it, and
                            // leaves the cache empty so the next request fetches again.
                            uriCallback.onNext();
                        }

                        @Override
                        public void onNext(GoodsDictRes goodsDictRes) {
                            if (goodsDictRes.isSuccessful() && goodsDictRes.getData() != null){
                                // Caches whatever value comes back, not only "2", so later
                                // requests take the cached branch.
                                OrderConstant.invoiceWay = goodsDictRes.getData().getDictValue();
                                if (TextUtils.equals(goodsDictRes.getData().getDictValue(), "2")){
                                    ServiceFactory.getAppService().openInvoicePage(null, uriRequest.getContext(), "", "", "", null, null, "", "");
                                    // Completing with code 200 stops the chain so the requested
                                    // target is not opened; onNext in the other branches forwards
                                    // it instead.
                                    uriCallback.onComplete(200
                                    );
                                } else {
                                    uriCallback.onNext();
                                }
                            } else {
                                uriCallback.onNext();
                            }
                        }
                    });
        } else {
            if (TextUtils.equals(OrderConstant.invoiceWay, "2")){
                ServiceFactory.getAppService().openInvoicePage(null, uriRequest.getContext(), "", "", "", null, null, "", "");
                uriCallback.onComplete(200);
            } else {
                uriCallback.onNext();
            }
        }
    }
}
