/*
 * Shows ad notices one at a time in a single reused dialog that holds a web page. setPresenter
 * must be called first: it attaches this view, and the presenter then calls showNotices.
 * showNotices keeps the notice already on screen if it is still in the list, and otherwise shows
 * the first one. A null or empty list dismisses the dialog. The close buttons and the page's close
 * request each post an IgnoreAdEvent for the bound notice, and destroy detaches from the presenter
 * and releases the dialog.
 */
package com.zaltenex.liveclass.module.ad.view;

import android.content.Context;
import android.view.View;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.ad.message.IgnoreAdEvent;
import com.zaltenex.liveclass.module.ad.widget.AdWebView;

import java.util.List;

public class AdView implements AdContract.View {
    private Context context;
    private GroupManager groupManager;

    private AdDialog dialog;

    private AdContract.Presenter presenter;

    public AdView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void setPresenter(AdContract.Presenter presenter) {
        // The field is assigned before attachView because attachView calls showNotices, and
        // showDialog reads presenter.getEduToken.
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Requires that setPresenter has already run.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

    @Override
    public void showNotices(List<Notice> notices) {
        if (notices != null && notices.size() > 0) {
            Notice currentNotice = null;
            // 判断是否该notice正在显示
            if (dialog != null && dialog.isShowing()) {
                currentNotice = dialog.getNotice();
            }

            // 当前显示的公告不在列表中时，显示第一条
            if (currentNotice == null) {
                showDialog(notices.get(0));
            } else {
                // Matching is by id. With notices 5 and 7 and notice 7 on screen, nothing changes;
                // with notice 9 on screen, notice 5 replaces it.
                boolean found = false;
                for (Notice notice : notices) {
                    if (notice.id == currentNotice.id) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    showDialog(notices.get(0));
                }
            }
        } else {
            // The dialog is only dismissed, not released, so it can be reused later.
            dismissDialog();
        }
    }

    private void showDialog(Notice notice) {
        // The dialog is built lazily and only once, so the edu token is read from the presenter
        // just at creation.
        if (dialog == null) {
            dialog = new AdDialog(context, groupManager);
            dialog.setEduToken(presenter.getEduToken());
        }

        dialog.show();

        // Rebinding reloads the web page every time, even when the notice is the same.
        dialog.bindNotice(notice);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A centered, dimmed dialog that closes on back but not on an outside touch. It is registered
     * with the group manager at priority 400.
     */
    private class AdDialog extends FineDialog {
        private View closePortraitView;
        private View closeLandscapeView;
        private AdWebView webView;

        private Notice notice;

        public AdDialog(Context context, GroupManager groupManager) {
            super(context);

            setDimEnabled(true);
            setBackCancelable(true);
            initWindow();
            setGravity(android.view.Gravity.CENTER);

            setCanceledOnTouchOutside(false);
            setGroupManager(groupManager);
            setPriority(400);

            // Resizes the dialog to the screen for each orientation. Portrait with a short side of
            // 1080 gives a web view width of 756 and a height of 756×630/480 ≈ 992. Landscape with
            // a height of 1080 gives a web view height of 972 and a width of 972×480/630 ≈ 740.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation screenOrientation) {
                    if (screenOrientation == ScreenOrientation.Portrait) {
                        setSize(ViewLayout.screenShortSide, ViewLayout.screenLongSide);
                        // findViews fills the view fields lazily, so they are set whenever this
                        // listener runs.
                        findViews();
                        closePortraitView.setVisibility(View.VISIBLE);
                        closeLandscapeView.setVisibility(View.GONE);

                        int width = (int) (ViewLayout.screenShortSide * 0.7f);  // 宽度为屏幕宽度的0.7f
                        int height = (int) (width * 630f / 480);    // 高宽比630:480
                        LayoutHelper.setViewSize(webView, width, height);
                    } else {
                        setSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                        findViews();
                        closePortraitView.setVisibility(View.GONE);
                        closeLandscapeView.setVisibility(View.VISIBLE);

                        int height = (int) (ViewLayout.landscapeHeight * 0.9f); // 高度为屏幕高度的0.9f
                        int width = (int) (height * 480f / 630);    // 高宽比630:480
                        LayoutHelper.setViewSize(webView, width, height);
                    }
                }
            });

            setContentView(R.layout.lc_dlg_ad);

            // 设置关闭按钮
            int[] closeIds = {
                    R.id.lc_ad_close_p,
                    R.id.lc_ad_close_l
            };
            // Both close buttons share one action. notice is read when the click happens, so the
            // event always names the most recently bound notice.
            for (int id : closeIds) {
                View viewById = findViewById(id);
                viewById.setClickable(true);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发送一个忽略该广告的事件
                        RxBus.getDefault().post(new IgnoreAdEvent(notice));
                    }
                });
            }

            // 初始化view
            findViews();
            webView.setTouchable(true);
            webView.setCallback(new AdWebView.Callback() {
                @Override
                public void onCloseRequested() {
                    // 网页请求关闭
                    RxBus.getDefault().post(new IgnoreAdEvent(notice));
                }
            });
        }

        public void setEduToken(String eduToken) {
            // Relies on the constructor having already found webView.
            webView.setEduToken(eduToken);
        }

        public void bindNotice(Notice notice) {
            this.notice = notice;

            // 加载网址
            webView.loadCouponUrl(this.notice.url, this.notice.type);
        }

        public Notice getNotice() {
            return notice;
        }

        /**
         * Looks up only the fields that are still null, so repeated calls from the orientation
         * listener are cheap.
         */
        private void findViews() {
            if (closePortraitView == null) {
                closePortraitView = findViewById(R.id.lc_ad_close_p);
            }

            if (closeLandscapeView == null) {
                closeLandscapeView = findViewById(R.id.lc_ad_close_l);
            }

            if (webView == null) {
                webView = (AdWebView) findViewById(R.id.lc_ad_webview);
            }
        }
    }
}
