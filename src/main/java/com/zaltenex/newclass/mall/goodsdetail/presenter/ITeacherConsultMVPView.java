/*
 * Screen callbacks for loading a consulting teacher: one delivers the ConsultTeacher, the other
 * the failure.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.lorlanex.android.platform.mvp.MvpView;

public interface ITeacherConsultMVPView extends MvpView {
    void onGetTeacherConsultSuccess(ConsultTeacher consultTeacher);
    void onGetTeacherConsultFailed(Throwable throwable);
}
