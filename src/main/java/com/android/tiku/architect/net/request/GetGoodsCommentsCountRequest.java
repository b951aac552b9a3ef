/*
 * Counts course comments by GET from the WebUrl address, optionally filtered by read state.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取评论个数
 */

public class GetGoodsCommentsCountRequest extends BaseEduRequest {

	private int isRead;
	private String token;

	/**
	 * @param isRead 是否已读 0/1 0为未读1为已读 小于0不分已读未度的总评论数
	 */
	public GetGoodsCommentsCountRequest(int isRead,String token) {
		this.isRead = isRead;
		this.token = token;
	}
	@Override
	public String getUrl() {
			return WebUrl.getInstance().getGoodsCommentsCountUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams(){
		List<BasicNameValuePair> valuePairs = super.getParams();

		valuePairs.add(new BasicNameValuePair("platform", "android"));
		valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
		// A negative isRead drops the filter. isRead 1 sends isRead=1 and 0 sends isRead=0, while
		// -1 sends no isRead pair, so the count covers both states. Values above 1 are still sent.
		if (isRead >= 0) {
			valuePairs.add(new BasicNameValuePair("isRead", String.valueOf(isRead)));
		}
		return valuePairs;
	}
	@Override
	public String getMethod() {
		return "GET";
	}
}
