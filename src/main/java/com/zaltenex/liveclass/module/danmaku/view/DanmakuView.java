/*
 * A fragment that hosts a DanmakuFlameMaster widget and draws the danmaku that the presenter
 * pushes to it. onCreateView inflates the layout, configures the context and widget in
 * initDanmaku, and then attaches itself to the presenter, so setPresenter must be called before
 * the view is created. The widget starts itself from its prepared callback. onPause and onResume
 * pause and resume it, and onDestroyView detaches the presenter before releasing it. Danmaku enter
 * only through sendDanmaku, because the parser yields an empty set. VdsAgent calls forward
 * lifecycle and visibility events to GrowingIO.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

@Instrumented
public class DanmakuView extends Fragment implements DanmakuContract.View {
    /**
     * Fully qualified because this fragment has the same simple name.
     */
    private master.flame.danmaku.ui.widget.DanmakuView danmakuView;
    private BaseDanmakuParser danmakuParser;
    private DanmakuContext danmakuContext;
    /**
     * Handed to setCacheStuffer together with the SpannedCacheStuffer; both of its callbacks do
     * nothing.
     */
    private BaseCacheStuffer.Proxy stuffProxy;

    private DanmakuContract.Presenter presenter;

    @Override
    public void setPresenter(DanmakuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_fragment_danmaku, container, false);
        initDanmaku(view);
        // Attached after initDanmaku so that presenter calls to sendDanmaku or setDanmakuVisible
        // find danmakuView and danmakuContext already set; a null presenter would throw here.
        presenter.attachView(this);
        return view;
    }

    private void initDanmaku(final View rootView) {
        stuffProxy = new BaseCacheStuffer.Proxy() {
            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }

            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }
        };

        // Both maps are keyed by danmaku type. Key 1 is the type that sendDanmaku creates, so
        // those danmaku are limited to 5 lines and marked true for preventOverlapping.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);

        danmakuContext = DanmakuContext.create();
        // SpannedCacheStuffer draws spanned text, so the smiley spans from parseSmileys keep their
        // images.
        danmakuContext.setDanmakuStyle(0, new float[0]).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), stuffProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);

        danmakuView = (master.flame.danmaku.ui.widget.DanmakuView) rootView.findViewById(R.id.lc_danmaku);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {

            }

            @Override
            public void prepared() {
                // Playback cannot begin until preparation finishes, so start is called here and
                // not right after prepare.
                danmakuView.start();
            }

            @Override
            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }
        });
        // 点击弹幕监听
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                Log.d("", "onDanmakuClick: danmakus size:" + danmakus.size());
                // The click counts as consumed only when the clicked set has a last item;
                // otherwise false lets it pass on.
                BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    Log.d("", "onDanmakuClick: text of latest danmaku:" + latest.text);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
        // This parser returns an empty Danmakus on every call.
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }; // 初始解析器，弹幕数据是通过 sendDanmaku 添加，所以这里创建一个空解析器即可。
        // Preparation finishes later, and the prepared callback then starts the widget.
        danmakuView.prepare(danmakuParser, danmakuContext);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached first, so it stops pushing danmaku into a widget that is about
        // to be released.
        this.presenter.detachView();
        danmakuView.release();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();

        danmakuView.pause();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();

        danmakuView.resume();
    }

    @Override public void destroy() {

    }

    @Override public void setDanmakuVisible(boolean visible) {
        if (visible) {
            // The widget is shown before the tracking hooks run, so those hooks cannot keep it
            // hidden.
            master.flame.danmaku.ui.widget.DanmakuView widget = danmakuView;
            widget.show();
            // GrowingIO 对 show 调用的埋点
            boolean tracked = false;
            if (VdsAgent.isRightClass("master/flame/danmaku/ui/widget/DanmakuView", "show", "", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) widget);
                tracked = true;
            }
            // The tracked flag stops later checks once one hook has run, so at most one VdsAgent
            // show hook is called.
            if (!tracked && VdsAgent.isRightClass("master/flame/danmaku/ui/widget/DanmakuView", "show", "",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) widget);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("master/flame/danmaku/ui/widget/DanmakuView", "show", "",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) widget);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("master/flame/danmaku/ui/widget/DanmakuView", "show", "",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) widget);
            }
        } else {
            danmakuView.hide();
        }
    }

    @Override
    public void sendDanmaku(String danmakuString, int roleColor) {
        CharSequence content = danmakuString;
        // A null factory result, or no widget yet because onCreateView has not run, makes the call
        // do nothing.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        try {
            // If smiley parsing throws, content keeps the raw string it was given on declaration.
            content = SmileysUtils.getInstance().parseSmileys(getActivity(), danmakuString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // Timed 1200 past the widget's current time instead of exactly at it.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // The size follows screen density: density 2.0 gives (2.0 - 0.6) * 20 = 28, and 3.0 gives
        // 48.
        danmaku.textSize = (danmakuParser
                .getDisplayer().getDensity() - 0.6f) * 20;
        danmaku.textColor = roleColor;
        danmaku.textShadowColor = -1;
        danmaku.borderColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
