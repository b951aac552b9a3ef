// Stand-in for the unserved volokh video player manager: the video surface view (it plays nothing).
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoPlayerView extends TextureView {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
