/*
 * Sends a crash report as a POST to a fixed address that does not come from WebUrl. The caller
 * builds the OkHttp body, and getBody hands it to the base class unchanged.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import okhttp3.RequestBody;

public class PostUploadCrashRequest extends BaseEduRequest {
    /**
     * Held exactly as given and never altered here, so the caller decides its content type and
     * encoding.
     */
    private final RequestBody body;

    public PostUploadCrashRequest(RequestBody body) {
        this.body = body;
    }

    @Override
    protected RequestBody getBody() {
        return body;
    }

    @Override
    public String getUrl() {
        return "http://crash-report.example/feedback.php";
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
