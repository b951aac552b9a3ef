/*
 * Every callback is an empty body, so a subclass registered through YYService.addListener
 * overrides just the events it needs and silently ignores the rest.
 */
package com.zaltenex.liveclass.service.yysdk;

/**
 * YYListener的空实现, 只覆盖需要的回调
 */
public class YYListenerImpl implements YYListener {
    @Override
    public void onLoginResult(boolean success, int resultCode, int errorType, String errorMsg) {
    }

    @Override
    public void onLoggedOut(int reason, String message, boolean needForceLogin) {
    }

    @Override
    public void onJoinChannelResult(boolean success, int result, String channelInfo) {
    }

    @Override
    public void onKicked(int errorResult, String channelInfo, boolean autoRejoin) {
    }

    @Override
    public void onMovedToClass(long classId) {
    }

    @Override
    public void onData(int svcType, byte[] data) {
    }
}
