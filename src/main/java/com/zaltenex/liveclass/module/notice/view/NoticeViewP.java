/*
 * Displays at most one system notice at a time, in a non-cancellable, top-centred popup registered
 * with the shared GroupManager. Each list the presenter pushes either shows its first notice,
 * reusing one lazily created dialog, or dismisses the dialog when the list is null or empty. The
 * close button posts IgnoreNoticeEvent for the shown notice. Tapping the text posts
 * ConfirmOpenUrlEvent when the notice has a URL. Neither handler dismisses the dialog itself.
 */
package com.zaltenex.liveclass.module.notice.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;

import java.util.List;

/**
 * <P>Description: 显示系统公告.</P>
 */

public class NoticeViewP implements NoticeContractP.View {
    private Context context;
    private GroupManager groupManager;

    private NoticeDialog dialog;

    private NoticeContractP.Presenter presenter;

    public NoticeViewP(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * The shown presenter's attachView immediately pushes the current notice list back into
     * showNotices, so the dialog may appear during this call.
     */
    public void setPresenter(NoticeContractP.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * Unlike hideNotice, destroy also detaches the dialog from the GroupManager and drops it, so a
     * later showNotices would build a new one.
     */
    @Override
    public void destroy() {
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.detach();
            dialog = null;
        }
    }

    @Override
    public void showNotices(List<Notice> notices) {
        // 处理显示逻辑
        if (notices != null && notices.size() > 0) {
            // 只显示第一个公告
            showNotice(notices.get(0));
        } else {
            hideNotice();
        }
    }

    private void showNotice(Notice notice) {
        if (dialog == null) {
            dialog = new NoticeDialog(context, groupManager);
        }

        // The text is set on every call, so reusing the dialog for a newer notice replaces its
        // content.
        dialog.show();
        dialog.setNotice(notice);
    }

    private void hideNotice() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private class NoticeDialog extends GroupDialog {
        /**
         * Set only by setNotice; both click handlers read it at click time, so they act on the
         * latest notice shown.
         */
        private Notice notice;

        private TextView contentView;

        public NoticeDialog(Context context, GroupManager groupManager) {
            super(context);
            setBackCancelable(false);
            setOutsideCancelable(false);
            clearDim();
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            attach(groupManager);
            setMode(100);
            setContentView(R.layout.lc_popup_notice);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setOffsetY(ViewLayout.thumbTop);

            // 关闭按钮，点击后忽略当前公告。
            View confirmView = findViewById(R.id.lc_popup_notice_confirm);
            confirmView.setClickable(true);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getDefault().post(new IgnoreNoticeEvent(notice));
                }
            });

            contentView = (TextView) findViewById(R.id.lc_popup_notice_content);
            contentView.setClickable(true);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 用浏览器打开一个URL
                    if (!TextUtils.isEmpty(notice.url)) {
                        RxBus.getDefault().post(new ConfirmOpenUrlEvent(notice.url));
                    }
                }
            });
        }

        public void setNotice(Notice notice) {
            this.notice = notice;

            // A notice with a URL has its content wrapped in an underline tag and rendered as HTML
            // to mark it as a link. Without a URL, plain text is set and taps on it post nothing.
            if (!TextUtils.isEmpty(notice.url)) {
                contentView.setText(Html.fromHtml("<u>" + notice.content + "</u>"));
            } else {
                contentView.setText(notice.content);
            }
        }
    }
}
