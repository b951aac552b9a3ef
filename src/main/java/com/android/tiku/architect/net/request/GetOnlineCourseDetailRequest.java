/*
 * Builds a GET request for one online course's details. The address comes from WebUrl, and the
 * object id and type are sent as decimal text after the platform and the token.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetOnlineCourseDetailRequest extends BaseEduRequest{
    private String token;
    private long objId;
    private int objType;

    public GetOnlineCourseDetailRequest(String token, long objId, int objType) {
        this.token = token;
        this.objId = objId;
        this.objType = objType;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getOnlineCourseDetailUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("platform", "android"));
        param.add(new BasicNameValuePair("zaltenex_token", token));
        // Both numbers are turned into text here, so objId 123 becomes "123" and objType 2 becomes
        // "2". Being primitives, they can never be null.
        param.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        param.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
