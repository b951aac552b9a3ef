package com.velrono.data.server.msgcenter;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Messages of the user: the unread list and the ones to pop up on the home screen.
 */
public interface IMsgCenterApi {

    @GET("/uc/message/getUnreadList")
    Observable<MessageListRes> getMessageList(@Query("uid") long uid, @Query("passport") String passport);

    @GET("/uc/message/getPopList")
    Observable<MessageListRes> getPopMsgList(@Query("uid") long uid, @Query("passport") String passport);
}
