/*
 * Listens for failures from the auth, YY and suite services and from the event bus, and forwards
 * each one to the attached view. The constructor registers one listener per service and three
 * RxBus subscriptions, so failures are caught even before attachView. Each callback checks view
 * for null and drops the report while no view is attached. destroy unregisters the service
 * listeners, and the bus subscriptions end through takeUntil(getLifecycle()). The only state
 * besides the view is classId, which the move-to-class callback writes and getClassId reads.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.StateReporter;
import com.zaltenex.liveclass.component.im.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.component.im.message.OnLoginFailEvent;
import com.zaltenex.liveclass.component.im.message.OnQueryRoomInfoFailEvent;
import com.zaltenex.liveclass.module.activity.message.LogoutIMEvent;
import com.zaltenex.liveclass.service.auth.AuthListener;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.yysdk.YYListener;
import com.zaltenex.liveclass.service.yysdk.YYListenerImpl;
import com.zaltenex.liveclass.service.yysdk.YYService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FailHandlePresenter extends RxPresenter implements FailHandleContract.Presenter {
    /**
     * Null until attachView and again after detachView; every callback reads it fresh, so swapping
     * views needs no re-registration.
     */
    protected FailHandleContract.View view;
    private AuthService authService;
    private AuthListener authListener;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private YYService yyService;
    private YYListener yyListener;
    /**
     * Stays 0 until the YY service reports a move to another class.
     */
    private long classId;

    public FailHandlePresenter(AuthService authService, YYService yyService, SuiteService suiteService) {
        this.authService = authService;
        // Only failures are handled; a successful auth does nothing here.
        authListener = new AuthListener() {

            @Override
            public void onAuthFailed(int code, String message, String url, String banMessage) {
                if (FailHandlePresenter.this.view != null) {
                    FailHandlePresenter.this.view.showAccountBanned(code, message, url, banMessage);
                }
            }

            @Override
            public void onAuthSuccess(String streamId, String appId, String encryToken, String uid) {

            }
        };
        this.authService.addListener(authListener);
        this.yyService = yyService;
        yyListener = new YYListenerImpl() {
            @Override
            public void onLoginResult(boolean isLogin, int code, int udbType, String message) {
                // Reported on every result, success or failure, and before the view check, so
                // reporting runs even with no view attached; e.g. code 5, udbType 2, message "x"
                // give "(respCode:5, udbRes: 2, msg: x)".
                StateReporter.report("HQ_CLASS_LOGIN_YY", isLogin, code, "(respCode:" + code + ", udbRes: " + udbType + ", msg: " + message + ")");
                if (FailHandlePresenter.this.view != null && !isLogin) {
                    FailHandlePresenter.this.view.showYYLoginFailed(code, udbType, message);
                }
            }

            @Override
            public void onJoinChannelResult(boolean isJoinChannel, int reason, String message) {
                // Also reported for both outcomes; only a failed join reaches the view.
                StateReporter.report("HQ_CLASS_JOIN_CHANNEL", isJoinChannel, reason, message);
                if (FailHandlePresenter.this.view != null && !isJoinChannel) {
                    FailHandlePresenter.this.view.showJoinClassFailed(reason, message);
                }
            }

            @Override
            public void onMovedToClass(long classId) {
                // Stored before the dialog is shown because the dialog's confirm button reads it
                // back through getClassId.
                FailHandlePresenter.this.classId = classId;
                if (FailHandlePresenter.this.view != null) {
                    FailHandlePresenter.this.view.showKickedToOtherClass();
                }
            }

            @Override
            public void onLoggedOut(int reason, String message, boolean needForceLogin) {
                // Posted whether or not a view is attached, so every YY logout also logs out of
                // IM.
                RxBus.getInstance().post(new LogoutIMEvent());
                if (FailHandlePresenter.this.view != null) {
                    // needForceLogin chooses between a dialog that offers to log in again and one
                    // that only quits.
                    if (needForceLogin) {
                        FailHandlePresenter.this.view.showForceLoginDialog(reason, message);
                    } else {
                        FailHandlePresenter.this.view.showQuitClassDialog(reason, message);
                    }
                }
            }


        };
        this.yyService.addListener(yyListener);
        this.suiteService = suiteService;

        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onSuiteLoginResult(int reason) {
                // Zero counts as success; any other reason is passed on as a failure code.
                if (reason != 0) {
                    if (FailHandlePresenter.this.view != null) {
                        FailHandlePresenter.this.view.showSuiteLoginFailed(reason);
                    }
                }
            }
        };

        suiteService.addListener(suiteListener);


        // takeUntil ends the subscription when getLifecycle() emits, and observeOn delivers on the
        // Android main thread so the view can show dialogs and toasts directly.
        RxBus.getInstance().toObservable(OnLoginFailEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object event) {
                        // The raw Action1 hands over an Object, so this cast depends on
                        // toObservable yielding only OnLoginFailEvent instances.
                        onLoginFail((OnLoginFailEvent) event);
                    }

                    public void onLoginFail(OnLoginFailEvent event) {
                        if (FailHandlePresenter.this.view != null) {
                            FailHandlePresenter.this.view.showIMLoginFailed(event.getErrorCode(), event.getTimestamp(), event.getMessage());
                        }
                    }
                });


        RxBus.getInstance().toObservable(OnQueryRoomInfoFailEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object event) {
                        onQueryRoomInfoFail((OnQueryRoomInfoFailEvent) event);
                    }

                    public void onQueryRoomInfoFail(OnQueryRoomInfoFailEvent event) {
                        if (FailHandlePresenter.this.view != null) {
                            FailHandlePresenter.this.view.showChatRoomInfoFailed(event.getErrorCode(), event.getMessage());
                        }
                    }
                });

        RxBus.getInstance().toObservable(CheckReSendMessageEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object event) {
                        onCheckReSend((CheckReSendMessageEvent) event);
                    }

                    public void onCheckReSend(CheckReSendMessageEvent event) {
                        if (FailHandlePresenter.this.view != null) {
                            // The user's answer comes back through the view, which posts a
                            // ReSendMessageEvent carrying the same two ids.
                            FailHandlePresenter.this.view.showResendMessageDialog(event.getClientMsgId(), event.getMessageId());
                        }
                    }
                });
    }

    @Override
    public void attachView(FailHandleContract.View mvpView) {
        // Only stores the reference; listeners registered in the constructor deliver to it from
        // their next callback on.
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        // Calls super first, then unregisters each listener and drops the references; the service
        // fields are null afterwards, so this must run only once.
        super.destroy();
        this.authService.removeListener(this.authListener);
        this.authListener = null;
        this.authService = null;

        this.yyService.removeListener(this.yyListener);
        this.yyListener = null;
        this.yyService = null;

        this.suiteService.removeListener(this.suiteListener);
        this.suiteListener = null;
        this.suiteService = null;
    }

    @Override
    public long getClassId() {
        // Returns 0 until a move-to-class callback has arrived.
        return classId;
    }
}
