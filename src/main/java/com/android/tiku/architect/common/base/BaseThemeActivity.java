/*
 * Activity base that applies the current theme to its window's decor view, both when BaseActivity
 * asks through applyThemeOrDefer and on each CHANGETHEME ThemeMessage from EventBus. It registers
 * with EventBus in onCreate and unregisters in onDestroy. applyTheme does nothing when
 * BaseThemeConfig matches this activity.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;

import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.theme.BaseThemeConfig;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;

import de.greenrobot.event.EventBus;

/**
 * 设置皮肤统一基类：
 * 1、onCreate 注册Eventbus订阅
 * 2、onDestroy 取消Eventbus订阅
 * 3、onEventMainThread 订阅皮肤切换消息，主线程响应皮肤切换
 */

public class BaseThemeActivity extends BaseActivity implements IThemable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void applyThemeOrDefer(boolean next) {
        applyTheme();
    }


    @Override
    public void applyTheme() {
        if (!isThemeEnable()) {
            return;
        }
        ThemeUtils.applyTheme(this, getWindow().getDecorView());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        // Theme support is off for any activity that BaseThemeConfig matches, which makes
        // applyTheme return early for it.
        return !BaseThemeConfig.getInstance().matchesActivity(BaseThemeActivity.this);
    }

    /**
     * 换肤
     */
    public void onEventMainThread(ThemeMessage param) {
        // Other ThemeMessage types are ignored.
        switch (param.type) {
            case CHANGETHEME:
                applyTheme();
                break;
        }
    }
}
