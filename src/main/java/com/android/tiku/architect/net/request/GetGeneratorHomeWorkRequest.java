/*
 * Asks the server by GET to generate a homework set, using the WebUrl address. The token is not
 * passed in; getParams reads the passport through UserHelper each time it runs. Every numeric
 * field is sent as text, and questionTypes is the only one that can be left out, when it is -1.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * APi 生成作业
 */
public class GetGeneratorHomeWorkRequest extends BaseEduRequest {

	private long boxId;
	private long techId;
	private int objId;
	private int objType;
	private int mode;
	private int num;
	private int questionTypes;

	/**
	 * There are seven positional arguments of similar types: boxId and techId are long and the
	 * rest are int, so swapping two of them still compiles without warning.
	 */
	public GetGeneratorHomeWorkRequest(long boxId, long techId, int objId,
										int objType, int mode, int num, int questionTypes) {
		this.boxId = boxId;
		this.techId = techId;
		this.objId = objId;
		this.objType = objType;
		this.mode = mode;
		this.num = num;
		this.questionTypes = questionTypes;
	}

	@Override
	public String getUrl() {
		return WebUrl.getInstance().getGeneratorHomeWorkUrl();
	}

	@Override
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> valuePairs = super.getParams();
		// The passport is read at call time, so the current login state is what gets sent.
		valuePairs.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
		valuePairs.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
		valuePairs.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
		// obj_id, obj_type, mode and num are always sent; unlike in the wrong-question request, a
		// -1 here goes out as "-1".
		valuePairs.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
		valuePairs.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
		valuePairs.add(new BasicNameValuePair("mode", String.valueOf(mode)));
		valuePairs.add(new BasicNameValuePair("num", String.valueOf(num)));
		// questionTypes 3 adds question_types=3, while -1 adds nothing.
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
