/*
 * Shows a web-based live-course page inside a pull-to-refresh layout and reloads it when the
 * selected exam category changes. The base WebViewFragment's view is wrapped in a
 * SwipeRefreshLayout, with a centered progress bar whose id is reported back as the loading view.
 * Box lists arrive either as a CommonMessage handled on the main thread or through a direct call
 * to loadQuestionBoxes. Both paths compare the first box's second category with the last loaded id
 * and load a freshly built address only when they differ. Link clicks are routed by their URL
 * prefix to intents, QQ, in-app channels, redirects, the browser or the same WebView.
 */
package com.android.tiku.architect.frg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.AppRedirecter;
import com.android.tiku.architect.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;

import java.net.URISyntaxException;
import java.util.List;

public class LiveFragment extends WebViewFragment {

    /**
     * Set only when the host context implements the interface; otherwise it stays null, so every
     * call on it is null-checked.
     */
    private OnLiveFragmentListener listener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Category id of the last page that loaded successfully, read back from preferences. It is
     * null until then, so the first non-empty box list always triggers a load.
     */
    private String secondCategoryId;

    public interface OnLiveFragmentListener {
        void onPrepareLoad();
    }

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLiveFragmentListener) {
            this.listener = (OnLiveFragmentListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is a RelativeLayout so that the progress bar added below can be centered with
        // addRule.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.frg_live, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_blue_0b86e5);
        // The base class creates the web view, which may be null. When present it fills the
        // refresh layout.
        View webView = super.onCreateView(inflater, container, savedInstanceState);
        if (webView != null) {
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            refreshLayout.addView(webView);
        }
        // A swipe calls reloadPage; the spinner is cleared later through stopRefreshing.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });
        // The progress bar gets the pb_loading_progress id so that getLoadingViewId can point the
        // base class at it. It is added last, so it draws above the refresh layout.
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setId(R.id.pb_loading_progress);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(lp);
        rootView.addView(progressBar);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load state is reset before the listener is told to prepare, because the listener may
        // respond by supplying boxes.
        resetLoadState();
        if (listener != null)
            listener.onPrepareLoad();
    }

    /**
     * Handles only ON_SWITCH_BOX, using the same steps as loadQuestionBoxes. Other message types
     * are ignored.
     */
    public void onEventMainThread(CommonMessage data) {
        switch (data.type) {
            case ON_SWITCH_BOX:
                List<QuestionBox> questionBoxes = (List<QuestionBox>) data.get("questionBoxes");
                if (questionBoxes == null || questionBoxes.size() == 0)
                    return;
                int secondCategory = questionBoxes.get(0).getSecond_category();
                // Example: if the stored id is "12" and the box category is 12, then "12" equals
                // "12" and nothing reloads; a box category of 15 resets the state and loads a new
                // page.
                if (secondCategoryId == null || !String.valueOf(secondCategory).equals(secondCategoryId)) {
                    resetLoadState();
                    String liveUrl = buildLiveUrl();
                    LogUtils.d(this, "Load new url=" + liveUrl);
                    if (!TextUtils.isEmpty(liveUrl)) {
                        boolean isSucc = loadUrl(liveUrl);
                        // The id is stored only after loadUrl reports success, so a failed load is
                        // tried again on the next switch.
                        if (isSucc)
                            secondCategoryId = EduPrefStore.getInstance().getSecondCategory(getContext());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean loadUrl(String url) {
        // History is cleared first, so going back cannot return to the previous category's page.
        clearHistory();
        return super.loadUrl(url);
    }

    // Builds the live page address for the currently selected exam category.
    private String buildLiveUrl() {
        // A detached fragment has no context, so this returns null; callers then skip the load
        // through their isEmpty check.
        Context context = getContext();
        if (context == null)
            return null;
        String biggestCategory = GlobalUtils.getSecondIdOrName(context);
        String mSecondCategory = EduPrefStore.getInstance().getSecondCategoryValue(context);

        // The user passport is sent under two parameter names, together with the app id, the exam
        // category and the version code.
        return "https://www.tutorsite.example/zhibo/mobile/examination/transfer/" + mSecondCategory + "?" +
                "token=" + UserHelper.getUserPassport(context) +
                "&appid=" + Manifest.getAppId(context) +
                "&exam=" + biggestCategory +
                "&zaltenex_token=" + UserHelper.getUserPassport(context) +
                "&os=android" +
                "&version=" + Manifest.getVersionCode(context);
    }

    /**
     * Only the first box is used to decide the category. A null or empty list does nothing.
     */
    public void loadQuestionBoxes(List<QuestionBox> questionBoxes) {
        if (questionBoxes == null || questionBoxes.size() == 0) {
            return;
        }
        int secondCategory = questionBoxes.get(0).getSecond_category();
        if (secondCategoryId == null || !String.valueOf(secondCategory).equals(secondCategoryId)) {
            resetLoadState();
            String liveUrl = buildLiveUrl();
            LogUtils.d(this, "Load new url=" + liveUrl);
            if (!TextUtils.isEmpty(liveUrl)) {
                boolean isSucc = loadUrl(liveUrl);
                if (isSucc)
                    secondCategoryId = EduPrefStore.getInstance().getSecondCategory(getContext());
            }
        }

    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // An empty URL is consumed with true, so the WebView does not try to load it.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // The intent URI gets the browsable category, and its component and selector are cleared
        // before it starts. A parse error is swallowed but still returns true. If no activity
        // matches, the download page is loaded instead.
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // A web page must not pick the exact component to start
                intent.setComponent(null);
                intent.setSelector(null);
                startActivityForResult(intent, 1);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                String fallbackUrl = "http://m.tutorsite.example/download/app/index.html";
                view.loadUrl(fallbackUrl);
            }
            return true;
        } else if (url.startsWith("mqqopensdkapi")) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtils.showShort(getContext(), "未安装QQ或QQ版本不支持");
                return false;
            }
        } else if (url.startsWith("tiku")) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && "live".equals(uri.getHost())) {
                    long subjectId = Long.valueOf(uri.getQueryParameter("sid"));
                    long stagerId = Long.valueOf(uri.getQueryParameter("ssid"));
                    String subjectName = uri.getQueryParameter("name");
                    long courseId = parseLongParam(uri, "lessonId");
                    ChannelHelper channelHelper = new ChannelHelper(getActivity(), subjectId, stagerId, subjectName, courseId);
                    channelHelper.joinChannel();
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (url.startsWith("app")) {
            AppRedirecter.redirect(getContext(), url);
            return true;
        } else if (url.endsWith(".apk")) {
            ActUtils.toBrowerApp(getActivity(), url);
            return true;
        } else if (url.startsWith("tmast:")) {
            return false;
        } else {
            // Every other URL is loaded in the same WebView and reported as handled.
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * Returns 0 for a missing or malformed parameter, because Long.valueOf(null) throws
     * NumberFormatException, which is caught here.
     */
    private long parseLongParam(Uri uri, String key) {
        try {
            return Long.valueOf(uri.getQueryParameter(key));
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    protected void stopRefreshing() {
        // Relies on onCreateView having already assigned refreshLayout.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getLoadingViewId() {
        // Matches the id given to the progress bar in onCreateView.
        return R.id.pb_loading_progress;
    }
}
