/*
 * Shows the result report of a finished homework exercise or paper: a score header, a grid of
 * answered questions grouped into sections, and a knowledge-point tree, with buttons that open
 * wrong-only or full answer analysis. The isHomeWork intent extra picks the path. Homework loads
 * its info and answers in one request and builds an ExerciseReportDataConverter directly. A paper
 * loads its content, hands the question ids to a background service and resumes when a
 * ReportPaperMessage arrives. Both paths then load knowledge points, then chapters for those
 * points, and only after that chain succeeds is dataLoaded set, which gates the analysis buttons;
 * any failure shows an error page whose tap reloads the same path.
 */
package com.android.tiku.architect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.ReportGridViewAdapter;
import com.android.tiku.architect.adapter.ReportTreeViewAdapter;
import com.android.tiku.architect.common.base.BaseThemeActivity;
import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ExerciseReportHeader;
import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersGridView;
import com.android.tiku.architect.dataconverter.ExerciseReportDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.DataToSolution;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.model.view.ReportArc;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.android.tiku.architect.model.view.ReportTreeModel;
import com.android.tiku.architect.model.wrapper.Homeinfo;
import com.android.tiku.architect.model.wrapper.HomeworkAnswer;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.net.DomainConfig;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.service.BackgroundMultiTaskService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class ExerciseReportActivity extends BaseThemeActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Bound by ButterKnife in onCreate; in onClick the llt_feedback container opens wrong-question
	 * analysis and the llt_setting container opens full analysis.
	 */
	@BindView(R.id.llt_feedback)
	LinearLayout mLltLeft;
	@BindView(R.id.llt_setting)
	LinearLayout mLltRight;
	@BindView(R.id.tv_arrow_title)
	TextView mTvArrowTitle;
	@BindView(R.id.include_header)
	RelativeLayout mReportHeaderBar;
	@BindView(R.id.tv_middle_title)
	TextView mTvMiddleTitle;
	@BindView(R.id.lv_tree)
	ListView mLvTree;
	@BindView(R.id.bottom_llt)
	LinearLayout mBottomLlt;
	@BindView(R.id.rb_all_analysis)
	RadioButton mRbAllAnalysis;
	@BindView(R.id.rb_wrong_analysis)
	RadioButton mRbWrongAnalysis;
	@BindView(R.id.error_page)
	CryErrorPage mErrorPage;

	/**
	 * Picks between the homework and paper paths; onCreate overwrites it from the isHomeWork
	 * extra, which itself defaults to true.
	 */
	private boolean isHomework = true;
	/**
	 * When true, the grid shows its random-exercise title and the homework solution screen gets a
	 * fixed title instead of the converter's title.
	 */
	private boolean isRandomExercise = false;
	/**
	 * Decides whether the paper title row in the list header is VISIBLE or INVISIBLE; INVISIBLE
	 * keeps the row's space in the layout.
	 */
	private boolean showWrongQuestionTips;
	@BindView(R.id.title_divider)
	View title_divider;

	/**
	 * Built once data arrives, either in the homework callback or from the paper message; the
	 * report, grid and solution steps all read from it, so the click handlers check it for null
	 * first.
	 */
	public ExerciseReportDataConverter dataConverter;
	StickyGridHeadersGridView stickyReportGrid;
	ExerciseReportHeader reportHeader;

	/**
	 * Knowledge tree nodes built from the knowledge points and their chapters, handed to the tree
	 * adapter.
	 */
	List<ReportTreeModel> treeModels;
	/**
	 * Inflated header of the tree list holding the score header, the question grid and the paper
	 * title row.
	 */
	View listHeaderView;
	TextView paperNameView;
	LinearLayout paperTitleLayout;

	private ReportGridViewAdapter gridAdapter;
	private ReportTreeViewAdapter treeAdapter;

	private ImageView adImageView;
	private View adFooterView;
	private TextView adDescriptionView;
	private TextView wrongQuestionCountView;

	/**
	 * Set only after the chapter load finishes and cleared before every reload; the analysis
	 * buttons do nothing while it is false.
	 */
	private boolean dataLoaded;
	/**
	 * Remembers that no wrong questions are pending, so onActivityResult can disable the button
	 * again after the solution screen returns.
	 */
	private boolean noWrongQuestions;

	/**
	 * Holds the last DataToSolution under one key for the solution screen; created in onCreate and
	 * closed in onDestroy.
	 */
	private SimpleDiskLruCache diskCache;
	private long updateTime;
	/**
	 * Optional mock exam from the intent; when present, a paper's score is submitted for it in
	 * enroll.
	 */
	private TenThousandExamModel.MockExam mockExam;

	/**
	 * Reads the mode and ids from the intent and starts the matching load before building the
	 * views. initHeaderView and initAdView must run before applyTheme, which themes views inside
	 * listHeaderView and the grid found there, and binds the ad image's click.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exercise_report);
		mReportHeaderBar = (RelativeLayout) findViewById(R.id.report_header_bar);
		ButterKnife.bind(this);
		Intent extras = getIntent();
		isHomework = extras.getBooleanExtra("isHomeWork", true);
		updateTime = extras.getLongExtra("updateTime", 0);
		showWrongQuestionTips = extras.getBooleanExtra("isShowWrongQuestionTips", false);
		if (isHomework) {
			String hwId = extras.getStringExtra("homeworkId");
			String homeworkAnswerId = extras.getStringExtra("userHomeworkId");
			loadHomeworkData(hwId, homeworkAnswerId);
		} else {
			String paperId = extras.getStringExtra("paperId");
			String paperAnswerId = extras.getStringExtra("userAnsId");
			loadPaperData(paperId, paperAnswerId);
		}
		isRandomExercise = extras.getBooleanExtra("isRandomExercise", false);
		mockExam = (TenThousandExamModel.MockExam) extras.getSerializableExtra("mockExam");
		initHeaderView();
		initAdView();
		updateTitle();
		applyTheme();
		mTvMiddleTitle.setText("练习报告");
		mTvArrowTitle.setOnClickListener(this);
		mLltLeft.setOnClickListener(this);
		mLltRight.setOnClickListener(this);
		loadBanner();

		diskCache = new SimpleDiskLruCache(this);
	}

	/**
	 * Hides the title divider and sets the title text by mode.
	 */
	private void updateTitle() {
		title_divider.setVisibility(View.GONE);
		mTvMiddleTitle.setText(isHomework ? "练习报告" : "试卷报告");
	}

	/**
	 * Applies theme colors and the back drawable. It runs again from onActivityResult when the
	 * solution screen returns with result 1000, so theme changes made there appear here too.
	 */
	public void applyTheme() {
		ThemePlugin.getInstance().applyBackground(mLvTree, R.color.report_grid_bg);
		ThemePlugin.getInstance().applyBackground(mReportHeaderBar, R.color.bg_question_panel);
		getThemePlugin().applyLeftDrawable(mTvArrowTitle, R.drawable.selector_common_back);
		ThemePlugin.getInstance().applyTextColor(mTvMiddleTitle, R.color.title_bar_title_text_color);
		ThemePlugin.getInstance().applyBackground(stickyReportGrid, R.color.report_grid_bg);

		LinearLayout llyt_above_list = (LinearLayout) listHeaderView.findViewById(R.id.llyt_above_list);
		TextView tv_above_list = (TextView) listHeaderView.findViewById(R.id.tv_above_list);
		ThemePlugin.getInstance().applyBackground(llyt_above_list, R.color.common_bg_color);
		ThemePlugin.getInstance().applyTextColor(tv_above_list, R.color.question_paragraph_title_color);
		ThemePlugin.getInstance().applyBackground(paperTitleLayout, R.color.common_bg_color);
		ThemePlugin.getInstance().applyTextColor(paperNameView, R.color.report_paper_title_text);

		ThemePlugin.getInstance().applyBackground(mBottomLlt, R.color.report_bottom_analysis_bg);
		bindAdClick();
	}

	/**
	 * Inflates the list header without a parent so setupTreeView can later add it with
	 * addHeaderView, and caches the child views. The paper title row's click handler only passes
	 * the click to the VdsAgent hook.
	 */
	private void initHeaderView() {
		listHeaderView = LayoutInflater.from(this).inflate(R.layout.view_report_list_header, null, false);
		listHeaderView.setClickable(false);
		stickyReportGrid = (StickyGridHeadersGridView) listHeaderView.findViewById(R.id.sticky_report_gv);
		reportHeader = (ExerciseReportHeader) listHeaderView.findViewById(R.id.header);
		paperNameView = (TextView) listHeaderView.findViewById(R.id.tv_report_name);
		paperTitleLayout = (LinearLayout) listHeaderView.findViewById(R.id.rlyt_paper_title);
		if (showWrongQuestionTips) {
			paperTitleLayout.setVisibility(View.VISIBLE);
		} else {
			paperTitleLayout.setVisibility(View.INVISIBLE);
		}
		paperTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
			}
		});
		wrongQuestionCountView = (TextView) listHeaderView.findViewById(R.id.wrong_question_count);
	}

	/**
	 * Inflates the ad footer that setupTreeView appends below the tree; the image is filled later
	 * by showBanner.
	 */
	private void initAdView() {
		adFooterView = LayoutInflater.from(this).inflate(R.layout.layout_report_ad, null, false);
		adImageView = (ImageView) adFooterView.findViewById(R.id.tv_ad_image);
		adDescriptionView = (TextView) adFooterView.findViewById(R.id.tv_ad_description);
	}

	/**
	 * Fills the score header from the converter's arc data. Homework headers get the converter's
	 * title and paper headers get the score. Both show the wrong count as "+N", e.g. 4 wrong gives
	 * "+4". For a paper the score also goes to enroll, which does nothing without a mock exam.
	 */
	public void bindReportArc() {
		ReportArc reportArc = dataConverter.buildArc(isHomework);
		if (isHomework) {
			reportHeader.initHeader(reportArc.total, reportArc.correct,
					reportArc.wrong, dataConverter.getTitle());
			if (wrongQuestionCountView != null) {
				wrongQuestionCountView.setText("+" + reportArc.wrong);
			}
		} else {
			//试卷
			reportHeader.initHeader(reportArc.total, reportArc.correct,
					reportArc.wrong, reportArc.score);
			if (wrongQuestionCountView != null) {
				wrongQuestionCountView.setText("+" + reportArc.wrong);
			}
			enroll(this, this, reportArc.score);
		}
	}

	/**
	 * Loads the paper content for the current question box while the full-screen loading dialog is
	 * up. A null result shows the empty page. Content whose joined question ids are empty counts
	 * as DATA_FAIL, which ReportHandler sends to the unknown-error page. Otherwise the answer id,
	 * ids and content go to the background paper task, and the report continues in
	 * onEventMainThread.
	 */
	private void loadPaperData(String paperId, final String paperAnswerId) {
		LogUtils.d("initPaperData start-" + System.currentTimeMillis());
		String questionBoxId = EduPrefStore.getInstance()
				.getCurrentQuestionBoxId(getApplicationContext());
		showDialog(BaseFullLoadingFragment.class);
		CommonDataLoader.getInstance().loadPaperContent(paperId,
				questionBoxId, this, this,
				new ReportHandler() {
					@Override
					public void onDataBack(Object data) {
						if (data != null) {
							PaperContent paperContent = (PaperContent) data;
							final String passThrough = ExerciseReportDataConverter
									.joinQuestionIds(paperContent);
							if (TextUtils.isEmpty(passThrough)) {
								onDataFail(DataFailType.DATA_FAIL);
							} else {
								startBackgroundTask(paperAnswerId, passThrough(passThrough),
										getEnvironmentTag(), paperContent);
							}
						} else {
							showLoadFailure(DataFailType.DATA_EMPTY);
						}
					}
				});
	}

	/**
	 * Hands the work to BackgroundMultiTaskService; no result comes back through this call.
	 */
	private void startBackgroundTask(String paperAnswerId, String questionIds, String environmentTag, PaperContent paperContent) {
		BackgroundMultiTaskService.startPaperTask(this, paperAnswerId, environmentTag, questionIds, paperContent);
	}

	/**
	 * ON_BACK carries the paper content, the question id string and the user's answer; it builds
	 * the converter and runs the same arc, grid and knowledge-point steps as homework, with the
	 * grid in paper mode. ON_FAIL shows the failure page. ON_TRANSMIT_PARCELABLE_FAIL shows a
	 * toast, clears dataLoaded, hides the error page and reloads from the intent extras.
	 */
	public void onEventMainThread(ReportPaperMessage msg) {
		LogUtils.d(this, "onEventMainThread");
		switch (msg.type) {
			case ON_BACK:
				PaperContent paperContent = (PaperContent) msg.get("paperContent");
				String qidsString = (String) msg.get("qId");
				PaperUserAnswer paperAnswer = (PaperUserAnswer) msg.get("paperUserAnswer");
				dataConverter = new ExerciseReportDataConverter(paperContent, paperAnswer);
				bindReportArc();
				setupGridView(false);
				loadKnowledgePoints(qidsString);
				break;
			case ON_FAIL:
				showLoadFailure((DataFailType) msg.get("failType"));
				break;
			case ON_TRANSMIT_PARCELABLE_FAIL:
				ToastUtils.showShort(getApplicationContext(), "参数解析出错，重新加载");
				prepareRetry();
				mErrorPage.show(false);
				if (isHomework) {
					String hwId = getIntent().getStringExtra("homeworkId");
					String homeworkAnswerId = getIntent().getStringExtra("userHomeworkId");
					loadHomeworkData(hwId, homeworkAnswerId);
				} else {
					String paperId = getIntent().getStringExtra("paperId");
					String paperAnswerId = getIntent().getStringExtra("userAnsId");
					loadPaperData(paperId, paperAnswerId);
				}
				break;
		}
	}

	/**
	 * 加载知识点数据，加载完后加载章节数据
	 */
	private void loadKnowledgePoints(String paperQIds) {
		// Only the inner chapter callback closes the loading dialog, builds the tree and marks the
		// data loaded, so the report is ready only when both loads succeed.
		CommonDataLoader.getInstance().loadKnowledgePointsByQids(paperQIds,
				this, this,
				new ReportHandler() {
					@Override
					public void onDataBack(final Object data) {
						if (data != null) {
							final List<KnowledgePoint> list = (List<KnowledgePoint>) data;
							Log.i("1111", "knowledge size=" + list.size());
							//知识点为空时隐藏列表上方区域
							if (list.size() == 0) {
								listHeaderView.findViewById(R.id.llyt_above_list).setVisibility(View.GONE);
							}
							// Joins ids with commas and drops the trailing one: ids 3 and 7 build
							// "3,7," and then "3,7"; an empty list leaves an empty string.
							StringBuilder ids = new StringBuilder();
							for (KnowledgePoint point : list) {
								ids.append(point.knowledge_id).append(",");
							}
							String knowledgeIds = "";
							if (ids.length() > 0) {
								knowledgeIds = ids.substring(0,
										ids.length() - 1);
							}
							CommonDataLoader.getInstance()
									.loadChaptersByKnowledgeIds(
											knowledgeIds,
											ExerciseReportActivity.this,
											ExerciseReportActivity.this,
											new ReportHandler() {
												@Override
												public void onDataBack(Object data) {
													// The chapter result is cast to a map from key to
													// chapter list; buildKnowledgeTree combines it with
													// the point list captured from the outer callback.
													Map<String, List<com.android.tiku.architect.storage.bean.Chapter>> knowledgeMaxScore = (Map<String, List<com.android.tiku.architect.storage.bean.Chapter>>) data;
													treeModels = dataConverter
															.buildKnowledgeTree(
																	list,
																	knowledgeMaxScore);
													dismissDialog(BaseFullLoadingFragment.class);
													setupTreeView();
													LogUtils.d("initPaperData end-"
															+ System.currentTimeMillis());
													onPaperDataLoaded();
												}

												@Override
												public void onDataFail(DataFailType type) {
													showLoadFailure(type);
												}
											});
						} else {
							showLoadFailure(DataFailType.DATA_EMPTY);
						}
					}
				});
	}

	/**
	 * Marks the report ready on both paths. When the converter returns a non-null but empty
	 * pending list, the wrong-analysis button is disabled; a null list leaves it enabled.
	 */
	final void onPaperDataLoaded() {
		dataLoaded = true;
		if (dataConverter != null && dataConverter.getPendingQuestionIds() != null
				&& dataConverter.getPendingQuestionIds().size() == 0) {
			noWrongQuestions = true;
			disableWrongAnalysisIfEmpty();
		}
	}

	/** Before loading again: the report counts as not loaded until the new data is back. */
	private void prepareRetry() {
		dataLoaded = false;
	}

	/**
	 * Disables the wrong-analysis button and sets its text to one fixed color for the day theme
	 * and another for any other theme. It checks nothing itself; callers call it only after
	 * finding no pending wrong questions.
	 */
	private void disableWrongAnalysisIfEmpty() {
		if (mRbWrongAnalysis != null) {
			mRbWrongAnalysis.setEnabled(false);
			if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
				mRbWrongAnalysis.setTextColor(0xFF969696);
			} else {
				mRbWrongAnalysis.setTextColor(0xFF404040);
			}
		}
	}

	/**
	 * Loads homework info and the user's answers together; the result is a map whose keys contain
	 * the request API paths. Each entry whose key contains the info or answer API path and whose
	 * value is a JSONObject is parsed with Gson. Any other entry is skipped, so either object may
	 * reach the converter as null. The grid is then set up in exercise mode and the
	 * knowledge-point chain follows.
	 */
	private void loadHomeworkData(String homeworkId, String homeworkAnswerId) {
		showDialog(BaseFullLoadingFragment.class);
		String questionBoxId = EduPrefStore.getInstance()
				.getCurrentQuestionBoxId(getApplicationContext());
		LogUtils.d("initHomeworkData start-" + System.currentTimeMillis());
		CommonDataLoader.getInstance().loadHomeworkInfo(this, this,
				new IBaseLoadHandler() {
					@Override
					public void onDataBack(Object data) {
						if (data != null) {
							Gson gson = new Gson();
							Homeinfo homeinfo = null;
							HomeworkAnswer homeworkAnswer = null;
							Map<String, Object> rets = (Map<String, Object>) data;
							for (Map.Entry<String, Object> kv : rets
									.entrySet()) {
								if (kv.getKey().contains(
										DomainConfig.getInstance().homeworkInfoApi)) {
									if (kv.getValue() instanceof JSONObject) {
										String json = kv.getValue().toString();
										homeinfo = gson.fromJson(json,
												Homeinfo.class);
									}
								} else if (kv.getKey().contains(
										DomainConfig.getInstance().homeworkAnswerApi)) {
									if (kv.getValue() instanceof JSONObject) {
										String json = kv.getValue().toString();
										homeworkAnswer = gson
												.fromJson(json, HomeworkAnswer.class);
									}
								}
							}
							dataConverter = new ExerciseReportDataConverter(
									homeworkAnswer, homeinfo, "章节练习");

							bindReportArc();
							setupGridView(true);
							loadKnowledgePoints(passThrough(dataConverter.getQuestionIds()));
						} else {
							showLoadFailure(DataFailType.DATA_EMPTY);
						}
					}

					@Override
					public void onDataFail(DataFailType type) {
						showLoadFailure(type);
					}
				}, homeworkAnswerId, homeworkId, questionBoxId);
	}

	/**
	 * Hides loading and picks a message by failure code: empty content, no network, or unknown
	 * error for any other code, each followed by a retry hint. The text is set only if the page is
	 * not already shown, so a visible page keeps its first message. The page is then shown, and
	 * its click listener is set to this activity, whose onClick reloads.
	 */
	private void showLoadFailure(DataFailType type) {
		hideLoading();
		if (type.getCode() == DataFailType.DATA_EMPTY.getCode()) {
			if (!mErrorPage.isShown()) {
				mErrorPage.setErrorDest(
						getResources().getString(R.string.common_no_content))
						.appendDest(",")
						.appendDest(getResources().getString(R.string.retry))
						.show(true);
			}
		} else if (type.getCode() == DataFailType.DATA_NO_NET.getCode()) {
			if (!mErrorPage.isShown()) {
				mErrorPage
						.setErrorDest(
								getResources().getString(R.string.common_no_net))
						.appendDest(",")
						.appendDest(getResources().getString(R.string.retry))
						.show(true);
			}
		} else {
			if (!mErrorPage.isShown()) {
				mErrorPage.setErrorDest(
						getResources().getString(R.string.common_unknown_error))
						.appendDest(",")
						.appendDest(getResources().getString(R.string.retry))
						.show(true);
			}
		}
		mErrorPage.show(true);
		mErrorPage.setOnClickListener(this);
	}

	/**
	 * Binds the question grid with non-sticky headers. Because the grid sits inside the list
	 * header, adjustGridHeight then sizes it to fit every row.
	 */
	public void setupGridView(boolean isExercise) {
		stickyReportGrid.setAreHeadersSticky(false);
		stickyReportGrid.requestFocus();
		stickyReportGrid.setOnItemClickListener(this);
		gridAdapter = new ReportGridViewAdapter(this,
				dataConverter.getReportItems(), R.layout.header, R.layout.item);
		gridAdapter.setShowRandomTitle(isRandomExercise);
		gridAdapter.setExerciseMode(isExercise);
		stickyReportGrid.setAdapter(gridAdapter);
		stickyReportGrid.setHeadersIgnorePadding(true);
		adjustGridHeight(stickyReportGrid, gridAdapter, isExercise);
	}

	/**
	 * Adds the header and footer before setAdapter, which older ListView versions require. The
	 * header is added only when the list has none, so a reload does not add it twice. A
	 * NullPointerException shows a generic error page; the IllegalAccessException is a checked
	 * exception from the adapter constructor and is only printed.
	 */
	final void setupTreeView() {
		try {
			treeAdapter = new ReportTreeViewAdapter(mLvTree, this, treeModels, 0);
			if (mLvTree.getHeaderViewsCount() == 0)
				mLvTree.addHeaderView(listHeaderView);
			if (adFooterView != null) {
				mLvTree.addFooterView(adFooterView);
			}
			mLvTree.setAdapter(treeAdapter); //启动刷新
		} catch (NullPointerException e) {
			mErrorPage.setErrorDest("未知的错误").show(true);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each group needs ceil(n/6) rows and adds (rows+1) vertical spacings; paper mode also adds
	 * one 50dp header row per group, exercise mode none. Example with groups of 14 and 6 items,
	 * 1px per dp and 5px spacing: rows 3 and 1, cells 4×35=140, spacing (4+2)×5=30, headers
	 * 2×50=100, height (int)(270+0.5)=270. With no rows the height stays unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void adjustGridHeight(StickyGridHeadersGridView gridview,
								 ReportGridViewAdapter adapter, boolean isExercise) {
		int numColumns = 6;
		int numRows = 0;
		float itemHeight = getItemHeight();
		float paddingHeight = 0;
		Map<Integer, Integer> groupNum = adapter.countByGroup();

		int groupNumber ;
		if (isExercise) {
			groupNumber = 0;
		} else {
			Set<Integer> keySet = groupNum.keySet();
			groupNumber = keySet.size();
		}

		for (Integer num : groupNum.values()) {
			// Ceiling division: 14 items give 2 full rows plus 1 partial row, so 3.
			int rows = num / numColumns + (num % numColumns == 0 ? 0 : 1);
			paddingHeight += (rows + 1) * getGridVerticalSpacing(gridview);
			numRows += rows;
		}
		float totalHeight = 0 + itemHeight * numRows; // padding
		LogUtils.d(this, "gridIssue totalItemHeight =" + totalHeight);
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		if (numRows > 0) {
			params.height = (int) (totalHeight + paddingHeight
					+ getRowHeight() * groupNumber + 0.5f);
			LogUtils.d(this, "numRows=" + numRows);
			LogUtils.d(this, "gridIssue headerCount=" + groupNumber);
			gridview.setLayoutParams(params);
		}
	}

	/**
	 * getVerticalSpacing exists only from API 16; older devices use 5dp rounded to the nearest
	 * pixel.
	 */
	private int getGridVerticalSpacing(GridView gridView) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return gridView.getVerticalSpacing();
		} else {
			return (int) (DpUtils.dp2px(getResources(), 5) + 0.5f);
		}
	}

	/**
	 * Height of one group header row: 50dp in pixels.
	 */
	private float getRowHeight() {
		return DpUtils.dp2px(getResources(), 50);
	}

	/**
	 * Height of one question cell: 35dp in pixels.
	 */
	private float getItemHeight() {
		return DpUtils.dp2px(getResources(), 35);
	}

	/**
	 * Routes clicks from the error page, the two bottom buttons and the back arrow.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			// Reload: clear dataLoaded, hide the error page and load the same mode again from the
			// intent extras.
			case R.id.error_page:
			case R.id.iv_error_page:
				prepareRetry();
				mErrorPage.show(false);
				if (isHomework) {
					String hwId = getIntent().getStringExtra("homeworkId");
					String homeworkAnswerId = getIntent().getStringExtra("userHomeworkId");
					loadHomeworkData(hwId, homeworkAnswerId);
				} else {
					String paperId = getIntent().getStringExtra("paperId");
					String paperAnswerId = getIntent().getStringExtra("userAnsId");
					loadPaperData(paperId, paperAnswerId);
				}
				break;
			// Wrong-question analysis (type 2) opens only when data is loaded and at least one
			// pending question id exists; otherwise the tap does nothing.
			case R.id.llt_feedback:
				if (dataConverter == null) {
					return;
				}
				ArrayList<Long> wrongQuesIds = dataConverter.getPendingQuestionIds();
				if (dataLoaded && wrongQuesIds.size() > 0) {
					MobclickAgent.onEvent(this, "Wrong_topic_parsing");
					HiidoUtil.onEvent(this, "Wrong_topic_parsing");
					GlobalUtils.onEventProxy(getApplicationContext(), "ZT_ErrorParsing");
					openSolution(2, 0, wrongQuesIds,
							dataConverter.getReportItems());
				}
				break;
			// Full analysis (type 3) needs only loaded data and passes no wrong-id list.
			case R.id.llt_setting:
				if (dataConverter == null) {
					return;
				}
				if (dataLoaded) {
					MobclickAgent.onEvent(this, "All_analytical");
					HiidoUtil.onEvent(this, "All_analytical");
					GlobalUtils.onEventProxy(getApplicationContext(), "ZT_AllParsing");
					openSolution(3, 0, null,
							dataConverter.getReportItems());
				}
				break;
			// The back arrow behaves the same as the back key in onKeyDown.
			case R.id.tv_arrow_title:
				sendFinishBroadcast();
				finish();
				break;
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		VdsAgent.onItemClick(this, parent, view, pos, id);
		// A grid tap opens the single-question solution (type 1) at the converter's child index
		// for that item. Any exception from the lookup is printed and the tap is ignored.
		try {
			ReportQuestionItem item = gridAdapter.getQuestionItem(pos);
			int childIndex = dataConverter.resolveChildIndex(item);
			openSolution(1, childIndex, null, dataConverter.getReportItems());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles back only on key down, so each press sends the finish broadcast once and then closes
	 * the activity; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			sendFinishBroadcast();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the finish action through LocalBroadcastManager, so it reaches only receivers
	 * registered with it inside this app.
	 */
	private void sendFinishBroadcast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(this.getApplicationContext());
		Intent intent = new Intent(
				"com.android.tiku.action.FINISH_ACTIVITY");
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Fills a DataToSolution and opens the solution screen with request code 1000. A position of 0
	 * or a null list leaves the object's default for that field. Homework passes its info and
	 * answers; papers pass the content, the user's answer and the isPackagesPaper extra. On both
	 * paths the object is first written to the disk cache under "solution_cache".
	 */
	@SuppressLint("DefaultLocale")
	private void openSolution(int type, int position,
							  ArrayList<Long> wrongQids, ArrayList<ReportQuestionItem> gridItems) {
		DataToSolution solution = new DataToSolution();
		solution.type = type;
		if (position != 0) {
			solution.position = position;
		}
		if (wrongQids != null) {
			solution.wrongIds = wrongQids;
		}
		if (gridItems != null) {
			solution.gridItems = gridItems;
		}
		if (isHomework) {
			solution.homeinfo = dataConverter.getHomeInfo();
			solution.homeworkAnswer = dataConverter.getHomeworkAnswer();
			diskCache.setParcelable("solution_cache", solution);
			ActUtils.toHomeworkSolutionAct(this, false, solution,
					isRandomExercise ? "智能练习" : dataConverter.getTitle(), 1000);
		} else {
			solution.paperContent = dataConverter.getPaperContent();
			solution.paperUserAnswer = dataConverter.getUserAnswer();
			prepareSolution(solution);
			boolean pkgPaper = getIntent() != null
					&& getIntent().getBooleanExtra("isPackagesPaper", false);
			diskCache.setParcelable("solution_cache", solution);
			ActUtils.toPaperSolutionAct(this, false, solution,
					1000,
					pkgPaper);
		}
	}

	private void prepareSolution(DataToSolution solution) {

	}

	/**
	 * Returns its argument unchanged; question id strings go through it before loading.
	 */
	private String passThrough(String filter) {
		return filter;
	}

	/**
	 * Closes the disk cache created in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		diskCache.close();
	}

	/**
	 * Only request 1000 with result 1000 triggers a refresh. It re-applies the theme, redraws both
	 * adapters and disables the wrong-analysis button again if there were no wrong questions,
	 * because that button's color depends on the theme.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000
				&& resultCode == 1000) {
			applyTheme();
			if (treeAdapter != null) {
				treeAdapter.notifyDataSetChanged();
			}
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
			if (noWrongQuestions) {
				disableWrongAnalysisIfEmpty();
			}
		}
	}

	/**
	 * Sets the ad image's click listener to this activity; showBanner replaces it with a
	 * banner-specific listener once a banner is shown.
	 */
	private void bindAdClick() {
		if (adImageView != null) {
			adImageView.setOnClickListener(this);
		}
	}

	/**
	 * Does nothing once the activity is finishing. An available banner hides the header's
	 * description text, loads its image with a placeholder and, on tap, records events and passes
	 * the banner to Banner.jumpByBanner. The description text appears only when non-empty.
	 */
	private void showBanner(final Banner banner) {
		if (isFinishing()) {
			return;
		}
		if (adImageView != null && banner.isAvailable()) {
			reportHeader.findViewById(R.id.tv_desc).setVisibility(View.GONE);
			Glide.with(this).load(banner.path).placeholder(R.mipmap.report_banner_default).into(adImageView);
			adImageView.setVisibility(View.VISIBLE);
			adImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					MobclickAgent.onEvent(ExerciseReportActivity.this, "click_exercises_report_banner");
					HiidoUtil.onEvent(ExerciseReportActivity.this, "click_exercises_report_banner");
					Banner.jumpByBanner(ExerciseReportActivity.this, banner);
				}
			});
			//如果有广告描述，则显示
			if (!TextUtils.isEmpty(banner.description)) {
				adDescriptionView.setVisibility(View.VISIBLE);
				adDescriptionView.setText(banner.description);
			}
		}
	}

	/**
	 * Requests banners for the current question category and shows one picked at random; e.g.
	 * three banners give nextInt(3), an index from 0 to 2. An empty list leaves the ad hidden, and
	 * a failure is only logged.
	 */
	private void loadBanner() {
		String categoryId = EduPrefStore.getInstance()
				.getCurrentQuestionCategoryId(this);
		CommonDataLoader.getInstance().loadBanners(this, this, "1",
				categoryId, "3", new IBaseLoadHandler() {
					@Override
					public void onDataBack(Object data) {
						if (data != null) {
							final List<Banner> banners = (List<Banner>) data;
							if (banners.size() > 0) {
								Random mRandom = new Random();
								int i = mRandom.nextInt(banners.size());
								showBanner(banners.get(i));
							}
						}
					}

					@Override
					public void onDataFail(DataFailType type) {
						LogUtils.w("No banner with current category="
								+ EduPrefStore.getInstance()
								.getCurrentQuestionCategoryId(
										ExerciseReportActivity.this));
					}
				});
	}


	/**
	 * Runs only when a mock exam came with the intent, submitting the user's passport, the exam's
	 * ids and the score. Success is ignored; failure dismisses the progress dialog, logs the type
	 * and shows a toast.
	 */
	public void enroll(final Context ctx, IEnvironment env, float score) {
		if (mockExam != null) {
			CommonDataLoader.getInstance().applyTenThousandExam(ctx, env,
					new IBaseLoadHandler() {
						@Override
						public void onDataBack(Object data) {
						}

						@Override
						public void onDataFail(DataFailType type) {
							ProgressDialogUtil.dismiss();
							LogUtils.e(this, type.toString());
							ToastUtils.showShort(ctx, "报名失败，请重新报名");
						}
					},
					UserHelper.getUserPassport(ctx),
					mockExam.mock_exam_id,
					mockExam.second_category,
					mockExam.category_id,
					mockExam.id,
					score, -1);
		}
	}


	/**
	 * Load handler whose failure path always shows the error page, so subclasses only implement
	 * onDataBack. It is an inner class so it can call showLoadFailure on the activity.
	 */
	abstract class ReportHandler implements IBaseLoadHandler {
		@Override
		public void onDataFail(DataFailType type) {
			showLoadFailure(type);
		}
	}

}
