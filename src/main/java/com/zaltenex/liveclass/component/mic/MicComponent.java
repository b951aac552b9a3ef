package com.zaltenex.liveclass.component.mic;

import android.content.Context;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The student's own microphone. No media SDK here, so it is never available to open.
 */
public class MicComponent extends BaseComponent {
    public MicComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Mic;
    }
}
