/*
 * Sends a GET to an address the caller supplies, and since getParams is not overridden, only the
 * base request's parameters go along.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

public class GetJsRequest extends BaseEduRequest{

	private String url;
	public GetJsRequest(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}
	@Override
	public String getMethod() {
		return "GET";
	}
}
