/*
 * Holds only the inflated root of distribution_layout_poster3. The private constructor leaves
 * inflate as the sole way to get an instance.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

/** Binds the distribution_layout_poster3 layout (its root only). */
public final class DistributionLayoutPoster3Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DistributionLayoutPoster3Binding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DistributionLayoutPoster3Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's LayoutParams without the root being attached. The root is
        // added by hand only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.distribution_layout_poster3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DistributionLayoutPoster3Binding(root);
    }
}
