/*
 * Shows a summary of one exam paper (title, year, duration, question count, type and each question
 * group's description) and launches the paper in whichever mode the user taps. The paper arrives
 * either as a PaperInfo extra, in which case only its content is fetched with the current question
 * box, or as a bare paper id, in which case loadPaperById fetches info and content together and
 * stores paperInfo on success. Both loaders feed the same showPaperInfo and showQuestionGroups,
 * and startPaper does nothing while paperInfo is null. When the isWanRenMockExam extra is set, the
 * three mode buttons are replaced by a single open button whose state depends on MockExamCache.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * Desc: 试卷简介
 * </p>
 */
public class PaperBriefActivity extends BaseActivity implements
		View.OnClickListener {
	@BindView(R.id.tv_arrow_title)
	TextView mTvArrowTitle;
	@BindView(R.id.tv_middle_title)
	TextView mTvMiddleTitle;
	@BindView(R.id.btn_title_right)
	Button mBtnTitleRight;
	@BindView(R.id.tv_paper_title)
	TextView mTvPaperTitle;
	@BindView(R.id.tv_paper_year)
	TextView mTvPaperYear;
	@BindView(R.id.tv_paper_duration)
	TextView mTvPaperDuration;
    @BindView(R.id.tv_paper_count)
    TextView mTvPaperCount;
    @BindView(R.id.tv_paper_type)
	TextView mTvPaperType;
	@BindView(R.id.tv_paper_exercise_mode)
	TextView mTvPaperExerciseMode;
	@BindView(R.id.tv_paper_recite_mode)
	TextView mTvPaperReciteMode;
	@BindView(R.id.tv_paper_exam_mode)
	TextView mTvPaperExamMode;
	@BindView(R.id.tv_open_paper)
	TextView mTvOpenPaper;
    @BindView(R.id.rlyt_paper_container)
    RelativeLayout mRlytPaperContainer;
    @BindView(R.id.llyt_type_introduce_container)
    LinearLayout mLlytIntroduceContainer;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

	/**
	 * Comes from the intent or, when only an id was passed, from loadPaperById on success; while
	 * it is null every mode button is a no-op.
	 */
	private PaperInfo paperInfo;
	private boolean isPackagesPaper;
	private boolean isWanRenMockExam;// 万人模考
    /**
     * Read from the intent as a Serializable and looked up in MockExamCache to decide whether the
     * open button is enabled.
     */
    private TenThousandExamModel.MockExam mockExam;

	private final int timeoutMillis = 0x493e0; //5 * 60 * 1000
    public PaperBriefActivity() {
	}

    /**
     * Filled only on the load-by-id path, from the boxId extra or from the current question box
     * when that extra is empty; on the PaperInfo path it stays null.
     */
    String boxId;

    /**
     * Carries only paperId, so a screen opened this way has no PaperInfo, goes through
     * loadPaperById and uses the current question box.
     */
    public static Intent createIntent(Context context,String id)
    {
        Intent starter = new Intent(context, PaperBriefActivity.class);
        starter.putExtra("paperId",id);
        return starter;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paper_brief);
		ButterKnife.bind(this);
		initTitleBar();

		Intent intent = getIntent();

		paperInfo = intent.getParcelableExtra("paperInfo");
		isPackagesPaper = intent.getBooleanExtra("isPackagesPaper", false);
		isWanRenMockExam = intent.getBooleanExtra("isWanRenMockExam", false);
		mockExam = (TenThousandExamModel.MockExam) intent.getSerializableExtra("mockExam");
		// Mock-exam mode hides all three mode buttons and shows only the open button.
		if (isWanRenMockExam) {
            mTvPaperExerciseMode.setVisibility(View.GONE);
            mTvPaperReciteMode.setVisibility(View.GONE);
            mTvPaperExamMode.setVisibility(View.GONE);
            mTvOpenPaper.setVisibility(View.VISIBLE);

            MockExamCache cache = PrefStore.getInstance().getMockExamCache(this);
            // A null cache counts as not submitted, so the button stays enabled.
            boolean expiredAndSubmitted = cache != null && cache.containsExam(mockExam);
			// When the cache already holds this exam, the button is disabled and labelled as
			// submitted; otherwise it is enabled and labelled to open the paper.
			if (expiredAndSubmitted) {
				mTvOpenPaper.setEnabled(false);
                mTvOpenPaper.setText("已交卷");
			} else {
				mTvOpenPaper.setEnabled(true);
                mTvOpenPaper.setText("打开试卷");
			}
		}

        // Without a PaperInfo extra the paper is fetched by id; a missing or empty boxId extra
        // falls back to the current question box.
        if (paperInfo == null)
        {
            String paperId = getIntent().getStringExtra("paperId");
            boxId = getIntent().getStringExtra("boxId");
            if(TextUtils.isEmpty(boxId))
            {
                boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
            }
            loadPaperById(paperId,boxId);
        }
        else {
            loadQuestionGroups();
        }

		setListeners();
	}

    /**
     * Fetches content for the paper already held in paperInfo, using the current question box
     * rather than the boxId field. It then shows the header from paperInfo and the groups from the
     * response.
     */
    private void loadQuestionGroups() {
        showLoading2();
        IBaseLoadHandler handler = new IBaseLoadHandler(){

            @Override
            public void onDataBack(Object data) {
                PaperContent paperContent = (PaperContent) data;
                // A null response is routed to onDataFail, so the user sees the error page instead
                // of an empty summary.
                if (paperContent == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // Only PAPER_TYPE_LINIANZHENTI gets the past-paper label, and any other type value
                // shows as a mock exam; e.g. answer_time 120 and total 50 become "120分钟" and
                // "50道".
                String paperType = paperInfo.type == PaperInfo.PAPER_TYPE_LINIANZHENTI ? "历年真题" : "模拟考试";
                showPaperInfo(paperInfo.title, String.valueOf(paperInfo.paper_year),
                        String.format("%d分钟",paperInfo.answer_time),
                        String.format("%d道",paperInfo.total),paperType);
                showQuestionGroups(paperContent);

                hideLoading();
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                // Loading is hidden first, then the error page shows the generic unknown-error
                // text, whatever the failure type.
                hideLoading();
                mErrorPage.setVisibility(View.GONE);
                mErrorPage.setErrorDest(PaperBriefActivity.this.getResources().getString(R.string.common_unknown_error)).show(true);
            }
        };
        CommonDataLoader.getInstance().loadPaperContent(String.valueOf(paperInfo.id),
                EduPrefStore.getInstance().getCurrentQuestionBoxId(this), this, this, handler);
    }

    private void setListeners() {
        mTvPaperExerciseMode.setOnClickListener(this);
        mTvPaperReciteMode.setOnClickListener(this);
        mTvPaperExamMode.setOnClickListener(this);
        mTvOpenPaper.setOnClickListener(this);
    }

    /**
     * Appends two TextViews per group to the introduce container without clearing it, so a second
     * call would duplicate the list; a null question_list or group_list adds nothing.
     */
    private void showQuestionGroups(PaperContent paperContent) {
        if (paperContent.question_list != null && paperContent.question_list.group_list != null) {
            for (PaperContent.Group group : paperContent.question_list.group_list) {
                TextView[] views = buildGroupViews(group);
                for (int i = 0; i < views.length ; i++){
                    mLlytIntroduceContainer.addView(views[i]);
                }
            }
        }
    }

    /**
     * Builds a label and a description for one group, both 13dip and 26dp from the left. The label
     * (e.g. group_name "A" becomes "A：") sits 20dp below the previous view, and the description
     * sits 9dp below the label.
     */
    private TextView[] buildGroupViews(PaperContent.Group group) {
        TextView title = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        title.setTextColor(0xFF777777);
        title.setText(String.format("%s：",group.group_name));
        layoutParams.topMargin = DpUtils.dp2px(getResources(),20.0F);
        layoutParams.leftMargin = DpUtils.dp2px(getResources(),26.0F);
        title.setLayoutParams(layoutParams);

        TextView desc = new TextView(this);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        desc.setTextColor(0xFF999999);
        desc.setText(group.group_desc);
        descParam.topMargin = DpUtils.dp2px(getResources(),9.0F);
        descParam.leftMargin = DpUtils.dp2px(getResources(),26.0F);
        desc.setLayoutParams(descParam);
        return new TextView[]{title, desc};
    }

    /**
     * Besides filling the info rows, this replaces the title bar text set from extra_title with
     * the paper type label.
     */
    private void showPaperInfo(String title, String year,String duration,String count,String type) {
        mTvPaperTitle.setText(title);
        mTvPaperYear.setText("年份：" + year);
        mTvPaperDuration.setText("考试时间：" +duration);
        mTvPaperCount.setText("总题数：" +count);
        mTvPaperType.setText("试卷类型：" +type);
        mTvMiddleTitle.setText(type);
    }

    /**
     * Shows the extra_title intent text until paper data arrives; the back arrow finishes the
     * activity.
     */
    protected void initTitleBar() {
        String activityTitle = getIntent().getStringExtra("extra_title");
        mTvMiddleTitle.setText(activityTitle);
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before handling it, as every click
                // handler here does.
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Each mode button logs analytics events and calls startPaper with its mode: exercise 2,
		// recite 3, exam or open 4, or 6 in mock-exam mode. The open button falls through to the
		// exam case.
		switch (v.getId()) {
		case R.id.tv_paper_exercise_mode:
			MobclickAgent.onEvent(this, "Click_Practice");
            HiidoUtil.onEvent(this, "Click_Practice");
            GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_Practice");
			startPaper(2);
			return;
		case R.id.tv_paper_recite_mode:
			startPaper(3);
            GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_ShowAnswer");
			return;
		case R.id.tv_open_paper:
        case R.id.tv_paper_exam_mode:
            MobclickAgent.onEvent(this, "Click_Exam");
            HiidoUtil.onEvent(this, "Click_Exam");
            GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_Test");
			if (isWanRenMockExam) {
				startPaper(6);
			} else {
				startPaper(4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns early until paperInfo is known, so taps made before loadPaperById succeeds are
	 * ignored. Long.parseLong throws NumberFormatException if paperInfo.id is not a decimal
	 * number.
	 */
	private void startPaper(int mode) {
		if (paperInfo == null) {
			return;
		}

		// Only the mock-exam call passes boxId and mockExam, and boxId here is null unless the
		// paper was loaded by id.
		if (isWanRenMockExam) {
			//万人模考
			ActUtils.toPaperAct(this, true,
					Long.parseLong(paperInfo.id),
					paperInfo.type,
					paperInfo.sch_id,
					mode,
					isPackagesPaper, boxId, mockExam);
		} else {
			ActUtils.toPaperAct(this, true,
					Long.parseLong(paperInfo.id),
					paperInfo.type,
					paperInfo.sch_id,
					mode,
					isPackagesPaper);
		}
	}

    /**
     * Fetches info and content together for the given id and box, shows both with the same labels
     * and formatting as loadQuestionGroups, and only then stores the returned paper_info.
     */
    private void loadPaperById(String paperId,String boxId)
    {
        showLoading2();
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                PaperContent paperContent = (PaperContent) data;
                if (paperContent == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                String paperType = paperContent.paper_info.type == PaperInfo.PAPER_TYPE_LINIANZHENTI ? "历年真题" : "模拟考试";
                showPaperInfo(paperContent.paper_info.title, String.valueOf(paperContent.paper_info.paper_year),
                        String.format("%d分钟",paperContent.paper_info.answer_time),
                        String.format("%d道",paperContent.paper_info.total),paperType);
                showQuestionGroups(paperContent);
                // Assigned last, after the views are filled; until this point paperInfo stays null
                // and the mode buttons do nothing.
                paperInfo = paperContent.paper_info;
                hideLoading();
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                hideLoading();
                mErrorPage.setVisibility(View.GONE);
                mErrorPage.setErrorDest(PaperBriefActivity.this.getResources().getString(R.string.common_unknown_error)).show(true);
            }
        };
        CommonDataLoader.getInstance().loadPaperContent(paperId,boxId, this, this, handler);
    }
}
