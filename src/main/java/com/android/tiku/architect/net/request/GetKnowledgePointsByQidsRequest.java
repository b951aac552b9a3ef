/*
 * Looks up the knowledge points for the given question ids by GET from the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * api 根据qid获取知识点列表
 */
public class GetKnowledgePointsByQidsRequest extends BaseEduRequest {

	/**
	 * All ids go in one string; the class does no splitting or checking, so the caller must format
	 * the list before construction.
	 */
	private String questionIds;

	public GetKnowledgePointsByQidsRequest(String questionIds) {
		this.questionIds = questionIds;
	}

	@Override
	public String getUrl() {
		return WebUrl.getInstance().getKnowledgePointsByQidsUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> valuePairs = super.getParams();
		valuePairs.add(new BasicNameValuePair("qeustion_ids", questionIds));
		return valuePairs;
	}

	@Override
	public String getMethod() {
		return "GET";
	}
	
}
