/*
 * Shows each classroom failure as a modal dialog or a short toast, and turns the user's choice
 * into an RxBus event such as QuitClassEvent, ForceLoginEvent, JoinNewClassEvent or
 * ReSendMessageEvent. setPresenter links a presenter and attaches this view to it, and destroy
 * detaches it, so setPresenter has to come first. Most dialogs are built the same way, with a
 * fullscreen dim Dialog, the common layout and setCancelable(false), so a button is the only way
 * to close them.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.span.MyClickableSpan;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.im.message.ReSendMessageEvent;
import com.zaltenex.liveclass.module.activity.message.ForceLoginEvent;
import com.zaltenex.liveclass.module.activity.message.JoinNewClassEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;

public class FailHandleView implements FailHandleContract.View {
    private Context context;
    protected FailHandleContract.Presenter presenter;

    public FailHandleView(Context context) {
        this.context = context;
    }

    /**
     * Attaching here makes the presenter route failures to this view from its next callback on.
     */
    public void setPresenter(FailHandleContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Throws if setPresenter was never called, because presenter is still null.
        this.presenter.detachView();
    }

    @Override
    public void showAccountBanned(int code, String message, String url, String banMessage) {
        // Code 409 is the ban case: the dialog shows the server's banMessage with clickable spans
        // instead of buttons.
        if (code == 409) {
            // 跳转指定的url
            new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                    .setLayout(R.layout.lc_dlg_common_5)
                    .setTitle("帐号被封禁")
                    .setMessage(banMessage)
                    .setSpanEnabled(true)
                    .setOnSpanClickListener(new MyClickableSpan.OnClickListener() {
                        @Override
                        public void onClick(MyClickableSpan mySpan) {
                            // Opens the URL held by the clicked span and shows a toast when no
                            // browser could open it; the class is quit either way.
                            if (!IntentUtils.openUrl(context, mySpan.getUrl())) {
                                Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                            }
                            RxBus.getInstance().post(new QuitClassEvent());
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Any other code is reported as a token failure; e.g. code 500 and message "timeout"
            // give the suffix "(500, timeout)".
            String error = "(" + code + ", " + message + ")";
            String content = "获取Token失败" + error;
            new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                    .setLayout(R.layout.lc_dlg_common_5)
                    .setMessage(content)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RxBus.getInstance().post(new QuitClassEvent());
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void showYYLoginFailed(int code, int udbType, String message) {
        String error = "(respCode:" + code + ", udbRes: " + udbType + ", msg: " + message + ")";
        // Code 0 gets a network-disconnected text and any other code gets the join-failed string
        // resource; both append the detail string built above.
        String content = code == 0 ?
                "网络连接断开，请重新进入课堂" + error :
                this.context.getString(R.string.lc_live_join_failed) + error;
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new QuitClassEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showJoinClassFailed(int code, String message) {
        String content;
        // Reason 0 (removed by an administrator) and reason 1 (blacklisted) get fixed texts; any
        // other reason shows its code and message, e.g. reason 7 with message "full" ends in
        // "(respCode:7, msg:full)".
        switch (code) {
            case 0:
                content = "您被管理员请出教室，暂时无法进入";
                break;
            case 1:
                content = "您被管理员加入黑名单, 无法进入教室";
                break;
            default:
                content = "加入课堂失败(respCode:" + code + ", msg:" + message + ")";
        }

        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new QuitClassEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showForceLoginDialog(int code, String message) {
        // The server's message is shown as it is; cancel quits the class and confirm asks for a
        // forced login, both through RxBus.
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消，退出课程
                        RxBus.getInstance().post(new QuitClassEvent());
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定，强制登录
                        RxBus.getInstance().post(new ForceLoginEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showQuitClassDialog(int code, String message) {
        //退出课程
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new QuitClassEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showKickedToOtherClass() {
        //退出当前课程，加入新的课程
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage("您被管理员拉进其他课堂, 现将退出进入新课堂")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the class id at click time, so it uses the value from the
                        // presenter's latest move-to-class callback.
                        RxBus.getInstance().post(new JoinNewClassEvent(presenter.getClassId()));
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showSuiteLoginFailed(int code) {
        //退出课程
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage("登录套件服务失败(" + code + ")")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new QuitClassEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showIMLoginFailed(int code, long errorType, String message) {
        // Only a toast is shown, so an IM login failure does not make the user leave the class.
        Toast.makeText(context, "登录IM服务失败，请重新登录(" + code + "," + errorType + "," + message + ")",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showChatRoomInfoFailed(long roomId, String message) {
        Toast.makeText(context,
                "获取聊天室信息失败，请重新登录(," + roomId + "," + message + ")",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResendMessageDialog(final long clientMsgId, final long messageId) {
        // Unlike the other dialogs this one can be cancelled, and its cancel button has no
        // listener, so declining just closes it; only confirm posts a ReSendMessageEvent with both
        // ids.
        new CommonDialogView.Builder(new Dialog(this.context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage("重新发送消息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReSendMessageEvent event = new ReSendMessageEvent(clientMsgId, messageId);
                        RxBus.getInstance().post(event);
                    }
                })
                .setCancelable(true)
                .show();
    }


}
