/*
 * Declares the Retrofit interface of the order calls and keeps one client of it behind an eagerly
 * made singleton. getOrderApi builds the client on first call from the configured base URL and
 * returns that same client afterwards. GET methods send their arguments as query parameters; the
 * POST methods are form-encoded and send theirs as fields.
 */
package com.zaltenex.newclass.order.data.repository;

import com.velrono.data.DataApiConfig;
import com.velrono.data.courseschedule.BaseApi;
import com.velrono.data.server.helpcenter.response.OrderProblemListRes;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.zaltenex.newclass.pay.data.response.OrderDetailRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The order screens' client of the app API (orders by their number), made once on first use. */
public class OrderApiFactory {
    private static final OrderApiFactory INSTANCE = new OrderApiFactory();
    private OrderApi orderApi;

    public static OrderApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two first calls cannot both build a client; the base URL is read only then,
     * so later changes to it do not reach this client.
     */
    public synchronized OrderApi getOrderApi() {
        if (orderApi == null) {
            orderApi = BaseApi.createApi(DataApiConfig.getInstance().getJApiBaseUrl(), OrderApi.class);
        }
        return orderApi;
    }

    public interface OrderApi {
        @GET("/buy/order/getOrderDetail")
        Observable<OrderDetailRes> getOrderDetail(@Query("orderNo") String orderNo, @Query("buyerId") long buyerId);

        @FormUrlEncoded
        @POST("/buy/order/cancelOrder")
        Observable<BaseRes> cancelOrder(@Field("orderNo") String orderNo, @Field("sourceOrderId") long sourceOrderId);

        /**
         * Sends the same fields as cancelOrder plus a goodsId.
         */
        @FormUrlEncoded
        @POST("/buy/order/cancelOrderGoods")
        Observable<BaseRes> cancelOrderGoods(@Field("orderNo") String orderNo, @Field("sourceOrderId") long sourceOrderId,
                                             @Field("goodsId") long goodsId);

        /**
         * invoiceMoney goes out as the double's string form, so 12.5 is sent as "12.5".
         */
        @FormUrlEncoded
        @POST("/buy/order/applyInvoice")
        Observable<BaseRes> applyInvoice(@Field("passport") String passport, @Field("buyOrderId") long buyOrderId,
                                         @Field("invoiceMoney") double invoiceMoney, @Field("invoiceType") int invoiceType);

        @GET("/helpCenter/getOrderProblemList")
        Observable<OrderProblemListRes> getOrderProblemList(@Query("bizType") int bizType);

        @GET("/sheetOption/getProxySignDetail")
        Observable<ProxySignDetailRes> getProxySignDetail(@Query("userId") String userId, @Query("proxySignId") long proxySignId,
                                                          @Query("type") int type);
    }
}
