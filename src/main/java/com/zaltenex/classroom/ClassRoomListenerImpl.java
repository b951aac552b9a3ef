/*
 * Empty implementations of every ClassRoomListener callback, so a subclass overrides only the
 * events it needs and registers through ClassRoomService.addListener.
 */
package com.zaltenex.classroom;

public class ClassRoomListenerImpl implements ClassRoomListener {
    @Override
    public void onBekickOut(String message) {

    }

    @Override
    public void onEnterClassroom(boolean result, String message) {

    }

    @Override
    public void onLeaveClassroom(int reason) {

    }

    @Override
    public void onLogin(boolean result, int state, String message) {

    }

    @Override
    public void onNetStatusChanged(int netStatus) {

    }

    @Override
    public void onNickName(String nickName) {

    }

    @Override
    public void onLivePlatformChange(LiveProperty property) {

    }

    @Override
    public void onTokenExpire() {

    }

    /**
     * The service hands the same array instance to each listener in turn, so an override that
     * modifies it changes what later listeners receive.
     */
    @Override
    public void onUpdateLiveToken(byte[] data) {

    }

    @Override
    public void onUserCountChanged(int userCount) {

    }

    @Override
    public void onBeOther(String message) {

    }

    @Override
    public void onRoomInfoChanged(long roomInfo) {

    }
}
