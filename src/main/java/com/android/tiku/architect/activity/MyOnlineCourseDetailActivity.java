/*
 * Shows the lessons of one live course in a list, loaded through CommonDataLoader with the
 * course's category id, object id and object type. The course arrives as a serializable extra set
 * by start. Each lesson tap reads the status and lesson stored in the row view's tags, then joins
 * the course channel at that lesson.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tiku.architect.adapter.MyOnlineCourseDetailAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.model.OnLiveClassDetail;
import com.android.tiku.architect.model.OnlineCoureList;
import com.android.tiku.architect.utils.ChannelHelper;
import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.utils.ToastUtils;

/**
 * Timetable of one of my live courses; a lesson that is on (or ended, for the replay) joins its channel.
 */
public class MyOnlineCourseDetailActivity extends BaseActivity {
    /**
     * Key under which start stores the course and onCreate reads it back.
     */
    private static final String EXTRA_COURSE = "extra_course";

    private OnlineCoureList.CategoryBean.OnlineCourseBean course;
    private MyOnlineCourseDetailAdapter adapter;

    public static void start(Context context, OnlineCoureList.CategoryBean.OnlineCourseBean course) {
        Intent intent = new Intent(context, MyOnlineCourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE, course);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_online_course_detail);
        // The course extra is required, because the following lines read its fields directly; open
        // this screen through start.
        course = (OnlineCoureList.CategoryBean.OnlineCourseBean) getIntent().getSerializableExtra(EXTRA_COURSE);
        ((TextView) findViewById(R.id.middle_title_view)).setText(course.cls_name);
        findViewById(R.id.left_title_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOnlineCourseDetailAdapter(this);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view carries the lesson's status under class_status and the lesson as
                // its plain tag. A missing or non-Integer status is ignored, and status 1 does
                // nothing.
                Object status = v.getTag(R.id.class_status);
                if (status instanceof Integer && (Integer) status != 1) {
                    OnLiveClassDetail.LiveClassBean lesson = (OnLiveClassDetail.LiveClassBean) v.getTag();
                    // Joins with the course's topid, sid and name plus the lesson's lastLessonId.
                    new ChannelHelper(MyOnlineCourseDetailActivity.this, course.topid, course.sid,
                            course.cls_name, lesson.lastLessonId).joinChannel();
                }
            }
        });
        list.setAdapter(adapter);
        CommonDataLoader.getInstance().loadOnlineCourseDetail(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                OnLiveClassDetail detail = (OnLiveClassDetail) data;
                // A null result or a missing timetable leaves the list as it was.
                if (detail != null && detail.timetalbes != null) {
                    adapter.setData(detail.timetalbes);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                // A failure only shows a toast; the list stays empty and nothing retries.
                ToastUtils.showShort(MyOnlineCourseDetailActivity.this, "加载失败");
            }
        }, String.valueOf(course.category_id), course.obj_id, course.obj_type);
    }
}
