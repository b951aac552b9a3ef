/*
 * Shows one question reached by QR code: the question, its analysis, an optional m3u8 video and a
 * random banner. The id comes from the "qId" long extra and is loaded through QuestionDataLoader.
 * On success the question is wrapped once, and that wrapper feeds both the question panel and the
 * analysis panel. Video playback is then attempted, and a banner is requested for the question's
 * category. A new intent replaces the current one and reloads. A failed or empty load shows the
 * error state.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.ui.QRAnalysisPanel;
import com.android.tiku.architect.common.ui.QRItemLayout;
import com.android.tiku.architect.common.ui.QRQuestionPanel;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

public class QRSolutionActivity extends BaseVideoPlayer implements QRItemLayout.OnCheckedChange {


    /**
     * These fields are filled by QRSolutionActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.qrilyt_question_item)
    QRItemLayout qrilytQuestionItem;
    @BindView(R.id.qrqlyt_question_panel)
    QRQuestionPanel qrqlytQuestionPanel;
    @BindView(R.id.qrilyt_question_item_analysis)
    QRItemLayout qrilytQuestionItemAnalysis;
    @BindView(R.id.qralyt_question_analysis_panel)
    QRAnalysisPanel qralytQuestionAnalysisPanel;
    @BindView(R.id.v_divider_qrItem)
    View mDividerQRItem;

    @BindView(R.id.tv_ad_image)
    ImageView mTVAdImage;
    @BindView(R.id.tv_ad_description)
    TextView tv_ad_description;

    /**
     * Set by loadHandler and read by the panel, video and banner steps that follow.
     */
    private Question mQuestion;
    private QuestionWrapper mQuestionWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required views would not be
        // found.
        inflateContent(R.layout.act_qr_solution);
        ButterKnife.bind(this);
        showLoading2();
        initViews();
        loadQuestion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, loadQuestion would read the old intent's qId.
        setIntent(intent);
        showLoading2();
        loadQuestion();
    }

    private void initViews() {
        // Only the question item gets an expand selector and the check listener; the analysis item
        // passes 0 instead.
        qrilytQuestionItem.setRes(getResources().getString(R.string.question), R.mipmap.qr_icon_question, R.drawable.selector_qr_expand);
        qrilytQuestionItemAnalysis.setRes(getResources().getString(R.string.answer_analysis), R.mipmap.qr_icon_analysis, 0);
        qrilytQuestionItem.setOnCheckedChange(this);
        showErrorPage(R.mipmap.qr_icon_error, getResources().getString(R.string.sorry_question_not_found));
    }

    private void loadQuestion() {
        // A missing extra defaults to 0, so it is treated the same as an explicit id of 0: no
        // request is made and the error state shows.
        long qid = getIntent().getLongExtra("qId", 0L);
        if (qid == 0L) {
            hideLoading();
            showNoQuestion();
            return;
        }
        QuestionDataLoader.getInstance().loadQuestionById(this, this, loadHandler, qid);
    }


    IBaseLoadHandler loadHandler = new IBaseLoadHandler() {

        @Override
        public void onDataBack(Object o) {
            List list = (List) o;
            if (list == null || list.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            // Only the first element is used; any others are ignored.
            mQuestion = (Question) list.get(0);
            ExerciseDataConverter.parseQuestionMedia(mQuestion);
            // At least one topic is required, because topicTotalCount is taken from this list.
            if (mQuestion == null || mQuestion.topic_list == null || mQuestion.topic_list.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                // Binding hides the loading view before the banner request starts.
                bindPlayerListeners();
                loadBanner();
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
            hideLoading();
            showNoQuestion();
        }
    };

    /**
     * Builds a single QuestionWrapper from the question, its qtype and its topic count. The
     * wrapper goes to the question panel here and to the analysis panel in keepScreenOn, and then
     * initSensors tries the video.
     */
    private void bindPlayerListeners() {
        hideLoading();
        mQuestionWrapper = new QuestionWrapper();
        mQuestionWrapper.question = mQuestion;
        mQuestionWrapper.type = mQuestion.qtype;
        mQuestionWrapper.topicTotalCount = mQuestion.topic_list.size();
        qrqlytQuestionPanel.setModel(mQuestionWrapper);
        keepScreenOn();
        initSensors();

    }

    /**
     * Binds the same wrapper to the analysis panel.
     */
    private void keepScreenOn() {
        qralytQuestionAnalysisPanel.setModel(mQuestionWrapper);
    }

    /**
     * Plays the first m3u8 video from the videos list. If there is none, or it has no URL, a short
     * toast is shown and nothing plays.
     */
    private void initSensors() {
        // This checks video and the videos list before reading videos.
        if (mQuestion.video == null || mQuestion.videos == null || mQuestion.videos.size() == 0) {
            ToastUtils.showShort(this, "没有找到视频解析，╮(╯▽╰)╭");
            return;
        }
        RichText v = findM3u8Video(mQuestion.videos);
        if (v == null || StringUtils.isEmpty(v.url)) {
            ToastUtils.showShort(this, "没有找到视频解析，╮(╯▽╰)╭");
            return;
        }
        playVideo(v.url, v.name);
    }

    /**
     * Returns the first entry whose type equals "m3u8". For types ["mp4","m3u8","m3u8"] that is
     * the second entry. It returns null for a null or empty list or when nothing matches.
     */
    private RichText findM3u8Video(List<RichText> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        RichText v = null;
        for (RichText temp : list) {
            if (temp.type.equals("m3u8")) {
                v = temp;
            }
            if (v != null) {
                break;
            }
        }
        if (v == null) {
            LocalLog.w(this, "playVideo-filterM3U8, no m3u8?");
        }
        return v;
    }

    private void showNoQuestion() {
        setErrorVisible(true);
    }

    /**
     * Called by the question item, which is registered in initViews. The panel and its divider
     * always share the same visibility.
     */
    @Override
    public void onChecked(boolean isChecked) {
        if (isChecked) {
            qrqlytQuestionPanel.setVisibility(View.VISIBLE);
            mDividerQRItem.setVisibility(View.VISIBLE);
        } else {
            qrqlytQuestionPanel.setVisibility(View.GONE);
            mDividerQRItem.setVisibility(View.GONE);
        }
    }

    private void loadBanner() {
        // The application context is passed instead of the activity. The string arguments and the
        // question's category_id are handed to the loader as they are.
        CommonDataLoader.getInstance().loadBanners(BaseApplication.getInstance(), this, "1", mQuestion.category_id, "6", new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object o) {
                List data = (List) o;
                if (data != null && data.size() > 0) {
                    // Picks one banner uniformly; with 3 banners nextInt(3) yields 0, 1 or 2.
                    Random random = new Random();
                    int requestInt = random.nextInt(data.size());
                    Banner banner = (Banner) data.get(requestInt);
                    showBanner(banner);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                // Failure only logs the category held in EduPrefStore; no banner is shown.
                LogUtils.w("No banner with current category=" + EduPrefStore.getInstance().getCurrentQuestionCategoryId(BaseApplication.getInstance()));
            }
        });
    }

    /**
     * The banner arrives asynchronously, so it is ignored once the activity is finishing. The
     * image and click handler appear only for an available banner, and the description only when
     * it is non-empty.
     */
    public void showBanner(final Banner banner) {
        if (isFinishing()) {
            return;
        }
        if (mTVAdImage != null && banner.isAvailable()) {
            Glide.with(this).load(banner.path).placeholder(R.mipmap.report_banner_default).into(mTVAdImage);
            mTVAdImage.setVisibility(View.VISIBLE);
            mTVAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Banner.jumpByBanner(QRSolutionActivity.this, banner);
                }
            });
            if (!TextUtils.isEmpty(banner.description)) {
                tv_ad_description.setVisibility(View.VISIBLE);
                tv_ad_description.setText(banner.description);
            }
        }
    }
}
