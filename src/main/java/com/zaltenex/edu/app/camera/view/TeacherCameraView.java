/*
 * Teacher variant of the camera view. It applies the teacher icon, colour and holder image,
 * reopens a hidden display when moved into the main slot, and fits the player to the reported
 * video aspect ratio. videoWidth and videoHeight hold the last reported size, with 0 meaning
 * unknown; endApp restores a match-parent layout and clears them.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppSlot;

public class TeacherCameraView extends CameraView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public TeacherCameraView(Context context) {
        super(context);

        setHolder(R.drawable.lc_content_type_camera_teacher);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_camera);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        super.onAppSlotChanged(slot);
        if (slot == AppSlot.Main) {
            // On entering the main slot, a display the user had hidden is shown again and the
            // remembered uid resumes, if one was bound.
            if (!isDisplayVisible() && videoUid > 0) {
                showDisplay();
                showVideo(videoUid);
            }
        }
    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight) {
        if (videoWidth == 0 && videoHeight == 0) {
            // 无需计算，视频停止时调用
            this.videoWidth = 0;
            this.videoHeight = 0;
            return;
        }
        // Relayout happens only if a size was already known; the first size after a reset is
        // stored but not laid out here.
        boolean needLayout = (this.videoWidth != 0 || this.videoHeight != 0);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (needLayout) {
            layoutVideo(getWidth(), getHeight());
        }
    }

    @Override
    public void endApp() {
        super.endApp();
        if (videoHeight > 0 && videoWidth > 0) {
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            // -1 is MATCH_PARENT, undoing the fitted size set by layoutVideo.
            layoutParams.width = -1;
            layoutParams.height = -1;
            videoView.setLayoutParams(layoutParams);
        }
        videoWidth = videoHeight = 0;
    }

    @Override
    public void layoutVideo(int width, int height) {
        if (videoWidth > 0 && videoHeight > 0) {
            int w = width, h = height;
            // Wide video keeps the full width and scales the height; for example, width 800 with
            // 1280x720 video gives a height of 450. Otherwise the full height is kept: height 600
            // with 720x1280 video gives a width of 337, and square video keeps the full height.
            if (videoWidth > videoHeight) {
                h = (int) (width * ((float) videoHeight / videoWidth));
            } else {
                w = (int) (height * ((float) videoWidth / videoHeight));
            }
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            videoView.setLayoutParams(layoutParams);
            CLog.info("TeacherCameraView", "" + width + "," + height + "," + w + "," + h + "," + videoWidth + "," + videoHeight);
        }
    }
}
