/*
 * Loads a page of course comments by GET from the WebUrl address. The constructor stores a type, a
 * token and the paging values. getParams adds a fixed platform pair and turns the integers into
 * text.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程评论
 */

public class GetGoodsCommentRequest extends BaseEduRequest {
	private int commentType;
	private String token;

	/**
	 * These fields are public and not final, so a caller can move to another page by changing
	 * fromIndex and rowCount on the same object before getParams runs again.
	 */
	public int fromIndex;
	public int rowCount;
	public GetGoodsCommentRequest(int type,String token,int fromIndex,int rowCount) {
		this.commentType = type;
		this.token = token;
		this.fromIndex = fromIndex;
		this.rowCount = rowCount;
	}
	@Override
	public String getUrl() {
			return WebUrl.getInstance().getGoodsCommentUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams(){
		List<BasicNameValuePair> valuePairs = super.getParams();

		// platform is always "android".
		valuePairs.add(new BasicNameValuePair("platform", "android"));
		valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
		valuePairs.add(new BasicNameValuePair("type", String.valueOf(commentType)));
		valuePairs.add(new BasicNameValuePair("from", String.valueOf(fromIndex)));
		valuePairs.add(new BasicNameValuePair("rows", String.valueOf(rowCount)));
		return valuePairs;
	}
	@Override
	public String getMethod() {
		return "GET";
	}
}
