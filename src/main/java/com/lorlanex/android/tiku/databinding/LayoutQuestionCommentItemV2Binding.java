package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the layout_question_comment_item_v2 layout: one comment (note) with its author, like and date. */
public final class LayoutQuestionCommentItemV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView d;
  @NonNull
  public final View e;
  @NonNull
  public final ImageView f;
  @NonNull
  public final View g;
  @NonNull
  public final TextView h;
  @NonNull
  public final TextView i;
  @NonNull
  public final TextView j;
  @NonNull
  public final View k;
  @NonNull
  public final View l;
  @NonNull
  public final TextView m;
  @NonNull
  public final TextView n;
  @NonNull
  public final TextView o;
  @NonNull
  public final TextView p;

  private LayoutQuestionCommentItemV2Binding(@NonNull View rootView) {
    this.rootView = rootView;
    d = rootView.findViewById(R.id.iv_comment_avatar);
    e = rootView.findViewById(R.id.tv_comment_delete);
    f = rootView.findViewById(R.id.iv_comment_like);
    g = rootView.findViewById(R.id.layout_comment_question);
    h = rootView.findViewById(R.id.tv_comment_content);
    i = rootView.findViewById(R.id.tv_comment_days);
    j = rootView.findViewById(R.id.tv_comment_like_num);
    k = rootView.findViewById(R.id.tv_comment_mine);
    l = rootView.findViewById(R.id.tv_note_add);
    m = rootView.findViewById(R.id.tv_comment_question);
    n = rootView.findViewById(R.id.tv_comment_date);
    o = rootView.findViewById(R.id.tv_note_section_title);
    p = rootView.findViewById(R.id.tv_comment_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionCommentItemV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_question_comment_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutQuestionCommentItemV2Binding(root);
  }
}
