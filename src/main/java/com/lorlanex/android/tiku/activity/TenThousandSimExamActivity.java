/*
 * Mock-exam list screen: onCreate reads examId from the intent, sets up a RecyclerView and a
 * LoadingLayout, and has the nested Presenter load the list. Presenter talks to CommonDataLoader
 * and reports only through its OnRefreshViewEvent listener, which switches the LoadingLayout and
 * feeds the adapter. Adapter events go the other way: entering opens a paper, signing up calls
 * Presenter.applyForExam, and the detail action opens a goods page. EventBus registration in
 * onCreate pairs with unregistration in onDestroy and lets a course-apply message close the
 * screen.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlanex.android.tiku.adapter.TanThousandSimExamAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.TenThousandExamRuleDialog;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.zaltenex.whiteboard.DisplayUtils;

import de.greenrobot.event.EventBus;

import zaltenex.com.offlinecourse.LoadingLayout;

public class TenThousandSimExamActivity extends BaseActivity {

	private TitleBar titleBar;
	private LoadingLayout loadingLayout;
	private TanThousandSimExamAdapter adapter;
	private long examId;

	/**
	 * Static, so it is shared by all instances; each onCreate resets it to 0.
	 */
	public static long currentExamId;
	public static boolean pendingRefresh;
	/** Set when the home screen should offer the sign-up dialog; the goods shown there. */
	public static boolean showApplyDialog;
	public static long goodsId;
	/**
	 * Stays null until the first successful load, so a tap on the title bar's right button does
	 * nothing before then.
	 */
	TenThousandExamRuleDialog ruleDialog;

	/**
	 * Protected so a subclass can return another type; openExamPaper uses it as part of the
	 * saved-record key and compares it with "7".
	 */
	protected String getExamType() {
		return "3";
	}

	@Override
	protected boolean isImmersiveEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ten_thousand_sim_exam);
		currentExamId = 0;
		// A missing extra gives examId 0, which is still passed on to the loader.
		examId = getIntent().getLongExtra("examId", 0);
		initViews();
		EventBus.getDefault().register(this);
		presenter = new Presenter();
		// The listener must be set before loadExamList, or onLoadStart and the result callbacks
		// would go nowhere.
		presenter.setRefreshListener(refreshListener);
		presenter.loadExamList(this, this, examId);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
			@Override
			public void onRightClick(View v, TitleBar titleBar) {
				if (ruleDialog != null) {
					ruleDialog.showDialog();
				}
			}
		});
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		adapter = new TanThousandSimExamAdapter(this);
		adapter.setEventListener(eventListener);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		// Only items of view type 2 get spacing: 15dp below each, and 15dp above as well for the
		// item at adapter position 1.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int position = parent.getChildAdapterPosition(view);
				int viewType = adapter.getItemViewType(position);
				if (viewType == 2) {
					outRect.bottom = DisplayUtils.dip2px(TenThousandSimExamActivity.this, 15.0F);
					if (parent.getChildAdapterPosition(view) == 1) {
						outRect.top = DisplayUtils.dip2px(TenThousandSimExamActivity.this, 15.0F);
					}
				}
			}
		});
		loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
			@Override
			public void onRetry(LoadingLayout loadingLayout) {
				// Retry runs the same load with the same examId, so onLoadStart shows the loading
				// state again.
				presenter.loadExamList(TenThousandSimExamActivity.this, TenThousandSimExamActivity.this, examId);
			}
		});
	}

	private Presenter presenter;

	/**
	 * Static nested class, so it keeps no hidden reference to the activity; each call gets its
	 * context as a parameter.
	 */
	private static class Presenter {

		public interface OnRefreshViewEvent {
			void onLoadStart();

			void onLoadEnd();

			void onApplySuccess(TenThousandExamModel.MockExam mockExam);

			void onDataLoaded(TenThousandExamModel tenThousandExamModel);

			void onEmpty();

			void onLoadFail();
		}

		/**
		 * May be null; every callback checks it before use.
		 */
		private OnRefreshViewEvent listener;

		public Presenter() {

		}

		public void setRefreshListener(OnRefreshViewEvent listener) {
			this.listener = listener;
		}

		/**
		 * Flow: onLoadStart, then on data onLoadEnd followed by onDataLoaded when
		 * mock_subject_list is non-empty, or onEmpty otherwise; a null result only hides the
		 * loading layout.
		 */
		public void loadExamList(Context context, IEnvironment env, long examId) {
			if (listener != null) {
				listener.onLoadStart();
			}
			CommonDataLoader.getInstance().loadTenThousandExam(context, env, new IBaseLoadHandler() {
				@Override
				public void onDataBack(Object o) {
					if (listener != null) {
						listener.onLoadEnd();
					}
					if (o != null) {
						TenThousandExamModel tenThousandExamModel = (TenThousandExamModel) o;
						if (tenThousandExamModel != null
								&& tenThousandExamModel.mock_subject_list != null
								&& tenThousandExamModel.mock_subject_list.size() > 0) {
							if (listener != null) {
								listener.onDataLoaded(tenThousandExamModel);
							}
						} else {
							if (listener != null) {
								listener.onEmpty();
							}
						}
					}
				}

				@Override
				public void onDataFail(DataFailType dataFailType) {
					LogUtils.e(this, "mock exam apply failed: " + dataFailType.toString());
					// On failure onLoadEnd is not called; DATA_EMPTY goes to onEmpty and any other
					// type goes to onLoadFail, and both of these make the layout visible again.
					if (dataFailType == DataFailType.DATA_EMPTY) {
						if (listener != null) {
							listener.onEmpty();
						}
					} else {
						if (listener != null) {
							listener.onLoadFail();
						}
					}
				}
			}, UserHelper.getUserPassport(context), examId);
		}

		public void applyForExam(final Context context, IEnvironment env, long examId, final TenThousandExamModel.MockExam exam) {
			// The progress dialog is shown before the request and dismissed in both callbacks.
			ProgressDialogUtil.show(context);
			CommonDataLoader.getInstance().applyTenThousandExam(context, env, new IBaseLoadHandler() {
				@Override
				public void onDataBack(Object o) {
					ProgressDialogUtil.dismiss();
					if (listener != null) {
						// The same exam object is passed back, so onApplySuccess can change it in
						// place.
						listener.onApplySuccess(exam);
					}
				}

				@Override
				public void onDataFail(DataFailType dataFailType) {
					ProgressDialogUtil.dismiss();
					LogUtils.e(this, dataFailType.toString());
					// The listener is not told about a failure; the user sees only this toast.
					ToastUtils.showShort(context, "报名失败，请重新报名");
				}
			}, UserHelper.getUserPassport(context), exam.mock_exam_id, exam.second_category, exam.category_id, exam.id, -1.0F, 1);
		}
	}


	/**
	 * The callbacks read the presenter field when they fire, not when this field is set up, so the
	 * later assignment in onCreate is seen.
	 */
	private TanThousandSimExamAdapter.EventListener eventListener = new TanThousandSimExamAdapter.EventListener() {
		@Override
		public void onEnterExam(TenThousandExamModel.MockExam mockExam) {
			openExamPaper(mockExam);
		}

		@Override
		public void onSignUp(long examId, TenThousandExamModel.MockExam exam) {
			presenter.applyForExam(TenThousandSimExamActivity.this, TenThousandSimExamActivity.this, examId, exam);
		}

		@Override
		public void onDetailClick(TenThousandExamModel.MockExam mockExam) {
			com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity.start(getApplicationContext(), (int) mockExam.course_id, "万人模考", "万人模考");
		}
	};

	private void openExamPaper(TenThousandExamModel.MockExam mockExam) {
		// Resumes only when the record saved under key 10901 and this exam type belongs to this
		// paper; otherwise the paper brief screen opens.
		if (EduPrefStore.getPaperExerciseRecordPaperId(this, Long.valueOf("10901"), Integer.valueOf(getExamType())) == mockExam.paper_id) {
			PaperExerciseRecord record = EduPrefStore.getPaperExerciseRecord(this, Long.valueOf("10901"), Integer.valueOf(getExamType()));
			// The saved record supplies exerciseMode; with the default type "3" the equals("7")
			// argument is false.
			ActUtils.toPaperAct(this, false, mockExam.paper_id, Integer.valueOf("3"),
					-1L, record.exerciseMode, getExamType().equals("7"), record);
		} else {
			ActUtils.toPaperBriefAct(this, false, String.valueOf(mockExam.paper_id), String.valueOf("10901"),
					"模拟考试", true, mockExam);
		}
	}

	private Presenter.OnRefreshViewEvent refreshListener = new Presenter.OnRefreshViewEvent() {
		@Override
		public void onLoadStart() {
			// Each outcome has its own state code: 1 while loading, 2 on failure, 3 on empty.
			loadingLayout.setState(1);
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onApplySuccess(TenThousandExamModel.MockExam mockExam) {
			ToastUtils.showShort(TenThousandSimExamActivity.this, "成功报名");
			// Marks the exam as applied locally and redraws the list instead of reloading it from
			// the server.
			mockExam.apply_status = 1;
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onLoadEnd() {
			loadingLayout.setVisibility(View.GONE);
		}

		@Override
		public void onDataLoaded(TenThousandExamModel tenThousandExamModel) {
			adapter.setModel(tenThousandExamModel);
			adapter.notifyDataSetChanged();
			// A new rule dialog is built on every successful load, so a retry replaces the old
			// one.
			ruleDialog = new TenThousandExamRuleDialog(TenThousandSimExamActivity.this, tenThousandExamModel);
		}

		@Override
		public void onEmpty() {
			loadingLayout.showEmpty(R.mipmap.icon_empty_course, R.string.no_mock_exam);
			loadingLayout.setState(3);
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadFail() {
			loadingLayout.setState(2);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	};

	public void onEventMainThread(CommonMessage msg) {
		// Only ON_SHOW_COURSE_APPLY_DIALOG is handled, and it closes this screen; other message
		// types are ignored.
		switch (msg.type) {
			case ON_SHOW_COURSE_APPLY_DIALOG:
				finish();
				break;
		}
	}

	public static void start(Context context, long examId) {
		context.startActivity(createIntent(context, examId));
	}

	public static Intent createIntent(Context context, long examId) {
		Intent intent = new Intent(context, TenThousandSimExamActivity.class);
		// onCreate reads this value back with a default of 0.
		intent.putExtra("examId", examId);
		return intent;
	}

}
