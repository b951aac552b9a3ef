/*
 * Adds nothing to CameraView beyond a constructor that takes only a Context.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;

/**
 * The teacher's camera as an app view of the room.
 */
public class TeacherCameraView extends CameraView {
    public TeacherCameraView(Context context) {
        super(context);
    }
}
