/*
 * Builds the GET query for the already-wrong questions endpoint, whose address comes from WebUrl.
 * The constructor only stores the five values. getParams appends them as named pairs to the list
 * from the base request, and sends obj_id only when it is non-empty.
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * API 已做错题
 */
public class GetDoneErrorQuestionRequest extends BaseEduRequest {
	private String token;
	private String boxId;
	private String teachBookId;
	private String objId;
	private String objType;
	
    /**
     * Arguments come in the order token, boxId, objType, objId, teachBookId, which is not the
     * field order, so check positions at call sites.
     */
    public GetDoneErrorQuestionRequest(String token,
			String boxId, String objType, String objId, String teachBookId) {
		this.token = token;
		this.boxId = boxId;
		this.objId = objId;
		this.objType = objType;
		this.teachBookId = teachBookId;
	}
    
	@Override
	public String getUrl() {
		return WebUrl.getInstance().getDoneErrorQuestionUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("teach_book_id", teachBookId));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        // objType is already a String here; String.valueOf turns a null value into the text "null"
        // instead of leaving the pair out.
        valuePairs.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        // TextUtils.isEmpty is true for both null and "", so either one leaves obj_id out
        // entirely.
        if(!TextUtils.isEmpty(objId)) {
        	valuePairs.add(new BasicNameValuePair("obj_id", objId));
        }
        return valuePairs;
    }
	
	@Override
	public String getMethod() {
		return "GET";
	}
}
