/*
 * Adds nothing to CameraView beyond a constructor that takes only a Context.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;

/**
 * The student's camera as an app view of the room.
 */
public class StudentCameraView extends CameraView {
    public StudentCameraView(Context context) {
        super(context);
    }
}
