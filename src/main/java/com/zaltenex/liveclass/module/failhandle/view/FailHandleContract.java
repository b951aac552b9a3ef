/*
 * Pairs a view and a presenter for reporting classroom failures: the presenter turns service
 * callbacks and event-bus failures into calls on View, and each call shows a dialog or a toast.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class FailHandleContract {
    /**
     * FailHandlePresenter calls these only while a view is attached, so nothing is queued for a
     * view that attaches later.
     */
    public interface View extends IView<Presenter> {
        /**
         * 鉴权失败或被封禁
         */
        void showAccountBanned(int code, String message, String url, String banMessage);

        /**
         * 登录YY失败
         */
        void showYYLoginFailed(int code, int udbType, String message);

        /**
         * 加入频道失败
         */
        void showJoinClassFailed(int reason, String message);

        /**
         * 强制登录
         */
        void showForceLoginDialog(int code, String message);

        /**
         * 登出教室
         */
        void showQuitClassDialog(int code, String message);

        /**
         * 被拉进其他课堂
         */
        void showKickedToOtherClass();

        /**
         * Receives the nonzero reason from a suite login result; FailHandlePresenter treats 0 as
         * success and does not call this for it.
         */
        void showSuiteLoginFailed(int code);

        void showIMLoginFailed(int code, long errorType, String message);

        void showChatRoomInfoFailed(long roomId, String message);

        void showResendMessageDialog(long clientMsgId, long messageId);
    }

    public interface Presenter extends IPresenter<View> {
        /**
         * Returns the class id from the last move-to-class callback, which is read when the user
         * agrees to join that class.
         */
        long getClassId();
    }
}
