/*
 * Turns an upgrade-check reply into success or failure for the base callback. The body is decoded
 * with HttpUtils.decodeResponse. A wrapped reply must carry the success code under the status key
 * and non-empty data under the data key before handleSuccess or Gson receives it, while an
 * unwrapped reply goes straight to them. Any exception, including a JSON or cast error, ends in
 * onResponseFailure with code 100001.
 */
package com.android.tiku.architect.net.download;

import android.content.Context;
import android.util.Log;

import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.HttpConfig;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeJsonUICallback extends BaseJsonUICallback {

    public UpgradeJsonUICallback(Context context, IBaseLoadHandler baseLoadHandler) {
        super(context, baseLoadHandler);
    }

    @Override
    public void onResponseSuccessful(Response response) {

        try {
            Type type = getResponseType();

            // string() consumes the body, so it can be read only once.
            String result = response.body().string();
            Log.d("result", "result-------------->>" + result);
            if (isWrappedResponse()) {

                JSONObject obj = (JSONObject)onPostData(HttpUtils.decodeResponse(result));
                JSONObject dataResult = obj.optJSONObject(getStatusKey());
                int _code = getSuccessCode();
                // Without shouldReadCode, the code stays at the success value and the check below
                // always passes.
                if (shouldReadCode()) {
                    _code = (Integer)dataResult.get(getCodeKey());
                }
                if (_code != getSuccessCode()) {
                    onResponseFailure(response, _code, null);
                    return;
                }
                Object o = obj.opt(getDataKey());
                if (isEmptyData(o.toString())) {
                    onResponseFailure(response, HttpConfig.ERROR_CODES[0], null);
                    return;
                }
                // A true result means handleSuccess dealt with the reply itself, so onSuccess is
                // skipped.
                if (handleSuccess(obj)) {
                    return;
                }
                onSuccess(mGson.fromJson(o.toString(), type));
            } else {
                String decoded = HttpUtils.decodeResponse(result);
                if (handleSuccess(new JSONObject(decoded))) {
                    return;
                }
                onSuccess(mGson.fromJson(decoded, type));
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                Log.e(this.getClass().getSimpleName(),
                        "Response may not be 'stats-data' formation",
                        e);
            } else if (e instanceof NullPointerException) {
                Log.e(this.getClass().getSimpleName(),
                        "Npe occurs at onResponseSuccessful method",
                        e);
            } else {
                e.printStackTrace();
            }
            //当解析异常时
            onResponseFailure(response,100001,null);
        }
    }

    @Override
    protected Type getResponseType() {
        return null;
    }

}
