/*
 * Lists the knowledge points in a chapter by GET from the WebUrl address. Four ids come through
 * the constructor. mode is optional and is set afterwards through setMode, before getParams builds
 * the pairs. An empty mode falls back to "0".
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * API 按照章节查询知识点列表
 */

public class GetKnowledgeByChapterIdRequest extends BaseEduRequest {
    private String token;
    private String chapterId;
    private String boxId;
    private String techId;

    private String mode;

    /**
     * Only takes effect if called before getParams; calling it later changes only the next build
     * of the pairs.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Arguments come in the order token, chapterId, boxId, techId.
     */
    public GetKnowledgeByChapterIdRequest(String token, String chapterId, String boxId, String techId) {
        this.token = token;
        this.chapterId = chapterId;
        this.techId = techId;
        this.boxId = boxId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getKnowledgeByChapterIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("chapter_id", chapterId));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        valuePairs.add(new BasicNameValuePair("tech_id", techId));
        // org_id is always "1".
        valuePairs.add(new BasicNameValuePair("org_id", "1"));
        // Null or "" becomes "0", and the field itself is overwritten, so a later getParams also
        // sends "0" unless setMode is called again.
        if (TextUtils.isEmpty(mode)) {
            mode = "0";
        }
        valuePairs.add(new BasicNameValuePair("mode", mode));
        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
