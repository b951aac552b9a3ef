/*
 * Sets the placeholder picture and the action-button icon once, in the constructor, through
 * inherited methods; everything else comes from CameraView.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;

import com.zaltenex.edu.R;

/**
 * Camera view for a fellow student of the small class.
 */
public class StudentCameraView extends CameraView {
    public StudentCameraView(Context context) {
        super(context);

        setHolder(R.drawable.lc_content_type_camera_student);
        setIcon(R.drawable.lc_btn_content_camera);
    }
}
