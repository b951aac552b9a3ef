/*
 * Runs one request given as an RxJava Observable of a BaseRes response and reports the outcome to
 * a CommonMvpView. The view is told to show loading when the subscription starts and to hide it
 * when a response or error arrives. After that it receives either the list held in the response's
 * "data" field or a failure. The subscription is added to the presenter's composite subscription,
 * and each view call is guarded by isActive or a null check on the view.
 */
package com.velrono.data.server;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CommonMvpPresenter<M extends BaseRes, D> extends BaseMvpPresenter<CommonMvpView<D>> {

    public void requestData(Observable<M> observable) {
        // The source runs on the first subscribeOn, Schedulers.io(), while doOnSubscribe runs on
        // the later subscribeOn, the main thread, so showLoading happens on the UI thread.
        // observeOn then delivers onNext and onError on the main thread as well.
        getCompositeSubscription().add(observable.subscribeOn(Schedulers.io())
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
                .subscribe(new Subscriber<M>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the Observable itself go to onGetDataFailed after the
                        // loading indicator is hidden.
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }
                        if (isActive()) {
                            getMvpView().onGetDataFailed(e);
                        }
                    }

                    @Override
                    public void onNext(M res) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }

                        // A response that arrives but is not successful is reported as an
                        // HqException built from its message, so the view gets onGetDataFailed
                        // both for stream errors and for unsuccessful responses.
                        if (res.isSuccessful()) {
                            if (getMvpView() != null) {
                                List<D> data = null;
                                // getDeclaredField only finds fields declared on the response's
                                // runtime class itself, not inherited ones. If the field is
                                // missing or its value is not a List, the exception is printed and
                                // data stays null.
                                Class<?> cla = res.getClass();
                                Field field = null;
                                try {
                                    // the response type keeps its payload in a field named "data"
                                    field = cla.getDeclaredField("data");
                                    field.setAccessible(true);
                                    data = (List<D>) field.get(res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Called even when the lookup failed, so the view must accept a
                                // null list.
                                getMvpView().onGetDataSuccess(data);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().onGetDataFailed(new HqException(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}
