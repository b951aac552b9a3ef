/*
 * Holds direct references to the four child views of the share dialog layout so callers need no
 * lookups of their own. inflate is the only way in: it inflates the layout without a parent, casts
 * its root to FrameLayout and looks up each child by id once in the private constructor.
 */
package com.lorlanex.android.platform.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.share.R;

/** Binds the platform_activity_share_dialog layout. */
public final class PlatformActivityShareDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivBlurBackground;
    @NonNull
    public final FrameLayout shareContentContainer;
    @NonNull
    public final RecyclerView shareTypeRecyclerView;
    @NonNull
    public final TextView shareCancelView;

    private PlatformActivityShareDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        ivBlurBackground = rootView.findViewById(R.id.iv_blur_background);
        shareContentContainer = rootView.findViewById(R.id.share_content_container);
        shareTypeRecyclerView = rootView.findViewById(R.id.share_type_recycler_view);
        shareCancelView = rootView.findViewById(R.id.share_cancel_view);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlatformActivityShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have no parent to apply to, so whoever
        // adds getRoot() to a window or container decides its size.
        View root = inflater.inflate(R.layout.platform_activity_share_dialog, null, false);
        return new PlatformActivityShareDialogBinding((FrameLayout) root);
    }
}
