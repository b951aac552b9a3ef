/*
 * Gives typed fields for the act_feedback views. inflate builds the tree, optionally adds it to
 * parent, and passes it to bind. bind wraps the root, and the constructor looks up each of the six
 * views by id once.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.feedback.PhotoPickerLayout;

/** Binds the act_feedback layout; every view is required. */
public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText fbContact;
  @NonNull
  public final EditText fbContent;
  @NonNull
  public final PhotoPickerLayout fbPhotoPicker;
  @NonNull
  public final TextView fbSendBtn;
  @NonNull
  public final TextView fbTextCount;
  @NonNull
  public final TextView fbType;

  /**
   * Each field is set from a single findViewById under the root, and the binding keeps these
   * references for its lifetime.
   */
  private ActFeedbackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.fbContact = rootView.findViewById(R.id.fb_contact);
    this.fbContent = rootView.findViewById(R.id.fb_content);
    this.fbPhotoPicker = rootView.findViewById(R.id.fb_photo_picker);
    this.fbSendBtn = rootView.findViewById(R.id.fb_send_btn);
    this.fbTextCount = rootView.findViewById(R.id.fb_text_count);
    this.fbType = rootView.findViewById(R.id.fb_type);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params for the root even though attaching is done by hand
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    // bind does no lookups of its own; it only casts, so a root that is not a LinearLayout throws
    // ClassCastException.
    return new ActFeedbackBinding((LinearLayout) rootView);
  }
}
