/*
 * Hosts a single EssenceChapterFragment in a FrameLayout built in code.
 */
package com.lorlanex.android.tiku.ui.essence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import android.support.v4.app.FragmentActivity;
import com.lorlanex.android.tiku.frg.EssenceChapterFragment;

/**
 * The essence papers (精华) of the current question box, in one EssenceChapterFragment (a support-library
 * fragment, so the screen is a support FragmentActivity).
 */
public class EssenceChapterActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EssenceChapterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Gives the container an id that the fragment transaction below can target.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new EssenceChapterFragment()).commit();
        }
    }
}
