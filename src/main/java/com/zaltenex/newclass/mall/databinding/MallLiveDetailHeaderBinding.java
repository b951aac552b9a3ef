/*
 * Holds the views of the live lesson header: the picture pager with its page indicator,
 * nonSummitView, and the title, teacher and category texts. All of them are found once by id in
 * the inflated root.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_live_detail_header layout: the live lesson's pictures, title, teacher and exam. */
public final class MallLiveDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ViewPager2 headerViewPager;
  public final TextView tvPageIndicator;
  public final View nonSummitView;
  public final TextView tvTitle;
  public final TextView tvTeacherInfo;
  public final TextView tvCategory;

  private MallLiveDetailHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    headerViewPager = rootView.findViewById(R.id.header_view_pager);
    tvPageIndicator = rootView.findViewById(R.id.tv_page_indicator);
    nonSummitView = rootView.findViewById(R.id.non_summit_view);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvTeacherInfo = rootView.findViewById(R.id.tv_teacher_info);
    tvCategory = rootView.findViewById(R.id.tv_category);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallLiveDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_live_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallLiveDetailHeaderBinding(root);
  }
}
