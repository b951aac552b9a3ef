/*
 * Lists the lessons of the courses tied to the current question box and lets the user play the
 * ones the account may open. A good id is read from good_id_config.properties using the current
 * question box id as the key. Three loads then run in a chain: the course ids for that good, a
 * per-course permission map, then the courses themselves, whose current-class lessons are gathered
 * into one list for the adapter. Any failure shows the error page, and a click on it restarts the
 * chain from the course ids. A tapped lesson opens the video player when its course maps to true;
 * otherwise an activation prompt appears.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.HotVedioAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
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
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotVideoActivity extends BaseActivity {
	
	@BindView(R.id.tv_arrow_title) TextView mTvArrowTitle;
	@BindView(R.id.tv_middle_title) TextView mTvMiddleTitle;
	@BindView(R.id.error_page) CryErrorPage mErrorPage;
	@BindView(R.id.listview) ListView listview;

	/**
	 * Handed to the adapter at creation; while loading, it is overwritten with each course's
	 * lesson list.
	 */
	private List<TempLesson> lessons = new ArrayList<>();
	/**
	 * Collects the lessons of all courses in the order they arrive; this is the list finally given
	 * to the adapter.
	 */
	private List<TempLesson> allLessons = new ArrayList<>();
	private String goodId;
	HotVedioAdapter adapter;
	/**
	 * Fixed at 1 in onCreate and sent with the course request.
	 */
	private int courseType;
	/**
	 * Kept so the third load can reuse the ids after the permission step returns.
	 */
	private String courseIds;
	/**
	 * Maps course id to whether it may be played. It is set by the second load, before any lesson
	 * reaches the adapter, so a tap on a row always finds it set.
	 */
	private Map<Integer, Boolean> coursePermissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hot_vedio);
		ButterKnife.bind(this);
		goodId = PropertiesUtils.getInstance()
				.getProperties(this, "good_id_config.properties")
				.getProperty(EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
		courseType = 1;
		initTitleBar();
		initListView();
		loadCourseIds();
	}


	private void initListView() {
		// No retry exists until a failure installs one in handleLoadFail.
		mErrorPage.setOnClickListener(null);
		adapter = new HotVedioAdapter(this,lessons);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				TempLesson lesson = adapter.getLesson(position);
				// A course absent from the map counts as locked, the same as one mapped to false.
				if(coursePermissions.containsKey(lesson.course_id)
						&& coursePermissions.get(lesson.course_id)) {
					// The lesson id is sent as a string, so 42 becomes "42".
					ActUtils.toVideoPlayerAct(HotVideoActivity.this,false,lesson.id+"",lesson.title, 2, "");
				}else{
					showActivateDialog();
				}

			}
		});


	}


	private void loadCourseIds() {
		// Without a good id for this question box, nothing is requested and the empty-content page
		// shows at once, with no loading view.
		if (StringUtils.isEmpty(goodId)) {
			handleLoadFail(DataFailType.DATA_EMPTY);
			return;
		}
		showLoading2();
		CommonDataLoader.getInstance().loadCourseIdsByGoodId(this, this,
				goodId,new IBaseLoadHandler() {
					@Override
					public void onDataBack(Object data) {
						List<Integer> ids = (List<Integer>) data;
						// An empty id list goes through onDataFail, so the loading view is hidden
						// before the error page shows.
						if (ids == null || ids.size() <= 0) {
							onDataFail(DataFailType.DATA_EMPTY);
							return;
						}
						courseIds= MiscUtils.idsToString(ids);
						  loadCoursePermissions(courseIds);

					}

					@Override
					public void onDataFail(DataFailType failType) {
						hideLoading();
						handleLoadFail(failType);
					}
				});
	}

	private void loadCoursePermissions(String courseIds) {
		CommonDataLoader.getInstance().loadCoursePermissions(this, this, courseIds,new IBaseLoadHandler() {
					@Override
					public void onDataBack(Object data) {
						coursePermissions = (Map<Integer, Boolean>) data;
						// Uses the field rather than the parameter; both hold the string built in
						// loadCourseIds.
						loadCourses(HotVideoActivity.this.courseIds);
					}

					@Override
					public void onDataFail(DataFailType failType) {
						hideLoading();
						handleLoadFail(failType);
					}
				});
	}

	private void loadCourses(String courseIds) {
		CommonDataLoader.getInstance().loadHotVideoCourses(this,this,courseIds,courseType,new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				dismissDialog(BaseFullLoadingFragment.class);

				List<TempCourse> courses = (List<TempCourse>) data;
				if(courses != null && courses.size() > 0){
					for (int i = 0; i < courses.size(); i++) {
						TempCourse course = courses.get(i);
						// Courses that are null or have no current lessons are skipped; for
						// example, courses with 3, 0 and 2 lessons add 5 rows.
						if(course != null && course.cur_classes != null
								&& course.cur_classes.lessons != null
								&& course.cur_classes.lessons.size() > 0){
							lessons = course.cur_classes.lessons;
							allLessons.addAll(lessons);
						}
					}
				}

				// If every course was skipped there is nothing to show, and this is handled like
				// an empty response.
				if(allLessons == null || allLessons.size() <= 0){
					onDataFail(DataFailType.DATA_EMPTY);
					return;
				}

				adapter.setLessons(allLessons);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDataFail(DataFailType failType) {
				hideLoading();
				handleLoadFail(failType);

			}
		});
	}

	private void handleLoadFail(DataFailType failType) {

		// The retry listener hides the page and removes itself before reloading, so a second tap
		// during the reload does not start another chain.
		mErrorPage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mErrorPage.show(false);
				mErrorPage.setOnClickListener(null);
					loadCourseIds();
			}
		});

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

	private void initTitleBar() {
		mTvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
		mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onBackPressed();
			}
		});
	}

	private void showActivateDialog() {
		// The confirm action logs the activation event to the analytics services and opens the pay
		// page; no cancel action is passed.
		DialogUtil.showAlertDialog(this, "提示", "你还没激活该题库,请先去激活？", "去激活", "取消", new Runnable() {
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
