// Stand-in for the unserved Thunder live SDK: the view the local camera preview is drawn on, through
// its surface. Without the SDK the surface stays empty.
package com.thunder.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ThunderPreviewView extends FrameLayout {
    private SurfaceView surfaceView;

    public ThunderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceView getSurfaceView() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
        }
        return surfaceView;
    }

    public void addViews(SurfaceView view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void clearViews() {
        removeAllViews();
    }
}
