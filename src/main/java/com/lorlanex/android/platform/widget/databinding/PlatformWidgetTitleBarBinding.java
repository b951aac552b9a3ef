/*
 * View binding for the title bar layout. inflate builds the layout, and the private constructor
 * looks up the left icon, the title and the right icon once, so callers use the fields instead of
 * findViewById.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

/** Binds the platform_widget_title_bar layout: back icon, title and right icon. */
public final class PlatformWidgetTitleBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final ImageView titleBarIvLeft;
    public final TextView titleBarTvTitle;
    public final ImageView titleBarIvRight;

    /**
     * A field is null if the layout lacks that id.
     */
    private PlatformWidgetTitleBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        titleBarIvLeft = rootView.findViewById(R.id.title_bar_iv_left);
        titleBarTvTitle = rootView.findViewById(R.id.title_bar_tv_title);
        titleBarIvRight = rootView.findViewById(R.id.title_bar_iv_right);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlatformWidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so root is the layout's own root, while parent still
        // supplies the layout params. With attachToParent it is added afterwards, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.platform_widget_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PlatformWidgetTitleBarBinding(root);
    }
}
