/*
 * Looks up the seven views of a BaseQuestionActivity by id inside the source view and writes them
 * into the activity's fields, then clears those fields again in unbind. The constructor has to run
 * on the UI thread, after the layout holding these ids exists. Each required lookup throws, naming
 * the field, when its view is absent or, for the typed lookups, of another type.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PracticesHeader;
import com.android.tiku.architect.common.ui.question.BottomBar;
import com.android.tiku.architect.common.ui.question.TipsPauseView;
import com.android.tiku.chrp.R;

public class BaseQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here is how a repeated unbind is detected.
   */
  private BaseQuestionActivity target;

  @UiThread
  public BaseQuestionActivity_ViewBinding(BaseQuestionActivity target, View source) {
    this.target = target;

    target.practicesHeader = Utils.findRequiredViewAsType(source, R.id.practices_header, "field 'practicesHeader'", PracticesHeader.class);
    target.practicesViewPager = Utils.findRequiredViewAsType(source, R.id.practices_viewPager, "field 'practicesViewPager'", ViewPager.class);
    target.llytPause = Utils.findRequiredViewAsType(source, R.id.llyt_pause, "field 'llytPause'", TipsPauseView.class);
    target.flAnswerCard = Utils.findRequiredViewAsType(source, R.id.fl_answer_card, "field 'flAnswerCard'", FrameLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navi, "field 'mBottomBar'", BottomBar.class);
    // Looked up as a plain View, so no type check is made for the divider.
    target.mBottomBarTopDivider = Utils.findRequiredView(source, R.id.bottom_navi_divider, "field 'mBottomBarTopDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseQuestionActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practicesHeader = null;
    target.practicesViewPager = null;
    target.llytPause = null;
    target.flAnswerCard = null;
    target.mErrorPage = null;
    target.mBottomBar = null;
    target.mBottomBarTopDivider = null;
  }
}
