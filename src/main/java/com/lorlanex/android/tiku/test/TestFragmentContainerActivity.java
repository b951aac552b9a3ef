/*
 * Test screen that hosts one chapter exercise fragment, built with fixed arguments, inside the
 * shared fragment container activity; start() opens it.
 */
package com.lorlanex.android.tiku.test;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.ui.chapterexercise.ChapterExerciseFragmentV3;
import com.lorlanex.android.tiku.ui.mockexam.FragmentContainerActivity;

public class TestFragmentContainerActivity extends FragmentContainerActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, TestFragmentContainerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // Called by the container to get its fragment; the ids passed in are constants.
        return ChapterExerciseFragmentV3.newInstance(this, 7235L, 7235);
    }
}
