/*
 * The host's implementation is the class named by EduLauncher's livePluginClass; each call passes
 * the EduActivity it applies to.
 */
package com.zaltenex.edu;

import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;

/**
 * The host app's hooks for the small class; each action returns the host's result code.
 */
public interface ILivePlugin {
    void onActivityResume(EduActivity activity);

    void onActivityDestroy(EduActivity activity);

    int openCourseCenter(EduActivity activity);

    /**
     * Payment and share calls pass the pay or share details along unchanged; the int is whatever
     * the host returns.
     */
    int wechatPay(EduActivity activity, WxPayInfo payInfo);

    int aliPay(EduActivity activity, String sign);

    int wechatShare(EduActivity activity, WxShareInfo shareInfo);

    /** Asks the host for a fresh class token; the host answers through EduActivity.updateEduState. */
    void updateEduToken(EduActivity activity, boolean isLogin);
}
