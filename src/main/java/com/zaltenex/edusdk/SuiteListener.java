/*
 * Callbacks that SuiteService calls on each registered listener after it has folded an arriving
 * packet into its stored state, one method per kind of packet; a single appUsing packet triggers
 * both onAppUsing and onAppChanged.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

/**
 * 课堂套件服务(上课状态, 教具, 举手, 上台, 权限, 卡券, 排行榜, 商品)的回调
 */
public interface SuiteListener {
    void onLoginResult(int reason);

    void onSuiteLoginResult(int reason);

    /**
     * The teacher uid passed here and to onClassEnd is the value stored from the latest loginResp
     * or classBegin packet.
     */
    void onClassBegin(int teacherUid);

    void onClassEnd(int teacherUid);

    void onAppUsing(int appId);

    void onAppChanged(int newAppId);

    void onAppSwitchResult(int code);

    void onTeacherCameraOn();

    void onTeacherCameraOff();

    void onClassroomBehaviorBegin(int status);

    void onClassroomBehaviorEnd(int status);

    void onHandUpStudentsChanged(List<Integer> list);

    void onPlatformStudentsChanged(List<Integer> list);

    void onClassPermissionChanged(Map<Integer, Boolean> map);

    void onRobotNumberUpdate(boolean robotEnabled, int robotCount);

    void onShareWebUrlChanged(String url);

    void onCouponsChanged(boolean show, List<Integer> couponIds);

    void onCouponClosed();

    void onRankListChanged(boolean open, String data);

    void onGoodsChanged(boolean show, List<Goods> goods);

    void onJoinChannel(int result);

    void onLeaveChannel(int result);

    void onStatusChanged();

    void onStatusChanged(int status);

    void onSuiteStateChanged(int type);
}
