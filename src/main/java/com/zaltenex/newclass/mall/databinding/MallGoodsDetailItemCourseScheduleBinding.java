/*
 * Holds the schedule list view of a course item, found once by id in the inflated root. Its field
 * is typed to GoodsDetailScheduleListView, so the id must name a view of that class.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.GoodsDetailScheduleListView;

/** Binds the mall_goods_detail_item_course_schedule layout: a course's schedule tree. */
public final class MallGoodsDetailItemCourseScheduleBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final GoodsDetailScheduleListView scheduleListView;

  private MallGoodsDetailItemCourseScheduleBinding(@NonNull View rootView) {
    this.rootView = rootView;
    scheduleListView = rootView.findViewById(R.id.schedule_list_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailItemCourseScheduleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_item_course_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailItemCourseScheduleBinding(root);
  }
}
