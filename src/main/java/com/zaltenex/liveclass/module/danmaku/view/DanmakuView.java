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
    private master.flame.danmaku.ui.widget.DanmakuView danmakuView;
    private BaseDanmakuParser danmakuParser;
    private DanmakuContext danmakuContext;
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
        presenter.attachView(this);
        return view;
    }

    private void initDanmaku(final View rootView) {
        stuffProxy = new BaseCacheStuffer.Proxy() {
            @Override
            public void a(BaseDanmaku danmaku) {

            }

            @Override
            public void a(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }
        };

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);

        danmakuContext = DanmakuContext.a();
        danmakuContext.a(0, new float[0]).a(false)
                .b(1.2f)
                .a(1.2f)
                .a(new SpannedCacheStuffer(), stuffProxy)
                .a(maxLinesPair)
                .b(overlappingEnablePair).a(40);

        danmakuView = (master.flame.danmaku.ui.widget.DanmakuView) rootView.findViewById(R.id.lc_danmaku);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                danmakuView.k();
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

            }

            @Override
            public void a(DanmakuTimer timer) {

            }
        });
        // 点击弹幕监听
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

            @Override
            public boolean b(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean a(IDanmakus danmakus) {
                Log.d("", "onDanmakuClick: danmakus size:" + danmakus.a());
                BaseDanmaku latest = danmakus.d();
                if (null != latest) {
                    Log.d("", "onDanmakuClick: text of latest danmaku:" + latest.b);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(IDanmakuView view) {
                return false;
            }
        });
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected Danmakus b() {
                return new Danmakus();
            }
        }; // 初始解析器，弹幕数据是通过 sendDanmaku 添加，所以这里创建一个空解析器即可。
        danmakuView.a(danmakuParser, danmakuContext);
        danmakuView.a(false);
        danmakuView.b(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
        danmakuView.e();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();

        danmakuView.h();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();

        danmakuView.i();
    }

    @Override public void reset() {

    }

    @Override public void setDanmakuVisible(boolean visible) {
        if (visible) {
            master.flame.danmaku.ui.widget.DanmakuView widget = danmakuView;
            widget.l();
            // GrowingIO 对 show 调用的埋点
            boolean tracked = false;
            if (VdsAgent.isRightClass("master/flame/danmaku/ui/widget/DanmakuView", "show", "", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) widget);
                tracked = true;
            }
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
            danmakuView.m();
        }
    }

    @Override
    public void sendDanmaku(String danmakuString, int roleColor) {
        CharSequence content = danmakuString;
        BaseDanmaku danmaku = danmakuContext.t.a(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        try {
            content = SmileysUtils.getInstance().parseSmileys(getActivity(), danmakuString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        danmaku.b = content;
        danmaku.m = 5;
        danmaku.n = 0;
        danmaku.x = true;
        danmaku.d(danmakuView.getCurrentTime() + 1200);
        danmaku.k = (danmakuParser
                .c().g() - 0.6f) * 20;
        danmaku.f = roleColor;
        danmaku.i = -1;
        danmaku.l = 0;
        danmakuView.a(danmaku);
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
