/*
 * Shows class rankings in a full-screen dialog that hosts a web view with JavaScript enabled. The
 * presenter drives it: show opens the dialog and loads the rank page with the presenter's token
 * appended, and updateRank pushes data into the loaded page by evaluating a pushData call with the
 * escaped data and the presenter's online count. The inner dialog binds its close buttons and web
 * view lazily. On each orientation change it resizes itself and the web view and swaps which close
 * button is visible.
 */
package com.zaltenex.liveclass.module.rank.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

public class RankView implements RankContract.View {
    private Context context;
    private RankContract.Presenter presenter;
    private RankDialog rankDialog;

    public RankView(Context context, GroupManager groupManager) {
        this.context = context;
        this.rankDialog = new RankDialog(context, groupManager);
    }

    public void setPresenter(RankContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first makes the presenter's bus handlers skip this view. The dialog is then
        // closed, released and dropped.
        presenter.detachView();
        if (rankDialog != null) {
            rankDialog.dismiss();
            rankDialog.release();
            rankDialog = null;
        }
    }

    @Override
    public void show() {
        CLog.info("RankView", "showView");

        // Every show reloads the page, so data pushed into an earlier load is not kept in the web
        // view.
        rankDialog.show();
        String url = "http://rank.example/mobile/goodspush/student/rank?zaltenex_token=" + presenter.getToken();
        rankDialog.loadPage(url);
    }

    @Override
    public void hide() {
        rankDialog.dismiss();
    }

    @Override
    public void updateRank(String data) {
        CLog.info("RankView", "update " + data);
        // String.valueOf turns null data into the text null. Example: data x'y with an online
        // count of 5 gives pushData('x\'y', 5).
        String call = "pushData('" + escapeJsString(String.valueOf(data)) + "', " + presenter.getRankCount() + ")";
        rankDialog.evaluateJavascript(call);
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private class RankDialog extends FineDialog {
        private WebViewExt webView;
        private View closePortraitButton;
        private View closeLandscapeButton;

        public RankDialog(Context context, GroupManager groupManager) {
            super(context);
            setFullScreen(true);
            initWindow();

            setCanceledOnTouchOutside(false);

            setGroupManager(groupManager);

            setPriority(400);
            // Portrait fills the short-by-long screen and sizes the web view to 88% of the short
            // side by 66% of the long side, e.g. a 1080x1920 screen gives 950x1267. Landscape uses
            // the landscape size, with a web view 0.88 of the short side wide and 0.9 of the
            // landscape height tall.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        setSize(ViewLayout.screenShortSide, ViewLayout.screenLongSide);
                        // bindViews runs here too, so the buttons and web view are resolved before
                        // they are used. Its null checks make repeat calls look up only views that
                        // are still missing.
                        bindViews();
                        closePortraitButton.setVisibility(View.VISIBLE);
                        closeLandscapeButton.setVisibility(View.GONE);
                        int pw, ph;
                        pw = (int) (0.88f * ViewLayout.screenShortSide);
                        ph = (int) (0.66f * ViewLayout.screenLongSide);
                        LayoutHelper.setViewSize(webView, pw, ph);
                    } else {
                        setSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                        bindViews();
                        closePortraitButton.setVisibility(View.GONE);
                        closeLandscapeButton.setVisibility(View.VISIBLE);
                        int lw, lh;
                        lw = (int) (0.88f * ViewLayout.screenShortSide);
                        lh = (int) (0.9f * ViewLayout.landscapeHeight);
                        LayoutHelper.setViewSize(webView, lw, lh);
                    }
                }
            });

            // The content must be set before bindViews, because findViewById searches this layout.
            setContentView(R.layout.lc_dlg_rank);
            bindViews();
            webView.setTouchable(true);
        }

        public void loadPage(String url) {
            webView.loadUrl(url);
        }

        public void evaluateJavascript(String script) {
            // A null callback discards whatever the script returns.
            webView.evaluateJavascript(script, null);
        }

        private void bindViews() {
            // Each view is looked up and wired once; later calls made on orientation changes skip
            // the views already found.
            if (closePortraitButton == null) {
                // 关闭按钮
                closePortraitButton = findViewById(R.id.lc_rank_close_p);
                closePortraitButton.setClickable(true);
                closePortraitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            if (closeLandscapeButton == null) {
                // 关闭按钮
                closeLandscapeButton = findViewById(R.id.lc_rank_close_l);
                closeLandscapeButton.setClickable(true);
                closeLandscapeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            if (webView == null) {
                webView = (WebViewExt) findViewById(R.id.lc_rank_webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
