/*
 * Not itself an Activity. start builds an explicit Intent from a class-name string, so if no such
 * activity is declared, startActivity throws ActivityNotFoundException at runtime.
 */
package com.lorlanex.android.tiku.ui.mycourse;

import android.content.Context;
import android.content.Intent;

/**
 * My courses: opens the study centre (mycourse.MyCourseActivityV2), named by class name so the
 * home screen compiles while the study centre is still out of the build.
 */
public class MyCourseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.lorlanex.android.tiku.mycourse.MyCourseActivityV2"));
    }
}
