/*
 * Retrofit form-encoded POST calls that follow or unfollow an author. Each sends the token and the
 * author id and returns an RxJava observable of the base response.
 */
package com.velrono.data.server.discover;

import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface IDiscoverApi {
    @FormUrlEncoded
    @POST("/content/author/follow")
    Observable<BaseRes> followAuthor(@Field("zaltenex_token") String token, @Field("authorId") long authorId);

    /**
     * Takes the same fields as followAuthor; only the path differs.
     */
    @FormUrlEncoded
    @POST("/content/author/unFollow")
    Observable<BaseRes> unFollowAuthor(@Field("zaltenex_token") String token, @Field("authorId") long authorId);
}
