/*
 * YYService itself calls only onLoginResult and onJoinChannelResult, posted to the main thread
 * once its init has run; code 0 means success, 1 failure.
 */
package com.zaltenex.liveclass.service.yysdk;

/**
 * YY频道登录, 进频道与数据的回调
 */
public interface YYListener {
    void onLoginResult(boolean success, int resultCode, int errorType, String errorMsg);

    void onLoggedOut(int reason, String message, boolean needForceLogin);

    void onJoinChannelResult(boolean success, int result, String channelInfo);

    void onKicked(int errorResult, String channelInfo, boolean autoRejoin);

    void onMovedToClass(long classId);

    void onData(int svcType, byte[] data);
}
