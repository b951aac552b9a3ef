/*
 * Copies view references from an inflated layout into fields of ExcellentCourseDetailActivity and
 * later clears them. The constructor looks up each view by resource id under source and stores it
 * in the matching field, casting it to the field's type where a class is given. ButterKnife's
 * Utils throws if a required id is missing, and the quoted field text names that field in the
 * error. unbind then nulls the same fields, so the two must stay in step: every field assigned in
 * the constructor has a reset line in unbind.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.android.tiku.chrp.R;

import ru.noties.scrollable.ScrollableLayout;

public class ExcellentCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which also marks the
   * binding as already cleared.
   */
  private ExcellentCourseDetailActivity target;

  /**
   * Runs on the UI thread with source as the root whose descendants are searched. The lookups are
   * independent, so their order does not matter, but a single missing view stops construction with
   * an exception.
   */
  @UiThread
  public ExcellentCourseDetailActivity_ViewBinding(ExcellentCourseDetailActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTitle'", TextView.class);
    target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", Button.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'mRb3'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'mRb4'", RadioButton.class);
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", UnderlinePageIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mLlytBuy = Utils.findRequiredViewAsType(source, R.id.llyt_buy, "field 'mLlytBuy'", LinearLayout.class);
    target.rb_buy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'rb_buy'", RadioButton.class);
    // These three fields are bound with findRequiredView and no class argument, so they are kept
    // as plain View and no cast is checked.
    target.contentLayoutView = Utils.findRequiredView(source, R.id.rlyt_content_layout, "field 'contentLayoutView'");
    target.discount_time_view = Utils.findRequiredView(source, R.id.discount_time_view, "field 'discount_time_view'");
    target.text_discount_time = Utils.findRequiredViewAsType(source, R.id.text_discount_time, "field 'text_discount_time'", TextView.class);
    target.text_buy_number = Utils.findRequiredViewAsType(source, R.id.text_buy_number, "field 'text_buy_number'", TextView.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTabContainer = Utils.findRequiredView(source, R.id.tab_container, "field 'mTabContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcellentCourseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reset mirrors one assignment in the constructor; adding a binding there without a line
    // here would keep that view referenced after unbind.
    target.mTitle = null;
    target.tvMiddleTitle = null;
    target.mBtnTitleRight = null;
    target.mErrorPage = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRb4 = null;
    target.mRgGroup = null;
    target.mIndicator = null;
    target.mPager = null;
    target.mLlytBuy = null;
    target.rb_buy = null;
    target.contentLayoutView = null;
    target.discount_time_view = null;
    target.text_discount_time = null;
    target.text_buy_number = null;
    target.mScrollableLayout = null;
    target.mTabContainer = null;
  }
}
