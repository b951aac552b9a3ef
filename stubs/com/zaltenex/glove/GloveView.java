// Stand-in for the unserved glove drawing SDK (the whiteboard's native canvas): a plain view that holds
// its drawing areas; nothing is drawn without the engine.
package com.zaltenex.glove;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GloveView extends FrameLayout {
    public GloveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GloveSubView createSubView(int x, int y, int width, int height) {
        return new GloveSubView(x, y, width, height);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
