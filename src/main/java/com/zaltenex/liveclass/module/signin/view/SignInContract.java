/*
 * MVP pairing for sign-in: the view shows a window from startTime to endTime and the result; the
 * presenter sends or cancels.
 */
package com.zaltenex.liveclass.module.signin.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SignInContract {
    public interface Presenter extends IPresenter<View> {
        void signIn();

        void cancelSignIn();
    }

    public interface View extends IView<Presenter> {
        void showSignIn(long startTime, long endTime);
        void onSignInResult(boolean success);
    }
}
