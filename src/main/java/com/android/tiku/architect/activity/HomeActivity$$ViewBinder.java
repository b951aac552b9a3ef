/*
 * Binds the twenty widget fields of HomeActivity from the activity's layout and clears them again.
 * bind looks up each view by resource id, casts it to the field's declared type and assigns it, so
 * it has to run after the layout is set and before any code that touches those fields. unbind sets
 * the same twenty fields back to null. Every field name and id used here must match the @Bind
 * declarations in HomeActivity, or the two classes no longer line up.
 */
package com.android.tiku.architect.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.ArcProgress;
import com.android.tiku.architect.common.ui.LoopViewPager.LoopViewPager;
import com.android.tiku.architect.common.ui.ScrollListView;
import com.android.tiku.architect.common.ui.SuperGridView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HomeActivity$$ViewBinder<T extends com.android.tiku.architect.activity.HomeActivity> implements ViewBinder<T> {
  /**
   * Under Butter Knife's Finder contract, findRequiredView fails with an error when the id is
   * missing from source, and castView fails when the view is of another type. The quoted
   * description only labels that error. A layout lacking any one of these ids therefore stops
   * binding partway through, leaving later fields unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is only held long enough to be cast
    // and stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.rylt_container, "field 'mRyltContainer'");
    target.mRyltContainer = (RelativeLayout) finder.castView(view, R.id.rylt_container, "field 'mRyltContainer'");
    view = finder.findRequiredView(source, R.id.rlyt_drawer, "field 'mRlytDrawer'");
    target.mRlytDrawer = (RelativeLayout) finder.castView(view, R.id.rlyt_drawer, "field 'mRlytDrawer'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'mDrawer'");
    target.mDrawer = (DrawerLayout) finder.castView(view, R.id.drawer, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.root_rlyt, "field 'mRootRlyt'");
    target.mRootRlyt = (RelativeLayout) finder.castView(view, R.id.root_rlyt, "field 'mRootRlyt'");
    view = finder.findRequiredView(source, R.id.rb_setting, "field 'mRbSetting'");
    target.mRbSetting = (RadioButton) finder.castView(view, R.id.rb_setting, "field 'mRbSetting'");
    // The field name and the id differ here: the arrow image is stored as mIvBack, and the
    // description string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.manger_category, "field 'mCategoryName'");
    target.mCategoryName = (TextView) finder.castView(view, R.id.manger_category, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.lvp_advertise, "field 'mLoopViewPager'");
    target.mLoopViewPager = (LoopViewPager) finder.castView(view, R.id.lvp_advertise, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, R.id.iv_banner_close, "field 'mIvBannerClose'");
    target.mIvBannerClose = (ImageView) finder.castView(view, R.id.iv_banner_close, "field 'mIvBannerClose'");
    // This field keeps an underscore name; it is used as written, and the same spelling must
    // appear in unbind and in HomeActivity.
    view = finder.findRequiredView(source, R.id.rl_loop_container, "field 'rl_loop_container'");
    target.rl_loop_container = (RelativeLayout) finder.castView(view, R.id.rl_loop_container, "field 'rl_loop_container'");
    view = finder.findRequiredView(source, R.id.arc_progress, "field 'mArcProgressAccuracy'");
    target.mArcProgressAccuracy = (ArcProgress) finder.castView(view, R.id.arc_progress, "field 'mArcProgressAccuracy'");
    view = finder.findRequiredView(source, R.id.tv_arcprogress, "field 'mTvAccuracy'");
    target.mTvAccuracy = (TextView) finder.castView(view, R.id.tv_arcprogress, "field 'mTvAccuracy'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = (ImageView) finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.tv_answered_num, "field 'mTvAnsweredNum'");
    target.mTvAnsweredNum = (TextView) finder.castView(view, R.id.tv_answered_num, "field 'mTvAnsweredNum'");
    view = finder.findRequiredView(source, R.id.tv_exercised_day, "field 'mTvExercisedDay'");
    target.mTvExercisedDay = (TextView) finder.castView(view, R.id.tv_exercised_day, "field 'mTvExercisedDay'");
    view = finder.findRequiredView(source, R.id.sv_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.sv_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.hgv_home_menu, "field 'mGridView'");
    target.mGridView = (SuperGridView) finder.castView(view, R.id.hgv_home_menu, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.menu_listview, "field 'mListView'");
    target.mListView = (ScrollListView) finder.castView(view, R.id.menu_listview, "field 'mListView'");
    // The last required view is the user name label inside the drawer. HomeActivity writes into it
    // from its menu setup.
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. Any field added to bind also
   * needs a matching line here, or the target keeps its view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRyltContainer = null;
    target.mRlytDrawer = null;
    target.mDrawer = null;
    target.mRootRlyt = null;
    target.mRbSetting = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mCategoryName = null;
    target.mLoopViewPager = null;
    target.mIvBannerClose = null;
    target.rl_loop_container = null;
    target.mArcProgressAccuracy = null;
    target.mTvAccuracy = null;
    target.mIvFace = null;
    target.mTvAnsweredNum = null;
    target.mTvExercisedDay = null;
    target.mScrollView = null;
    target.mGridView = null;
    target.mListView = null;
    target.tvUserName = null;
  }
}
