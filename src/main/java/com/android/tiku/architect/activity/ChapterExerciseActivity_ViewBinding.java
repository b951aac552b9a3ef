/*
 * Binds six views of a ChapterExerciseActivity layout to the activity's fields and clears them
 * again. The constructor looks up each id under the source view and casts it to the field's type;
 * Utils.findRequiredViewAsType fails with a message naming the field if a view is missing. The
 * lookups in the constructor and the nulling in unbind cover the same six fields, so a field added
 * to one must be added to the other.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.FilterView;
import com.android.tiku.chrp.R;

public class ChapterExerciseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ChapterExerciseActivity target;

  @UiThread
  public ChapterExerciseActivity_ViewBinding(ChapterExerciseActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.tv_middle_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_middle_title'", TextView.class);
    target.mMaterialTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_material_title_container, "field 'mMaterialTitleContainer'", LinearLayout.class);
    target.mFilterSubject = Utils.findRequiredViewAsType(source, R.id.filter_subject, "field 'mFilterSubject'", FilterView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mtreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mtreeNodeView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterExerciseActivity target = this.target;
    // unbind runs only once: a second call finds target already null and throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.tv_middle_title = null;
    target.mMaterialTitleContainer = null;
    target.mFilterSubject = null;
    target.mErrorPage = null;
    target.mtreeNodeView = null;
  }
}
