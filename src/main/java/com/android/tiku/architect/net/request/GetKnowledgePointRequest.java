/*
 * Fetches the knowledge points of a chapter by GET, sending the token, box, tech and chapter ids
 * after the base pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * API 获取知识点
 */

public class GetKnowledgePointRequest extends BaseEduRequest {
	
	private String token;
	private String boxId;
	private String chapterId;
	private String techId;
	
	/**
	 * Arguments come in the order token, boxId, techId, chapterId, which differs from the field
	 * order, so read the parameter names when calling.
	 */
	public GetKnowledgePointRequest(String token, String boxId, String techId, String chapterId) {
		this.token = token;
		this.boxId = boxId;
		this.chapterId = chapterId;
		this.techId = techId;
	}

	@Override
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        valuePairs.add(new BasicNameValuePair("tech_id", techId));
        valuePairs.add(new BasicNameValuePair("chapter_id", chapterId));
		return valuePairs;
	}

	@Override
	public String getUrl() {
		// Uses an address fixed in this class rather than one from WebUrl, so WebUrl settings do
		// not reach this request.
		return "https://api.example/qbox_api/v1/pratice/get_knowledge_by_chapter_id";
	}

	@Override
	public String getMethod() {
		return "GET";
	}
	
}
