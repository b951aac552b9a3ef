package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeInputPresenter<V extends VerifyCodeInputContract.VerifyCodeInputMvpView> extends
        GetVerifyCodePresenter<V> implements VerifyCodeInputContract.VerifyCodeInputMvpPresenter<V> {

    /**
     * Holds the same IUserApi passed to the superclass and is used for login.
     */
    private final IUserApi userApi4;


    public VerifyCodeInputPresenter(IUserApi userApi) {
        super(userApi);
        this.userApi4 = userApi;
    }

    /**
     * The request runs on the io scheduler. doOnSubscribe sits before the second subscribeOn, so
     * showLoading runs on the main thread. Results are observed on the main thread. Each callback
     * first checks isViewAttached, so a detached view gets nothing. onCompleted does nothing,
     * because onNext has already delivered the single result.
     */
    @Override
    public void login(String phoneNumber, String verifyCode, String source) {
        userApi4.login(phoneNumber, verifyCode, source, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (isViewAttached()) {
                        getMvpView().showLoading();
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
                            getMvpView().onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onLoginSuccess(userResponseRes);
                        }
                    }
                });
    }
}
