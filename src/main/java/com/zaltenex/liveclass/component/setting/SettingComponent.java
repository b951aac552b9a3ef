package com.zaltenex.liveclass.component.setting;

import android.content.Context;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The student's room settings (camera, mic, quality).
 */
public class SettingComponent extends BaseComponent {
    public SettingComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Setting;
    }
}
