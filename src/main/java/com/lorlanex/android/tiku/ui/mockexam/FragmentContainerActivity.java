/*
 * Hosts one fragment from the subclass's createFragment inside the shared container layout.
 * onCreate inflates the binding, calls beforeContentView, sets the content view, calls initView,
 * and then replaces fl_container's contents with that fragment. Both hooks are empty by default.
 */
package com.lorlanex.android.tiku.ui.mockexam;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityFragmentContainerBinding;

/**
 * 解决一些使用 Fragment 呈现的内容的辅助类
 */
public abstract class FragmentContainerActivity extends BaseActivity {

    /**
     * Inflated before either hook runs, so subclasses can use it in beforeContentView, in
     * initView, or after super.onCreate returns.
     */
    protected ActivityFragmentContainerBinding binding;

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFragmentContainerBinding.inflate(LayoutInflater.from(this));
        beforeContentView();
        setContentView(binding.getRoot());
        initView();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, createFragment());
        transaction.commit();
    }

    protected void beforeContentView() {

    }

    protected void initView() {

    }
}
