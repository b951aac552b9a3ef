/*
 * Declares the one blocking call to the second host's free live class list, with Retrofit 1
 * annotations for the path and query names.
 */
package com.android.tiku.architect.data;

import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

public interface IServerHQWXApi {

    @GET("/zhibo/api/freeClassList")
    FreeOnLiveCourseResponse getFreeLiveClassRes(@Query("examId") String examId, @Query("passportCors") String passportCors) throws Exception;

}
