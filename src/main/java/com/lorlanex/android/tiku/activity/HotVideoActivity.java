/*
 * Shows a list of hot video lessons and opens the player only for lessons whose course has been
 * bought; for any other lesson it prompts the user to activate. Loading is a three-step callback
 * chain. The good-id string read from a properties file yields course ids, those ids yield a
 * purchase map, and the same ids then yield courses whose current-class lessons fill the list. Any
 * failure or empty result along the chain hides loading and shows the error page, whose click
 * restarts the chain from the first step.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.adapter.HotVedioAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.TempCourse;
import com.android.tiku.architect.model.TempLesson;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.MiscUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity - 热门视频 未购买过提示
 */
public class HotVideoActivity extends BaseActivity {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Handed to the adapter at construction as its initial empty list; it is reassigned per course
     * while loading, but the adapter's content is replaced through setLessons with allLessons.
     */
    private List<TempLesson> lessons = new ArrayList<>();
    private int loadType;
    private String courseIds;
    /**
     * Maps course id to a bought flag and is filled by the second load step; rows appear only
     * after the last step, so the map is set before any row click can read it.
     */
    private Map<Integer, Boolean> purchaseMap;
    /**
     * Collects the lessons of every returned course, in response order, before they are shown.
     */
    private List<TempLesson> allLessons = new ArrayList<>();
    HotVedioAdapter adapter;
    /**
     * Value from good_id_config.properties under the key supplied by EduPrefStore; an empty value
     * stops loading at once with the empty-content page.
     */
    private String goodIdsConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hot_vedio);
        ButterKnife.bind(this);
        goodIdsConfig = PropertiesUtils.getInstance()
                .getProperties(this, "good_id_config.properties")
                .getProperty(EduPrefStore.getInstance().getGoodIdKey(this));
        // Passed unchanged to loadCourses in the last load step.
        loadType = 1;
        initTitle();
        initListView();
        loadLessons();
    }

    private void initListView() {
        // There is no retry handler until a failure occurs; showFailPage installs one.
        mErrorPage.setOnClickListener(null);
        adapter = new HotVedioAdapter(HotVideoActivity.this, lessons);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TempLesson lesson = adapter.getLesson(position);
                // A course missing from the map counts as not bought, the same as an entry of
                // false.
                if (purchaseMap.containsKey(lesson.course_id) && purchaseMap.get(lesson.course_id)) {
                    //购买过
                    ActUtils.toVideoPlayerAct(HotVideoActivity.this,
                            false,
                            String.valueOf(lesson.id),
                            lesson.title,
                            2,
                            "");
                } else {
                    //未购买过，提示view
                    showActivateDialog();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void loadLessons() {
        if (StringUtils.isEmpty(goodIdsConfig)) {
            showFailPage(DataFailType.DATA_EMPTY);
            return;
        }
        showLoading();
        CommonDataLoader.getInstance()
                .loadCourseIds(this, this, goodIdsConfig,
                        new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object data) {
                                // A null or empty id list is reported as no content rather than as
                                // an error.
                                List list = (List) data;
                                if (list != null && list.size() > 0) {
                                    // Kept in a field so loadLessonList can reuse the same ids
                                    // after the purchase step.
                                    courseIds = MiscUtils.idsToString(list);
                                    loadPurchaseStatus(courseIds);
                                } else {
                                    onDataFail(DataFailType.DATA_EMPTY);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType failType) {
                                hideLoading();
                                showFailPage(failType);
                            }
                        });
    }

    private void loadPurchaseStatus(String ids) {
        CommonDataLoader.getInstance()
                .loadCoursePurchaseStatus(this, this, ids, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        purchaseMap = (Map) data;
                        // Lessons are requested only after purchase data arrives, which keeps the
                        // purchase check in the click handler backed by a map.
                        loadLessonList(courseIds);
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        showFailPage(failType);
                    }
                });
    }

    private void loadLessonList(String ids) {
        CommonDataLoader.getInstance()
                .loadCourses(this, this, ids, loadType,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // On success the full-screen loading fragment is removed here rather than
                        // through hideLoading.
                        removeFragment(BaseFullLoadingFragment.class);
                        List list = (List) data;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                TempCourse course = (TempCourse) list.get(i);
                                // Courses without a current class, or whose class has no lessons,
                                // are skipped; for example, three courses with 4, 0 and 2 lessons
                                // give a list of 6.
                                if (course != null && course.cur_classes != null) {
                                    if (course.cur_classes.lessons != null && course.cur_classes.lessons.size() > 0) {
                                        lessons = course.cur_classes.lessons;
                                        allLessons.addAll(lessons);
                                    }
                                }
                            }
                            // If every course was skipped, the result is reported as empty
                            // content.
                            if (allLessons != null && allLessons.size() > 0) {
                                adapter.setLessons(allLessons);
                                adapter.notifyDataSetChanged();
                            } else {
                                onDataFail(DataFailType.DATA_EMPTY);
                            }
                        } else {
                            onDataFail(DataFailType.DATA_EMPTY);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        showFailPage(failType);
                    }
                });

    }

    private void showFailPage(DataFailType failType) {
        // The retry listener hides the error page and removes itself before reloading, so one
        // click starts one new load.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mErrorPage.show(false);
                mErrorPage.setOnClickListener(null);
                loadLessons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only these three fail types set a message and show the page; any other type shows
        // nothing new, though the retry listener is already attached.
        switch (failType) {
            case DATA_FAIL:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_data_error)).show(true);
                break;
            case DATA_EMPTY:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                break;
            case DATA_NO_NET:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                break;
        }
    }


    private void initTitle() {
        // The centre title comes from the launching intent's arrow_title extra.
        mTvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showActivateDialog() {
        // Only the confirm button has an action: it sends the activation event to three analytics
        // calls and opens the pay web page, while cancel gets null.
        DialogUtil.showAlertDialog(this, "提示", "你还没激活该题库,请先去激活？",
                "去激活", "取消",
                new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(HotVideoActivity.this, "Activate_3");
                        HiidoUtil.onEvent(HotVideoActivity.this, "Activate_3");
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
                        ActUtils.toPayWebAct(HotVideoActivity.this, false);
                    }
                }, null);
    }


}
