/*
 * Shows a teacher-appraisal web page in a centered, dimmed dialog and reacts to two custom-scheme
 * URLs that the page navigates to. The presenter calls showAppraise with a URL, which lazily
 * builds the dialog and its web view and then loads the page. When the page reports cancel or
 * success, the dialog is dismissed. On success an AddTeacherAppraiseEvent is also posted. destroy
 * detaches from the presenter and releases the dialog, so a later showAppraise builds a fresh one.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;

import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.edu.module.teacherappraise.event.AddTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

public class TeacherAppraiseView implements TeacherAppraiseContract.View {

    private TeacherAppraiseContract.Presenter presenter;

    private Context context;

    private AppraiseDialog dialog;

    private GroupManager groupManager;

    public TeacherAppraiseView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Binding is two-way. The presenter receives this view immediately, so it can start pushing
     * events as soon as this returns.
     */
    public void setPresenter(TeacherAppraiseContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * Assumes setPresenter was called earlier, since presenter is dereferenced without a null
     * check.
     */
    @Override
    public void destroy() {
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

    @Override
    public void showAppraise(String url) {
        // The dialog is created once and reused across calls until destroy nulls it.
        if (dialog == null) {
            dialog = new AppraiseDialog(context, groupManager);
        }
        // A request that arrives while the dialog is visible is ignored, so the page already on
        // screen is not reloaded.
        if (!dialog.isShowing()) {
            dialog.loadUrl(url);
            dialog.show();
        }
    }

    /**
     * Hides the dialog but keeps it and its web view for reuse. Only destroy releases them.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 点赞网页
     */
    private class AppraiseWebView extends WebViewExt {
        public AppraiseWebView(Context context) {
            super(context);
            getSettings().setJavaScriptEnabled(true);
            setTouchable(true);
            setWebViewClient(new WebViewClientExt() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.equals("hqclasssdk://evaluation_cancel")) {// 取消
                        CLog.info("TeacherAppraiseView", "evaluation_cancel");
                        dismissDialog();
                        return true;
                    } else if (url.equals("hqclasssdk://evaluation_success")) {// 点赞成功
                        CLog.info("TeacherAppraiseView", "evaluation_success");
                        dismissDialog();
                        // TeacherInfoPresenter handles this event and tells its view that an
                        // appraisal was added.
                        EventBus.getDefault().post(new AddTeacherAppraiseEvent());
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    private class AppraiseDialog extends FineDialog {

        private AppraiseWebView webView;

        public AppraiseDialog(Context context, GroupManager groupManager) {
            super(context);
            setFullScreen(true);
            setDimEnabled(true);

            initWindow();

            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            setGroupManager(groupManager);

            setPriority(550);

            // The outer view's context is used here rather than the constructor's parameter.
            webView = new AppraiseWebView(TeacherAppraiseView.this.context);
            setContentView(webView);


            //以宽为基础，保持1:1.2的比例
            int width = (int) (ViewLayout.screenShortSide * 0.72f);
            int height = (int) (width * 1.2f / 1f);
            LayoutHelper.setSize(webView, width, height);

            Log.e("TeacherAppraiseView", "size:" + width + ", " + height);
        }

        private void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }
}
