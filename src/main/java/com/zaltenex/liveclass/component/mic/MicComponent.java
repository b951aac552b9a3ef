package com.zaltenex.liveclass.component.mic;

import android.content.Context;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The student's own microphone.
 */
public class MicComponent extends BaseComponent {
    public MicComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Mic;
    }
}
