/*
 * Holds the views of one comment row: the avatar, name, date, days, content, like icon and count,
 * and the related question with its container, delete, mine and note-add views. The only entry
 * point is the three-argument inflate, which reads the layout, optionally adds it to the parent,
 * and passes the view to the private constructor. There is no bind method, so a view inflated
 * elsewhere cannot be wrapped.
 */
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
  /**
   * The root is kept as a plain View, so the layout's root may be any view type and no cast is
   * made.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivCommentAvatar;
  /**
   * This field and the other View-typed fields expose only View methods, such as visibility and
   * click listeners. Using anything more needs a cast by the caller.
   */
  @NonNull
  public final View tvCommentDelete;
  @NonNull
  public final ImageView ivCommentLike;
  @NonNull
  public final View layoutCommentQuestion;
  @NonNull
  public final TextView tvCommentContent;
  @NonNull
  public final TextView tvCommentDays;
  @NonNull
  public final TextView tvCommentLikeNum;
  @NonNull
  public final View tvCommentMine;
  @NonNull
  public final View tvNoteAdd;
  @NonNull
  public final TextView tvCommentQuestion;
  @NonNull
  public final TextView tvCommentDate;
  @NonNull
  public final TextView tvNoteSectionTitle;
  @NonNull
  public final TextView tvCommentName;

  /**
   * Each of the thirteen fields is looked up once here, with the first match under the root, root
   * included.
   */
  private LayoutQuestionCommentItemV2Binding(@NonNull View rootView) {
    this.rootView = rootView;
    ivCommentAvatar = rootView.findViewById(R.id.iv_comment_avatar);
    tvCommentDelete = rootView.findViewById(R.id.tv_comment_delete);
    ivCommentLike = rootView.findViewById(R.id.iv_comment_like);
    layoutCommentQuestion = rootView.findViewById(R.id.layout_comment_question);
    tvCommentContent = rootView.findViewById(R.id.tv_comment_content);
    tvCommentDays = rootView.findViewById(R.id.tv_comment_days);
    tvCommentLikeNum = rootView.findViewById(R.id.tv_comment_like_num);
    tvCommentMine = rootView.findViewById(R.id.tv_comment_mine);
    tvNoteAdd = rootView.findViewById(R.id.tv_note_add);
    tvCommentQuestion = rootView.findViewById(R.id.tv_comment_question);
    tvCommentDate = rootView.findViewById(R.id.tv_comment_date);
    tvNoteSectionTitle = rootView.findViewById(R.id.tv_note_section_title);
    tvCommentName = rootView.findViewById(R.id.tv_comment_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionCommentItemV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false, so root is the inflated row, not the parent. Passing the parent still gives
    // the row its layout params, which matters for rows in a list.
    View root = inflater.inflate(R.layout.layout_question_comment_item_v2, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    // The binding is built straight from the view, without a bind step.
    return new LayoutQuestionCommentItemV2Binding(root);
  }
}
