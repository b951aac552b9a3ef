// Stand-in for the unserved Thunder live SDK: the view a remote video plays in. Without the SDK no
// frame is drawn.
package com.thunder.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    public ThunderPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
