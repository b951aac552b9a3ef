/*
 * Describes a GET to the wrong-question list URL that carries the user's token, the box, the first
 * and second category, the chapter and the paging values as query parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A page of the user's wrong questions of a box, narrowed to one chapter of the given categories.
 */
public class GetErrorQuestionListByChapterRequest extends BaseEduRequest {
    /**
     * All values are kept as strings and sent as given; a null one is left out of the query by
     * BaseEduRequest.build.
     */
    private final String token;
    private final String boxId;
    private final String firstCategoryId;
    private final String secondCategoryId;
    private final String chapterId;
    private final String from;
    private final String rows;

    public GetErrorQuestionListByChapterRequest(String token, String boxId, String firstCategoryId, String secondCategoryId,
                                                String chapterId, String from, String rows) {
        this.token = token;
        this.boxId = boxId;
        this.firstCategoryId = firstCategoryId;
        this.secondCategoryId = secondCategoryId;
        this.chapterId = chapterId;
        this.from = from;
        this.rows = rows;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getErrorQuestionListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starts from the base list, which is empty in BaseEduRequest, so any parameters a parent
        // class adds come first.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("first_category", firstCategoryId));
        params.add(new BasicNameValuePair("second_category", secondCategoryId));
        params.add(new BasicNameValuePair("chapter_id", chapterId));
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("rows", rows));
        return params;
    }

    /**
     * GET makes build put every parameter into the URL query rather than a form body.
     */
    @Override
    public String getMethod() {
        return "GET";
    }
}
