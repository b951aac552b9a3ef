/*
 * Builds a GET request for a box's chapter list, sending token, box ID, tech ID and a mode that
 * setMode may supply and that falls back to "0".
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取章节列表
 */
public class GetChapterListRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String techId;
    private String mode;// 为空时按 "0" 提交

    public GetChapterListRequest(String token,String box_id,String tech_id){
        this.token = token;
        boxId = box_id;
        techId = tech_id;
    }

    public void setMode(String mode){
        this.mode = mode;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getChapterListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("tech_id", techId));
        // The fallback is written back into the field, so after the first getParams an empty mode
        // stays "0" on later calls; a later setMode call still replaces it.
        if(TextUtils.isEmpty(mode)){
            mode = "0";
        }
        params.add(new BasicNameValuePair("mode", mode));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
