/*
 * Keeps one PayApi, made lazily against the base URL from DataApiConfig, and declares its three
 * calls. Callers reach the client through getInstance().getPayApi() and subscribe to the returned
 * Observables themselves.
 */
package com.zaltenex.newclass.pay.data.repository;

import com.velrono.data.DataApiConfig;
import com.velrono.data.courseschedule.BaseApi;
import com.zaltenex.newclass.pay.data.response.OrderInfoRes;
import com.zaltenex.newclass.pay.model.PayModel;

import com.velrono.data.server.response.CreateOrderRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The pay screens' client of the app API, made once on first use. */
public class PayApiFactory {
    private static final PayApiFactory INSTANCE = new PayApiFactory();
    private PayApi payApi;

    public static PayApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads asking at once make only one client. The base URL is read only
     * on that first call, so a later change to it is not picked up.
     */
    public synchronized PayApi getPayApi() {
        if (payApi == null) {
            payApi = BaseApi.createApi(DataApiConfig.getInstance().getKjApiBaseUrl(), PayApi.class);
        }
        return payApi;
    }

    public interface PayApi {
        @GET("/mobile/v2/order/getOrderInfo")
        Observable<OrderInfoRes> getOrderInfo(@Query("zaltenex_token") String token, @Query("orderCode") String orderCode);

        /**
         * A form-encoded POST whose goodsIds field carries all goods ids as one string, together
         * with the group id.
         */
        @FormUrlEncoded
        @POST("/mobile/v2/order/createOrder")
        Observable<CreateOrderRes> createOrder(@Field("zaltenex_token") String token, @Field("goodsIds") String goodsIds,
                                               @Field("groupId") int groupId);

        /** What paying money in stage instalments costs. */
        @GET("/mobile/v2/trade/hbfqMoneyDesc")
        Observable<PayModel.UnitInfoRes> getHbfqMoneyDesc(@Query("zaltenex_token") String token,
                                                         @Query("money") double money, @Query("stage") int stage);
    }
}
