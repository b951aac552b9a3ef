/*
 * Holds only the inflated root of distribution_layout_poster2. The private constructor leaves
 * inflate as the sole way to get an instance.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

/** Binds the distribution_layout_poster2 layout (its root only). */
public final class DistributionLayoutPoster2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DistributionLayoutPoster2Binding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DistributionLayoutPoster2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's LayoutParams without the root being attached. The root is
        // added by hand only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.distribution_layout_poster2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DistributionLayoutPoster2Binding(root);
    }
}
