package com.zaltenex.liveclass.module.signin.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SignInContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showSignIn(long startTime, long endTime);
        void onSignInResult(boolean success);
    }
}
