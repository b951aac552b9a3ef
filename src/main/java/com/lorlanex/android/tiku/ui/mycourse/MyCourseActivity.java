package com.lorlanex.android.tiku.ui.mycourse;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.mycourse.MyCourseActivityV2;

/** My courses (study centre), as MyCourseActivityV2 shows them. */
public class MyCourseActivity extends MyCourseActivityV2 {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCourseActivity.class));
    }
}
