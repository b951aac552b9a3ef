/*
 * Wraps the activity_hqwxdownload layout in a binding that exposes its LinearLayout root and one
 * TextView, download_button. Both inflate overloads end in bind, which is also the entry point for
 * a root inflated elsewhere, and bind throws if the button is absent.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlanex.android.tiku.R;

/** Binds the activity_hqwxdownload layout: its root and the views the code uses, found by id. */
public final class ActivityHqwxdownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadButton;

  private ActivityHqwxdownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadButton) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHqwxdownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHqwxdownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params fitted to parent.
    // Attaching is a separate step, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_hqwxdownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHqwxdownloadBinding bind(@NonNull View rootView) {
    int id;
    // When the button is missing, the block is left with id still set, and the resource name of
    // that id goes into the exception message.
    missingId: {
      id = R.id.download_button;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type fails here with a
      // ClassCastException.
      return new ActivityHqwxdownloadBinding((LinearLayout) rootView, downloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
