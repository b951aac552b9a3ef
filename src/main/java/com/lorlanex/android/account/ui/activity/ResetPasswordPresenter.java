/*
 * Runs the existence check and the password reset as RxJava calls on the io scheduler and delivers
 * results to the attached view on the main thread. Each call shows loading when subscribed and
 * hides it on any result. A response that is not successful becomes an HqException carrying the
 * server message, so the view can show that text directly. Results are dropped if the view has
 * detached, and verify-code requests come from GetVerifyCodePresenter.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.ResetPasswordContract.ResetPasswordMvpPresenter;
import com.lorlanex.android.account.ui.activity.ResetPasswordContract.ResetPasswordMvpView;
import com.lorlanex.android.platform.exception.HqException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenter<V extends ResetPasswordMvpView> extends
        GetVerifyCodePresenter<V> implements ResetPasswordMvpPresenter<V> {

    /**
     * The same API object given to the superclass, used for the two calls below.
     */
    private final IUserApi userApi3;

    public ResetPasswordPresenter(IUserApi userApi) {
        super(userApi);
        this.userApi3 = userApi;
    }

    @Override
    public void checkUserExist(String phone) {
        userApi3.isUserExist(phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    // Completion needs no handling, because onNext and onError cover every outcome
                    // shown to the view.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the view has detached, nothing is delivered, not even hideLoading.
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onCheckUserExistFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            if (userResponseRes.isSuccessful()) {
                                getMvpView().onCheckUserExistSuccess(userResponseRes);
                            } else {
                                // A server-side refusal is wrapped so that onCheckUserExistFailure
                                // displays the server's message.
                                getMvpView().onCheckUserExistFailure(new HqException(userResponseRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void resetPassword(long uid, String code, String newPassword) {
        // Uses the same scheduling and loading pattern as checkUserExist.
        userApi3.resetPassword(uid, code, newPassword).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onResetPasswordFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            if (userResponseRes.isSuccessful()) {
                                getMvpView().onResetPasswordSuccess(userResponseRes);
                            } else {
                                // The failure path for a refused reset likewise carries the server
                                // message.
                                getMvpView().onResetPasswordFailure(new HqException(userResponseRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
