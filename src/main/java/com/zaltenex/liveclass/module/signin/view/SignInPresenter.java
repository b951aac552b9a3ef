/*
 * Bridges GrowthService and the sign-in view. The listener registered in the constructor forwards
 * sign-in start and result onto the main thread, and signIn passes the student's action back to
 * the service. The view is held only between attachView and detachView, and destroy unregisters
 * the listener.
 */
package com.zaltenex.liveclass.module.signin.view;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Shows the teacher's sign-in with its time range, sends the student's sign-in and shows the result.
 */
public class SignInPresenter extends RxPresenter implements SignInContract.Presenter {
    private final GrowthService growthService;
    private final GrowthListener growthListener;
    private SignInContract.View view;

    public SignInPresenter(GrowthService growthService) {
        this.growthService = growthService;
        growthListener = new GrowthListenerImpl() {
            @Override
            public void onSignInStart(final long startTime, final long endTime) {
                // Moved onto the main thread before the view is touched.
                onMainThread(new Action0() {
                    @Override
                    public void call() {
                        // Checked when the action runs, not when it is scheduled, because the view
                        // can detach in between.
                        if (view != null) {
                            view.showSignIn(startTime, endTime);
                        }
                    }
                });
            }

            @Override
            public void onSignInResult(final boolean success) {
                onMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.onSignInResult(success);
                        }
                    }
                });
            }
        };
        growthService.addListener(growthListener);
    }

    /**
     * Schedules the action once on a worker of RxAndroid's main-thread scheduler, which runs it on
     * the main looper.
     */
    private static void onMainThread(Action0 action) {
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }

    @Override
    public void signIn() {
        growthService.signIn();
    }

    /** The student closed the sign-in without signing in: nothing is sent. */
    @Override
    public void cancelSignIn() {
    }

    @Override
    public void attachView(SignInContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        // Unregisters first, so no new callbacks arrive while the base class tears down.
        growthService.removeListener(growthListener);
        super.destroy();
    }
}
