/*
 * Gives the member club a single Retrofit client, built lazily. INSTANCE is created with the
 * class. getMemberApi builds the MemberApi client on the first call from the J API base url and
 * returns that same client afterwards.
 */
package com.zaltenex.newclass.member.data.repository;

import com.velrono.data.DataApiConfig;
import com.velrono.data.courseschedule.BaseApi;
import com.zaltenex.newclass.member.data.response.MemberCostRecordDetailRes;
import com.zaltenex.newclass.member.data.response.UserMemberTotalInfoRes;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The member club's client of the app API, made once on first use. No member API is in the tree: its
 * paths are invented, in the style of the mall's.
 */
public class MemberApiFactory {
    private static final MemberApiFactory INSTANCE = new MemberApiFactory();
    private MemberApi memberApi;

    public static MemberApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads making the first call still build only one client.
     */
    public synchronized MemberApi getMemberApi() {
        if (memberApi == null) {
            memberApi = BaseApi.createApi(DataApiConfig.getInstance().getJApiBaseUrl(), MemberApi.class);
        }
        return memberApi;
    }

    /**
     * Each call sends the account token as a query parameter and returns an Rx Observable of the
     * reply.
     */
    public interface MemberApi {
        /** The user's member level with its privileges. */
        @GET("/uc/member/getUserMemberTotalInfo")
        Observable<UserMemberTotalInfoRes> getUserMemberTotalInfo(@Query("zaltenex_token") String token);

        /** What the user has spent. */
        @GET("/uc/member/getCostRecordDetail")
        Observable<MemberCostRecordDetailRes> getCostRecordDetail(@Query("zaltenex_token") String token);
    }
}
