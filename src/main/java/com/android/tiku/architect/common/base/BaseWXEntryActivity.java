/*
 * Receives callbacks from the WeChat open SDK. WeChat starts this activity, and its intent goes to
 * an IWXAPI built with the configured app id. The SDK then calls onReq for requests sent from
 * WeChat, or onResp for the results of login and share calls. A successful login reaches the rest
 * of the app as a broadcast carrying the auth code, while a share result becomes a toast and, on
 * success, an EventBus message. A mini-program message opens a redirect intent, and every handled
 * path ends in finish(), so the activity has no visible lifetime of its own.
 */
package com.android.tiku.architect.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.utils.MiniProgramRedirection;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

/**
 * 微信登录回调
 *
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent WeChat launched this activity with and calls back onReq
        // or onResp on this handler.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, which onResp relies on when it rebuilds the login
        // response from the intent extras.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only show-message requests are acted on; other request types neither redirect nor finish
        // the activity.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            handleShowMessage((ShowMessageFromWX.Req) baseReq);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Holds a string resource id for the share toast; it stays 0 on the login path, where no
        // share toast is shown.
        int result = 0;
        int type = resp.getType();
        YLog.info(this, "wx resp " + type);
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH://微信登录
                SendAuth.Resp authResp = new SendAuth.Resp(this.getIntent().getExtras());
                YLog.debug(this, "auth result is " + authResp.errCode + " and state is " + authResp.state);
                // A nonzero errCode means authorisation did not succeed; the code is appended to
                // the toast text.
                if (authResp.errCode != 0) {
                    ToastUtils.showShort(getApplicationContext(), "用户授权失败！" + authResp.errCode);
                } else {
                    // On errCode 0 the one-time code is not used here but handed on in a broadcast
                    // with action action_wx_third_login.
                    sendWxLoginResult(authResp.code);
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = R.string.share_success;
                        CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.ON_SHARE_COURSE_WX_SUCCESS);
                        EventBus.getDefault().post(commonMessage);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = R.string.share_cancel;
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = R.string.share_deny;
                        break;
                    default:
                        result = R.string.share_unknown;
                        break;
                }
                // All four share outcomes reach this toast; only ERR_OK also posts the success
                // message.
                ToastUtils.show(BaseWXEntryActivity.this, result, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
        // Reached for every response type, including the ones the switch ignores.
        finish();
    }

    private void sendWxLoginResult(String code) {
        Intent intent = new Intent("action_wx_third_login");
        intent.putExtra("extra_wx_code_result", code);
        sendBroadcast(intent);
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage wxMsg = req.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        String path = wxMsg.messageExt;
        // Only a non-empty messageExt that begins with "miniprogram" is redirected; the activity
        // finishes either way.
        if (!TextUtils.isEmpty(path) && path.startsWith("miniprogram")) {
            startActivity(MiniProgramRedirection.createRedirectIntent(this, wxMsg.messageExt, null));
        }
        finish();
    }
}
