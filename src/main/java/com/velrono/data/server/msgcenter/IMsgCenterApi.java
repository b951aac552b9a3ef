/*
 * Retrofit declaration in which each method maps to a GET request with uid and passport in the
 * query string; the returned Observable sends the request only when subscribed.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Messages of the user: the unread list, the ones to pop up on the home screen, the unread count and
 * marking messages read (ids joined by commas).
 */
public interface IMsgCenterApi {

    @GET("/uc/message/getUnreadList")
    Observable<MessageListRes> getMessageList(@Query("uid") long uid, @Query("passport") String passport);

    @GET("/uc/message/getPopList")
    Observable<MessageListRes> getPopMsgList(@Query("uid") long uid, @Query("passport") String passport);

    @GET("/msg/getUnreadCount")
    Observable<UnReadMsgRes> getUnreadCount(@Query("uid") long uid, @Query("passport") String passport);

    /**
     * For messages 3 and 7, msgIds is "3,7"; the reply is a plain BaseRes with no payload.
     */
    @GET("/msg/markRead")
    Observable<BaseRes> markRead(@Query("uid") long uid, @Query("passport") String passport, @Query("msgIds") String msgIds);
}
