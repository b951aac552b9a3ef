/*
 * Opens the "my mock exams" screen: it puts a MyMockListFragment in the container and sets the
 * title bar text.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.ui.mockexam.FragmentContainerActivity;

public class MyMockListActivity extends FragmentContainerActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyMockListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the binding is only inflated there and would still be
        // null before it.
        binding.titleBar.setTitle("我的模考");
    }

    @Override
    protected Fragment createFragment() {
        return MyMockListFragment.newInstance();
    }
}
