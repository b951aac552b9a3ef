/*
 * Binds a course row from its model: the goods name fills the name text, a tap on the row reports
 * the goods and bind-time position to the model's CourseEventListener, and the expand view is
 * shown and wired only for a top-level course whose goods have sub-courses.
 */
package com.lorlanex.android.tiku.mycourse.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBaseCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCourseModel;

/** A course row: its name; a tap opens the course, a course with sub-courses shows its expand view. */
public class StudyCenterBaseCourseItemViewHolder extends BaseViewHolder<StudyCenterBaseCourseModel> {

    /** What the study centre does when a course row is used. */
    public interface CourseEventListener {
        void onCourseDetailClick(DBUserGoods userGoods);

        void onCourseDownloadClick(DBUserGoods userGoods);

        void onCourseItemClick(View view, DBUserGoods userGoods, int childPosition);

        void onCourseMaterialClick(DBUserGoods userGoods);

        void onCourseEvaluateClick(DBUserGoods userGoods);

        void onCourseShareClick(DBUserGoods userGoods);
    }

    public StudyCenterBaseCourseItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Context context, StudyCenterBaseCourseModel model, int position) {
        DBUserGoods goods = model.getGoods();
        ((TextView) itemView.findViewById(R.id.tv_course_name)).setText(goods.getName());
        // position is the one at bind time; it changes only when the row is bound again.
        itemView.setOnClickListener(v -> model.getCourseEventListener().onCourseItemClick(v, goods, position));
        View expand = itemView.findViewById(R.id.tv_course_expand);
        // Child rows, and courses whose sub-list is null or empty, are not expandable.
        boolean expandable = model instanceof StudyCenterCourseModel && goods.getSubList() != null && !goods.getSubList().isEmpty();
        expand.setVisibility(expandable ? View.VISIBLE : View.GONE);
        // The model is tagged even on hidden views, so the tag always matches the row last bound.
        expand.setTag(model);
        // Clearing the listener keeps a recycled view from firing an earlier row's expand
        // listener.
        expand.setOnClickListener(expandable ? ((StudyCenterCourseModel) model).getExpandViewClickListener() : null);
    }
}
