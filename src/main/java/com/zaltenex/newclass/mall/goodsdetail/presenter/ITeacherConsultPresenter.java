/*
 * Presenter bound to ITeacherConsultMVPView, with three ways to look up a consulting teacher: by
 * banner, by user and class, or by teacher id.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;

public interface ITeacherConsultPresenter extends MvpPresenter<ITeacherConsultMVPView> {
    void getTeacherByBannerId(long bannerId);
    void getUserTeacher(String authToken, long userId, long classId);
    void getTeacherConsultData(long pTeacherId);
}
