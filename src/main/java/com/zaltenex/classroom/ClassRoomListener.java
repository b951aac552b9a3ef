/*
 * Callback contract for classroom events; ClassRoomService's handlers call these on every
 * registered listener, turning byte payloads into Strings, except the live token, passed as the
 * raw byte array, and platform changes, passed as a LiveProperty.
 */
package com.zaltenex.classroom;

public interface ClassRoomListener {
    // 被踢出教室
    void onBekickOut(String message);

    // 进入课堂
    void onEnterClassroom(boolean result, String message);

    // 离开课堂
    void onLeaveClassroom(int reason);

    // 登录回调
    void onLogin(boolean result, int state, String message);

    // 网络状态变化
    void onNetStatusChanged(int netStatus);

    // 设置昵称回调
    void onNickName(String nickName);

    // 直播平台有变化
    void onLivePlatformChange(LiveProperty property);

    // Token过期
    void onTokenExpire();

    // 更新直播token
    void onUpdateLiveToken(byte[] data);

    // 用户数量有变化
    void onUserCountChanged(int userCount);

    //收到其他端登录消息
    void onBeOther(String message);

    // 房间信息有变化
    void onRoomInfoChanged(long roomInfo);
}
