/*
 * Wraps the integration with the DD app: every entry point first confirms the fixed target package
 * and, when enabled at construction, that its MD5 signature matches a fixed value. It then reaches
 * the app through DDMessage (register and unregister), DDMessageAct (sending requests) or a launch
 * intent. The app id in mAppId is appended to the register and unregister actions and sent with
 * every request, so registerApp can replace it for later calls. handleIntent works the other way,
 * turning incoming intents into response or request objects for a caller's handler.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.DDMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMessageAct;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.android.dingtalk.share.ddsharemodule.plugin.DDVersionCheck;
import com.android.dingtalk.share.ddsharemodule.plugin.SignatureCheck;

/**
 * IDDShareApi implement
 */
public class DDShareApi implements IDDShareApi {

    private Context mContext;
    /**
     * Set by the constructor. registerApp replaces it only with a non-null argument, and
     * unregisterApp refuses to send while it is null or empty.
     */
    private String mAppId;
    private static final String TAG = "DDShareApi";
    /**
     * When false, checkSumConsistent(String) always passes, and the package-installed check
     * becomes the only gate.
     */
    private boolean mNeedSignatureCheck;

    /**
     * 构造函数，未检查钉钉app的签名
     *
     * @param context  应用程序上下文
     * @param appId    注册到ＤＤ平台的ＡｐｐＩｄ
     */
    public DDShareApi(Context context, String appId) {
        this(context, appId, false);
    }

    /**
     * 构造函数，需要第三方传入是否要做内置验签
     *
     * @param context              应用程序上下文
     * @param appId                注册到ＤＤ平台的ＡｐｐＩｄ
     * @param checkDDAppSignature  true：检查钉钉app的签名；false：不检查钉钉app的签名
     */
    public DDShareApi(Context context, String appId, boolean checkDDAppSignature) {
        mContext = context;
        mAppId = appId;
        mNeedSignatureCheck = checkDDAppSignature;
    }

    /**
     * 检查签名，外部不使用
     *
     * @param packageName 钉钉包名
     * @return boolean
     */
    private boolean checkSumConsistent(String packageName) {
        // Returns before touching the package manager. With checking off this yields true even
        // when the package is absent.
        if (!mNeedSignatureCheck) {
            Log.d(TAG, "ignore dd app signature validation");
            return true;
        }

        // TextUtils.equals treats null as a non-match, so a null signature fails the comparison
        // without throwing.
        String signature = SignatureCheck.getMD5Signature(mContext, packageName);
        if (TextUtils.equals(signature, "d2cef93010963d9273440efe6a05dd8d")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查两个md5是否一致
     *
     * @param lhs md5A
     * @param rhs md5B
     * @return boolean
     */
    private static boolean checkSumConsistent(byte[] lhs, byte[] rhs) {
        if (lhs == null || lhs.length == 0 || rhs == null || rhs.length == 0) {
            Log.e(TAG, "checkSumConsistent fail, invalid arguments");
            return false;
        }

        if (lhs.length != rhs.length) {
            Log.e(TAG, "checkSumConsistent fail, length is different");
            return false;
        }

        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] != rhs[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getDDSupportAPI() {
        // Yields 0 when the package is missing or fails the signature check, which makes
        // isDDSupportAPI and isDDSupportDingAPI both false. 0 is also the default passed to the
        // metadata lookup.
        if (isDDAppInstalled()) {
            return DDVersionCheck.getSdkVersionFromMetaData(mContext, 0);
        } else {
            Log.e(TAG, "open dd app failed, not installed or signature check failed");
            return 0;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IDDAPIEventHandler eventHandler) {
        // The sender-package extra is required. An intent without it, or a null handler, is
        // rejected before the command is read.
        String appPkg = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");

        if (appPkg == null || appPkg.length() == 0 || eventHandler == null) {
            Log.e("TAG", "invalid argument");
            return false;
        }

        // A missing command extra reads as 0, which falls to the default branch and returns false.
        int cmd = intent.getIntExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 0);
        switch (cmd) {
            case 1:
            case 2:
                // Commands 1 and 2 are delivered as responses and 3 and 4 as requests, each
                // rebuilt from the full extras bundle.
                eventHandler.onResp(new SendMessageToDD.Resp(intent.getExtras()));
                return true;
            case 3:
            case 4:
                eventHandler.onReq(new SendMessageToDD.Req(intent.getExtras()));
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isDDAppInstalled() {
        try {
            // The signature is compared separately through checkSumConsistent. A missing package
            // raises NameNotFoundException, which maps to false.
            PackageInfo info = mContext.getPackageManager().getPackageInfo("com.alibaba.android.rimet", PackageManager.GET_SIGNATURES);

            if (info == null || !checkSumConsistent("com.alibaba.android.rimet")) {
                return false;
            }

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isDDSupportAPI() {
        // The comparison is strict, so a reported value exactly equal to the threshold counts as
        // unsupported.
        return getDDSupportAPI() > 20151125;
    }

    @Override
    public boolean isDDSupportDingAPI() {
        return getDDSupportAPI() > 20160214;
    }

    @Override
    public boolean openDDApp() {
        if (!isDDAppInstalled()) {
            Log.e(TAG, "open dd app failed, not installed or signature check failed");
            return false;
        }

        try {
            // Any exception from resolving or starting the launch activity is logged and turned
            // into false.
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet");
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start dd Main Activity fail, exception = " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        // Unlike openDDApp, this does not first confirm the package is installed. With signature
        // checking off, the message is sent regardless.
        if (!checkSumConsistent("com.alibaba.android.rimet")) {
            Log.e(TAG, "register app failed for alipay app signature check failed");
            return false;
        }

        if (appId != null) {
            mAppId = appId;
        }

        Log.d(TAG, "register app " + mContext.getPackageName());
        // The action string is the register prefix with the current app id appended. A null id
        // would be concatenated as the text "null".
        DDMessage.send(mContext, "com.alibaba.android.rimet", ShareConstant.PERMISSION_ACTION_HANDLE_APP_REGISTER, ShareConstant.ACTION_APP_REGISTER + mAppId);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!checkSumConsistent("com.alibaba.android.rimet")) {
            Log.e(TAG, "sendReq failed for dd app signature check failed");
            return false;
        }

        // Validation runs after the signature gate and before serialization. req must be non-null,
        // or this line throws.
        if (!req.checkArgs()) {
            Log.e(TAG, "sendReq checkArgs fail");
            return false;
        }

        // The request writes its command type and transaction into a fresh Bundle, which is handed
        // to the friend-send path together with the app id.
        Bundle data = new Bundle();
        req.toBundle(data);
        return DDMessageAct.sendDDFriend(mContext, mAppId, data);
    }

    @Override
    public boolean sendReqToDing(BaseReq req) {
        if (!checkSumConsistent("com.alibaba.android.rimet")) {
            Log.e(TAG, "sendReq failed for dd app signature check failed");
            return false;
        }

        if (!req.checkArgs()) {
            Log.e(TAG, "sendReq checkArgs fail");
            return false;
        }

        // This is the same sequence as sendReq. Only the DDMessageAct target differs.
        Bundle data = new Bundle();
        req.toBundle(data);
        return DDMessageAct.sendDing(mContext, mAppId, data);
    }

    @Override
    public void unregisterApp() {
        if (!checkSumConsistent("com.alibaba.android.rimet")) {
            Log.e(TAG, "unregister app failed for dd app signature check failed");
            return;
        }

        // The empty id is guarded here, whereas registerApp sends whatever mAppId holds.
        if (mAppId == null || mAppId.length() == 0) {
            Log.e(TAG, "unregisterApp fail, appId is empty");
            return;
        }

        Log.d(TAG, "unregister app " + mContext.getPackageName());
        DDMessage.send(mContext, "com.alibaba.android.rimet", ShareConstant.PERMISSION_ACTION_HANDLE_APP_UNREGISTER, ShareConstant.ACTION_APP_UNREGISTER + mAppId);
    }
}
