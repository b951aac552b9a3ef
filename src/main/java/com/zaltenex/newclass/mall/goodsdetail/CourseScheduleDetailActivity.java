/*
 * Lists the lessons of one course, choosing a recorded-lesson list or a live-session list from the
 * course type in the intent. launch packs the category and course fields into intent extras, and
 * onCreate reads them back, picks the adapter and calls loadSchedule. loadSchedule sends one of
 * two RxJava requests, each showing a progress dialog while it runs. On the main thread the result
 * either fills the chosen adapter and shows the header texts, or goes to showEmptyState, which
 * hides the header and shows an empty notice or an error. Tapping the status view repeats
 * loadSchedule; tapping a recorded lesson logs stats and opens a trial video.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleLiveAdapter;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleRecordAdapter;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.MyDividerItemDecoration;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseScheduleDetailActivity extends MallBaseActivity {

    /**
     * Filled from intent extras by readIntentExtras. Throughout this class, courseType 13 selects
     * the live schedule and any other value selects the recorded one.
     */
    private int categoryId;
    private int courseId;
    private int courseType;
    private String categoryName;
    private String courseName;

    private TextView categoryNameView;
    private TextView courseNameView;
    private View courseNameLeftView;
    private LoadingDataStatusView loadingStatusView;

    /**
     * Only one of these adapters is created per screen, matching courseType. The other stays null,
     * which is why the result handlers check for null before using it.
     */
    private CourseScheduleRecordAdapter recordAdapter;
    private CourseScheduleLiveAdapter liveAdapter;

    /** As launch; the second category, its name and the row's place are not read by this screen. */
    public static void start(Context context, int categoryId, String categoryName, String courseName, int courseId, int courseType,
                             int secondCategoryId, String secondCategoryName, int position) {
        launch(context, categoryId, categoryName, courseName, courseId, courseType);
    }

    /**
     * These extra keys must match the ones read in readIntentExtras. A missing int extra reads
     * back as 0, so an absent course_type takes the recorded path.
     */
    public static void launch(Context context, int categoryId, String categoryName, String courseName, int courseId, int courseType){
        Intent intent = new Intent(context, CourseScheduleDetailActivity.class);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("course_name", courseName);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_type", courseType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mall_activity_course_schedule_detail);
        categoryNameView = findViewById(R.id.schedule_detail_category_name);
        courseNameView = findViewById(R.id.schedule_detail_course_name);
        courseNameLeftView = findViewById(R.id.schedule_detail_course_name_left_view);
        RecyclerView recyclerView = findViewById(R.id.schedule_detail_recycler_view);

        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.schedule_loading_status_layout);
        loadingStatusView.setLoadingBackgroundColor(Color.WHITE);
        // The status view doubles as a retry button after an empty or error result.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSchedule();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // This must run after the name views are found, because it sets their text. It must also
        // run before the adapter is chosen, because that choice reads courseType.
        readIntentExtras();

        if(courseType != 13){
            recordAdapter = new CourseScheduleRecordAdapter(this);
            recordAdapter.setOnLessonItemClickListener(new CourseScheduleRecordAdapter.OnCourseScheduleLessonItemClickListener() {
                @Override
                public void onCourseScheduleLessonItemClick(NewLessonListRes.CourseListBean.NewLessonBean item) {
                    openLesson(item);
                }
            });
            recyclerView.setAdapter(recordAdapter);
        } else {
            liveAdapter = new CourseScheduleLiveAdapter(this);
            recyclerView.setAdapter(liveAdapter);
        }
        loadSchedule();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        this.categoryId = intent.getIntExtra("category_id",0);
        this.categoryName = intent.getStringExtra("category_name");
        this.courseName = intent.getStringExtra("course_name");
        this.courseId = intent.getIntExtra("course_id", 0);
        this.courseType = intent.getIntExtra("course_type", 0);

        categoryNameView.setText(categoryName);
        courseNameView.setText(courseName);

    }

    /**
     * The click event is logged even when lesson is null. The audition stat and the video launch
     * run only for a real lesson, passing its id and title with this screen's course and category.
     */
    private void openLesson(NewLessonListRes.CourseListBean.NewLessonBean lesson){
        StatAgent.onEvent(getApplicationContext(), "Home_CourseDetail_CourseCatalogue_LessonsPage_clickAudition");
        if (lesson != null) {
            StatAgent.onAuditionLessonClick(this, courseId, courseName, categoryId, categoryName, lesson.lesson_id, lesson.title);
            AppRouter.openTrialVideoPlay(this, null, lesson.title, lesson.lesson_id, courseId, 0L);
        }
    }

    private void loadSchedule(){
        // Hides any earlier empty or error view so a retry starts clean; the progress dialog shown
        // on subscribe then marks the reload.
        loadingStatusView.setVisibility(View.GONE);
        // 录播
        if(courseType != 13){
            loadLessonSchedule();
        } else {
            //直播，商品类型13
            loadLiveSchedule();
        }
    }

    private void loadLessonSchedule(){
        IServerApi api = DataApiFactory.getInstance().getServerApi();
        // The first subscribeOn makes the request run on the io scheduler. The later subscribeOn
        // to the main thread makes the doOnSubscribe action, and so the progress dialog, run on
        // the main thread. Results are observed on the main thread.
        compositeSubscription.add(api.getLessonListByCourseId(courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(CourseScheduleDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewLessonListRes>() {

                    // The dialog is dismissed on both completion and error, so it closes whichever
                    // way the stream ends.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        showEmptyState(false);
                    }

                    @Override
                    public void onNext(NewLessonListRes res) {
                        // A successful response with a non-null lessonList shows the header and
                        // replaces the adapter rows, even when the list is empty. A null
                        // lessonList shows the empty notice. An unsuccessful response, or one with
                        // null data, shows the empty notice for status code 30001 and the error
                        // view otherwise; for example, status code 30001 leads to
                        // showEmptyState(true).
                        if(res.isSuccessful() && res.data != null){
                            List<NewLessonListRes.CourseListBean.NewLessonBean> lessonList = res.data.lessonList;
                            if (lessonList != null) {
                                categoryNameView.setVisibility(View.VISIBLE);
                                courseNameView.setVisibility(View.VISIBLE);
                                courseNameLeftView.setVisibility(View.VISIBLE);
                                if (recordAdapter != null) {
                                    recordAdapter.replaceAll(lessonList);
                                    recordAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showEmptyState(true);
                            }
                        }else {
                            Status status = res.mStatus;
                            if(status != null && status.code == 30001){
                                showEmptyState(true);
                            }else {
                                showEmptyState(false);
                            }
                        }
                    }
                }));
    }

    private void loadLiveSchedule(){
        IServerApi api = DataApiFactory.getInstance().getServerApi();
        // The live schedule is fetched with the account service's token as well as the course id.
        // The scheduling and dialog handling match loadLessonSchedule.
        compositeSubscription.add(api.getTabScheduleCourseLiveDetail(courseId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(CourseScheduleDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TabScheduleLiveDetailListRes>() {

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        showEmptyState(false);
                    }

                    @Override
                    public void onNext(TabScheduleLiveDetailListRes res) {
                        if(res.isSuccessful() && res.data != null){
                            List<TabScheduleLiveDetailBean> liveDetailBeans = res.data;
                            // Unlike the recorded path, an empty list counts as empty here. For
                            // example, zero live sessions shows the empty notice rather than a
                            // blank list.
                            if(liveDetailBeans == null || liveDetailBeans.size() <= 0){
                                showEmptyState(true);
                            }else {
                                categoryNameView.setVisibility(View.VISIBLE);
                                courseNameView.setVisibility(View.VISIBLE);
                                courseNameLeftView.setVisibility(View.VISIBLE);
                                if (liveAdapter != null) {
                                    liveAdapter.replaceAll(liveDetailBeans);
                                    liveAdapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            // Failed or data-less responses follow the same status-code rule as
                            // the recorded path.
                            Status status = res.mStatus;
                            if(status != null && status.code == 30001){
                                showEmptyState(true);
                            }else {
                                showEmptyState(false);
                            }
                        }
                    }
                }));
    }

    /**
     * true shows the empty-schedule notice and false shows the generic error view. In both cases
     * the category and course headers are hidden and the status view is made visible, which brings
     * back the retry tap.
     */
    private void showEmptyState(boolean isEmpty){
        if(isEmpty){
            loadingStatusView.showEmptyView(getString(R.string.mall_course_schedule_detail_empty_notice));
        }else {
            loadingStatusView.showErrorView();
        }
        categoryNameView.setVisibility(View.GONE);
        courseNameView.setVisibility(View.GONE);
        courseNameLeftView.setVisibility(View.GONE);
        loadingStatusView.setVisibility(View.VISIBLE);
    }
}
