/*
 * A tab view for one course-schedule stage: it inflates its layout into itself and shows a single
 * text label, which callers set directly or through the nested Builder.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltenex.newclass.mall.R;

/**
 * @desc : 阶段 tab 布局
 */
public class CourseScheduleTabView extends ConstraintLayout {

    private TextView tabText;

    public CourseScheduleTabView(Context context) {
        this(context, null);
    }

    public CourseScheduleTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs once whichever constructor is used.
     */
    public CourseScheduleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated children part of this layout, which is why
        // findViewById on this view finds the label.
        LayoutInflater.from(context).inflate(R.layout.goods_detail_course_schedule_tab, //布局
                this, // 父控件
                true); // true 则直接 attach 到父控件
        tabText = (TextView) findViewById(R.id.tab_text);
    }

    public void setText(String text) {
        tabText.setText(text);
    }


    public static class Builder {

        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Uses the one-argument constructor, so no XML attributes apply, and sets whatever text
         * was last given to the Builder.
         */
        public CourseScheduleTabView build() {
            CourseScheduleTabView tabView = new CourseScheduleTabView(context);
            tabView.setText(text);
            return tabView;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }
    }
}
