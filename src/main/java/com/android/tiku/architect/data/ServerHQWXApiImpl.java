/*
 * Builds the free live class request on a second fixed host and sends it as a blocking GET through
 * the shared IHqHttp wrapper. Unlike the api host client, it adds none of the common parameters.
 */
package com.android.tiku.architect.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import retrofit.http.Query;

public class ServerHQWXApiImpl implements IServerHQWXApi {

    private IHqHttp mHttp;

    public ServerHQWXApiImpl(IHqHttp hqHttp){
        mHttp = hqHttp;
    }

    private String getUrl(@NonNull String param){
        return "https://www.example"+param;
    }

    private Hashtable<String, String> newParams(){
        return new Hashtable<>();
    }

    private void addParams(Hashtable<String, String> params, String key, Object value){
        if (value == null){
            return;
        }
        params.put(key, String.valueOf(value));
    }

    @Override
    public FreeOnLiveCourseResponse getFreeLiveClassRes(@Query("examId") String examId, @Query("passportCors") String passportCors) throws Exception {
        String url = getUrl("/zhibo/api/freeClassList");
        Hashtable<String, String> params = newParams();
        addParams(params, "examId", examId);
        // TextUtils.isEmpty is true for both null and "", so passportCors is sent only when it has
        // content. A null examId is dropped by addParams.
        if (!TextUtils.isEmpty(passportCors)){
            addParams(params, "passportCors", passportCors);
        }
        return mHttp.get(url, params, FreeOnLiveCourseResponse.class);
    }
}
