/*
 * Checks and unpacks the JSON body of a 2xx reply. onResponseSuccessful reads the text once and
 * parses it with onPostData. For a wrapped reply it then compares status.code with getSuccessCode
 * and reports a mismatch with the status msg. Otherwise it offers the data to handleSuccess, then
 * gives onSuccess either the JSON value or a Gson object. Every key, the success code and each
 * check are hooks a subclass may override.
 */
package com.android.tiku.architect.net.callback;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.net.HttpConfig;
import com.android.tiku.architect.net.HttpUtils;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a reply of the form {"status": {"code": 0, "msg": ..}, "data": ..}: a code other than the
 * success code is a failure; else handleSuccess may take the data (the whole reply when the caller
 * checks the status itself), or the data is parsed
 * into getResponseType() (left as JSON when that is null) and handed to onSuccess.
 */
public abstract class BaseJsonCallback extends BaseCallback {
    protected Gson mGson = new Gson();

    protected abstract Type getResponseType();

    /** The Gson that turns the data into getResponseType(). */
    protected Gson provideGson() {
        return mGson;
    }

    protected abstract void onSuccess(Object data);

    /** True when the reply was taken in full and onSuccess must not run. */
    protected boolean handleSuccess(Object data) {
        return false;
    }

    protected String getStatusKey() {
        return "status";
    }

    protected String getCodeKey() {
        return "code";
    }

    protected String getDataKey() {
        return "data";
    }

    protected int getSuccessCode() {
        return 0;
    }

    /** A raw reply has no status wrapper: it is parsed whole. */
    protected boolean isRawResponse() {
        return false;
    }

    protected boolean isWrappedResponse() {
        return !isRawResponse();
    }

    protected boolean shouldReadCode() {
        return isStatusChecked();
    }

    /** False when the reply's status code is not checked (the caller reads it itself). */
    protected boolean isStatusChecked() {
        return true;
    }

    /** False when the reply may lack the given field (the data) without being a failure. */
    protected boolean isKeyValid(String key) {
        return true;
    }

    protected boolean isEmptyData(String data) {
        return data == null || data.length() == 0 || "null".equals(data) || "[]".equals(data) || "{}".equals(data);
    }

    /** The reply text as JSON (an object or an array). */
    protected Object onPostData(String json) throws JSONException {
        return parseJson(json);
    }

    public static Object parseJson(String json) throws JSONException {
        return new JSONTokener(json).nextValue();
    }

    @Override
    public void onResponseSuccessful(Response response) {
        try {
            Type type = getResponseType();
            // The body can be read only once, so the text is kept in result and reused for the
            // JSON parse and, on the raw path, the Gson parse.
            String result = HttpUtils.decodeResponse(response.body().string());
            if (!isWrappedResponse()) {
                Object raw = onPostData(result);
                if (handleSuccess(raw)) {
                    return;
                }
                onSuccess(type == null ? raw : provideGson().fromJson(result, type));
                return;
            }
            // A wrapped reply must be a JSON object; an array fails this cast and ends in the
            // catch as ERROR_CODES[1].
            JSONObject obj = (JSONObject) onPostData(result);
            JSONObject status = obj.optJSONObject(getStatusKey());
            // The code starts as the success code, so a reply without a status object, or with one
            // lacking the code key, passes the check; e.g. {"data":1} goes on as a success.
            int code = getSuccessCode();
            if (shouldReadCode() && status != null) {
                code = status.optInt(getCodeKey(), getSuccessCode());
            }
            if (code != getSuccessCode()) {
                onResponseFailure(response, code, status == null ? null : status.optString("msg", null));
                return;
            }
            // handleSuccess runs before the empty-data check, so a subclass that returns true also
            // takes replies whose data is missing or empty.
            if (handleSuccess(isStatusChecked() ? obj.opt(getDataKey()) : obj)) {
                return;
            }
            Object data = obj.opt(getDataKey());
            // opt gives null for a missing key and JSONObject.NULL for a JSON null; both, and any
            // value whose text is "", "[]" or "{}", count as empty unless isKeyValid says
            // otherwise, e.g. "data":[] gives EMPTY_DATA_CODES[0].
            if ((data == null || data == JSONObject.NULL || isEmptyData(data.toString())) && isKeyValid(getDataKey())) {
                onResponseFailure(response, HttpConfig.EMPTY_DATA_CODES[0], null);
                return;
            }
            onSuccess(type == null || data == null ? data : provideGson().fromJson(data.toString(), type));
        } catch (Exception e) {
            e.printStackTrace();
            onResponseFailure(response, HttpConfig.ERROR_CODES[1], null);
        }
    }
}
