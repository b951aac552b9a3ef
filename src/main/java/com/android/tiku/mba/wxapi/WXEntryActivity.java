/*
 * Handles WeChat SDK callbacks for share results and for messages opened from WeChat. The IWXAPI
 * built in onCreate is kept in a field so that onNewIntent can dispatch later intents through the
 * same object. onReq sends show-message requests to handleShowMessage, which may start a
 * mini-program redirect. onResp turns a send-message result into a toast, with an EventBus post on
 * success. Both handleShowMessage and onResp finish the activity.
 */
package com.android.tiku.mba.wxapi;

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
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

/**
 * 微信分享是结果回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument is the SDK's signature-check flag, unlike the two-argument form the
        // payment activities use. The result is kept because onNewIntent reuses it.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only show-message requests are handled; other request types return without finishing the
        // activity.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMessage((ShowMessageFromWX.Req) baseReq);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        YLog.log(this, "wx resp " + type);
        // Only send-message (share) responses get a toast; any other response type goes straight
        // to finish.
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            int errCode = baseResp.errCode;
            int str;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    str = R.string.share_success;
                    // Only a successful share notifies subscribers; cancel, denial and other codes
                    // just pick a string resource for the toast.
                    CommonMessage message = new CommonMessage(CommonMessage.Type.ON_SHARE_COURSE_WX_SUCCESS);
                    EventBus.getDefault().post(message);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    str = R.string.share_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    str = R.string.share_deny;
                    break;
                default:
                    str = R.string.share_unknown;
                    break;
            }

            ToastUtils.show(WXEntryActivity.this, str, Toast.LENGTH_SHORT);
        }
        finish();
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        WXAppExtendObject appExtendObject = (WXAppExtendObject) msg.mediaObject;
        // 跳转到小程序
        if(!TextUtils.isEmpty(msg.messageExt) && msg.messageExt.startsWith("miniprogram")){
            Intent mpRedirectIntent  =MiniProgramRedirection.createRedirectIntent(this,msg.messageExt,null);
            startActivity(mpRedirectIntent);
        }
        // Runs whether or not a redirect was started, so this activity closes after every
        // show-message request.
        finish();
    }
}
