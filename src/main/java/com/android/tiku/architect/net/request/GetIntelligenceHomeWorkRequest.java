/*
 * Requests an automatically assembled paper by GET from the WebUrl address. The caller passes only
 * the box id, tech id and question count. The token is read through UserHelper inside getParams
 * each time it runs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * APi 智能组卷
 */

public class GetIntelligenceHomeWorkRequest extends BaseEduRequest {
	private long boxId;
	private long techId;
	private int num;
	/**
	 * Starts at -1, the value getParams treats as not set.
	 */
	private int questionTypes = -1;

	public GetIntelligenceHomeWorkRequest(long boxId, long techId, int num) {
		this.boxId = boxId;
		this.techId = techId;
		this.num = num;
	}

	@Override
	public String getUrl() {
		return WebUrl.getInstance().getIntelligenceHomeWorkUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> valuePairs = super.getParams();
		// The passport is read at call time, so a login change between building and sending the
		// request is reflected.
		valuePairs.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
		valuePairs.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
		valuePairs.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
		valuePairs.add(new BasicNameValuePair("num", String.valueOf(num)));
		// -1 means question_types is left out of the query.
		if (questionTypes != -1) {
			valuePairs.add(new BasicNameValuePair("question_types", String.valueOf(questionTypes)));
		}
		return valuePairs;
	}

	@Override
	public String getMethod() {
		return "GET";
	}
}
