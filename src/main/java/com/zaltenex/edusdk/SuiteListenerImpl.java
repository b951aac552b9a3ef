/*
 * Implements every SuiteListener callback with an empty body, so a subclass overrides only the
 * callbacks it cares about and SuiteService can still call all the others without effect.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

/**
 * SuiteListener的空实现, 只覆盖需要的回调
 */
public class SuiteListenerImpl implements SuiteListener {
    @Override
    public void onLoginResult(int reason) {
    }

    @Override
    public void onSuiteLoginResult(int reason) {
    }

    @Override
    public void onClassBegin(int teacherUid) {
    }

    @Override
    public void onClassEnd(int teacherUid) {
    }

    @Override
    public void onAppUsing(int appId) {
    }

    @Override
    public void onAppChanged(int newAppId) {
    }

    @Override
    public void onAppSwitchResult(int code) {
    }

    @Override
    public void onTeacherCameraOn() {
    }

    @Override
    public void onTeacherCameraOff() {
    }

    @Override
    public void onClassroomBehaviorBegin(int status) {
    }

    @Override
    public void onClassroomBehaviorEnd(int status) {
    }

    @Override
    public void onHandUpStudentsChanged(List<Integer> list) {
    }

    @Override
    public void onPlatformStudentsChanged(List<Integer> list) {
    }

    @Override
    public void onClassPermissionChanged(Map<Integer, Boolean> map) {
    }

    @Override
    public void onRobotNumberUpdate(boolean robotEnabled, int robotCount) {
    }

    @Override
    public void onShareWebUrlChanged(String url) {
    }

    /**
     * couponIds is the same list SuiteService keeps and returns from getCouponIds, so changing it
     * here changes what that getter returns.
     */
    @Override
    public void onCouponsChanged(boolean show, List<Integer> couponIds) {
    }

    @Override
    public void onCouponClosed() {
    }

    @Override
    public void onRankListChanged(boolean open, String data) {
    }

    /**
     * goods is likewise the list that getGoods returns, not a copy made for this call.
     */
    @Override
    public void onGoodsChanged(boolean show, List<Goods> goods) {
    }

    @Override
    public void onJoinChannel(int result) {
    }

    @Override
    public void onLeaveChannel(int result) {
    }

    /**
     * The two onStatusChanged overloads are separate methods, and overriding one leaves the other
     * empty.
     */
    @Override
    public void onStatusChanged() {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onSuiteStateChanged(int type) {
    }
}
