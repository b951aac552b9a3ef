/*
 * Loads the consult teacher for a goods detail page through the goods API and hands the result to
 * the attached view. Each request is built as an RxJava chain that runs the network call on the IO
 * scheduler and delivers results on the Android main thread. Each subscription is added to the
 * presenter's composite subscription. All three lookups report success through
 * onGetTeacherConsultSuccess. Only the banner lookup drives the loading indicator and reports
 * failures to the view; the other two only log errors and ignore unsuccessful responses.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.velrono.data.server.goodsdetail.response.TeacherConsultRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TeacherConsultPresenter extends BaseMvpPresenter<ITeacherConsultMVPView> implements ITeacherConsultPresenter {

    /**
     * Fetches a banner by id and turns it into a ConsultTeacher for the view. It shows loading
     * before the call and hides it on both the error and the next path.
     */
    @Override
    public void getTeacherByBannerId(long id) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getGoodsApi().getBannerById(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (getMvpView() != null) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudyCenterBannerRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onNext, this path does not check isActive, so any attached view
                        // is told about the failure and has its loading hidden.
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().onGetTeacherConsultFailed(e);
                        }
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(StudyCenterBannerRes res) {
                        // Results are only delivered while the base presenter reports itself
                        // active, so a late response after the view is gone is dropped.
                        if (isActive()) {
                            if (getMvpView() != null) {
                                getMvpView().hideLoading();
                            }

                            if (getMvpView() != null) {
                                // Success needs every level to be present: the response, its
                                // success flag, its data and the nested teacher. Otherwise the
                                // view gets a failure carrying the server message.
                                if (res != null && res.isSuccessful()
                                        && res.getData() != null && res.getData().getTeacher() != null) {
                                    ConsultTeacher consultTeacher = res.getData().getTeacher();
                                    // The banner's remark and title sit beside the teacher in the
                                    // response, so they are copied onto the teacher object,
                                    // letting the view receive everything in one ConsultTeacher.
                                    consultTeacher.setRemark(res.getData().getRemark());
                                    consultTeacher.setTitle(res.getData().getTitle());
                                    getMvpView().onGetTeacherConsultSuccess(consultTeacher);
                                } else {
                                    getMvpView().onGetTeacherConsultFailed(new HqException(res.getMessage()));
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getTeacherConsultData(long productId) {
        // Looks up the consult teacher by product id. Errors are only logged, and an unsuccessful
        // or empty response leaves the view untouched, with no loading state and no failure
        // callback.
        getCompositeSubscription().add(DataApiFactory.getInstance().getGoodsApi().getTeacherConsultData(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherConsultRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(TeacherConsultRes res) {
                        if (isActive()) {
                            if (getMvpView() != null && res != null && res.isSuccessful()
                                    && res.getData() != null) {
                                getMvpView().onGetTeacherConsultSuccess(res.getData());
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getUserTeacher(String goodsType, long productId, long classId) {
        // Same delivery rules as getTeacherConsultData, but the teacher is chosen from goods type,
        // product id and class id together.
        getCompositeSubscription().add(DataApiFactory.getInstance().getGoodsApi().getUserTeacher(goodsType, productId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherConsultRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(TeacherConsultRes res) {
                        if (isActive()) {
                            if (getMvpView() != null && res != null && res.isSuccessful()
                                    && res.getData() != null) {
                                getMvpView().onGetTeacherConsultSuccess(res.getData());
                            }
                        }
                    }
                })
        );
    }
}
