/*
 * Shows the result report for one submitted paper. The paper and answer ids come from the launch
 * intent, and the box id comes from preferences. loadReportData asks the presenter for the report,
 * and showPaperReport fills the header, statistics, score and advice views, then records the score
 * on the server. openSolution hands the answer data to the solution screen through a disk cache.
 * paperType stays 0 until showPaperReport runs, and it decides the layout, share art, share path
 * and back handling.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.velrono.data.server.response.BooleanRes
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.solution.PaperSolutionActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes
import com.lorlanex.android.tiku.data.homework.PaperReportModel
import com.lorlanex.android.tiku.databinding.LayoutReportStaticPaperBinding
import com.lorlanex.android.tiku.dataconverter.report.PaperReportDataConverter
import com.android.tiku.architect.model.DataToSolution
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.presenter.report.PaperReportContract
import com.lorlanex.android.tiku.presenter.report.PaperReportPresenterImpl
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.tiku.widgets.ShareImageContentView
import com.yy.android.educommon.log.YLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PaperReportActivityV2 : ExerciseAndPaperReportBaseActivityV2<PaperReportContract.Presenter>(),
    PaperReportContract.View {

    /**
     * Set in onParseIntent, and set to an empty string when the extra is missing; loadReportData
     * passes null instead of an empty id.
     */
    private lateinit var paperId: String
    /**
     * Read from preferences, not from the intent; showPaperReport converts it with toLong, so it
     * must be numeric.
     */
    private lateinit var boxId: String
    /**
     * Stays 0 until a report arrives, so the share and back methods fall to their default branches
     * before then.
     */
    private var paperType: Int = 0
    private var paperTitle: String? = null
    private var updateTime: Long = 0
    /**
     * Converted with toLong in showPaperReport and openSolution, so an empty or non-numeric id
     * throws NumberFormatException there.
     */
    private lateinit var paperUserAnswerId: String

    companion object {
        /**
         * JvmOverloads gives Java callers overloads without the two flags. The extra keys must
         * match those read in onParseIntent and openSolution.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            paperId: String,
            paperUserAnswerId: String,
            isPackagesPaper: Boolean = false,
            fromExercise: Boolean = false
        ) {
            val intent = Intent(context, PaperReportActivityV2::class.java)
            intent.putExtra("extra_paper_id", paperId)
            intent.putExtra("extra_user_answer_id", paperUserAnswerId)
            intent.putExtra("isPackagesPaper", isPackagesPaper)
            intent.putExtra("extra_fromExercise", fromExercise)
            context.startActivity(intent)
        }
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler, and the result and any error are only
     * logged. Nothing on screen changes.
     */
    private fun saveForecastScore(score: Double, categoryId: Int, boxId: Long, userAnswerId: Long) {
        ApiFactory.getInstance()
            .jApi
            .saveForecastScore(
                UserHelper.getUserPassport(this@PaperReportActivityV2),
                categoryId,
                boxId,
                score,
                userAnswerId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Subscriber<BooleanRes>() {

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    YLog.error(this,"saveForecastScore onError: ",e)
                }
                override fun onNext(booleanRes: BooleanRes) {
                    YLog.info(this,"saveForecastScore onNext: ${booleanRes.data}")
                }
            })
    }

    /**
     * updateTime defaults to 0 because launch never puts an "updateTime" extra.
     */
    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        updateTime = intent.getLongExtra("updateTime", 0)
        paperId = intent.getStringExtra("extra_paper_id") ?: ""
        paperUserAnswerId = intent.getStringExtra("extra_user_answer_id") ?: ""
        boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(applicationContext)
    }

    /**
     * Attached right away so that presenter callbacks such as showPaperReport reach this view.
     */
    override fun createPresenter(): PaperReportContract.Presenter {
        return PaperReportPresenterImpl(
            ApiFactory.getInstance().tikuApi,
            ApiFactory.getInstance().jApi
        ).apply {
            onAttach(this@PaperReportActivityV2)
        }
    }

    /**
     * The converter must be built first, because wrongQuestionIds, the answer card and the
     * statistics all read from it.
     */
    override fun showPaperReport(paperReportModel: PaperReportModel) {
        showDataView()
        val paperContent = paperReportModel.paperContent
        val paperUserAnswer = paperReportModel.paperUserAnswer
        dataConverter = PaperReportDataConverter(paperContent, paperUserAnswer)
        wrongQuestionIds = dataConverter!!.getWrongQuestionIds()
        val paperUserAnswerBrief = paperReportModel.paperUserAnswerBrief
        val paperContent1 = paperReportModel.paperContent
        //交卷时间、用时和得分
        var answerScore = 0
        var paperScore = 0
        if (paperUserAnswerBrief != null) {
            // Date takes epoch milliseconds, so end_time is read in that unit.
            val time = Date(paperUserAnswerBrief.end_time)
            val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
            binding.tvPaperSubmitTime.text = "交卷时间： " + format.format(time)
            binding.tvSubmitTime.text = "交卷时间： " + format.format(time)
            val userTime = paperUserAnswerBrief.usetime
            // Worked examples: usetime 45 gives 0 min and shows 1; 125 gives 2 min 5 s and shows
            // 2; 151 gives 2 min 31 s and shows 3; 150 leaves exactly 30 s and shows 2.
            val resultTime: Long = userTime / 60
            val isSec = userTime % 60
            //不足一分钟或余秒超过30秒时多计一分钟
            binding.tvUseTime.text = "用时: " + (if ((resultTime.toInt() == 0 || isSec.toInt() > 30)) resultTime + 1 else resultTime) + "分钟"
            // toInt truncates, so a score of 87.5 shows as 87.
            answerScore = paperUserAnswerBrief.score.toInt()
        }
        val paperInfo = paperContent1.paper_info
        if (paperInfo != null) {
            binding.tvPaperTitle.text = paperInfo.title
            // Stays 0 when paper_info is null, and that 0 is the divisor for totalScore below.
            paperScore = paperInfo.paper_score
            categoryId = paperInfo.category_id
            paperType = paperInfo.type
            paperTitle = paperInfo.title
        }

        setupAnswerCardGroup(dataConverter!!)

        //答题报告
        //统计
        val reportArc = dataConverter!!.getReportArc()
        val layoutReportStaticPaperBinding = LayoutReportStaticPaperBinding.inflate(
            LayoutInflater.from(this),
            binding.flStaticContainer,
            true
        )
        layoutReportStaticPaperBinding.tvWrongCount.text = reportArc.wrong.toString()
        layoutReportStaticPaperBinding.tvTotalCount.text = reportArc.total.toString()
        layoutReportStaticPaperBinding.tvCorrectCount.text = reportArc.correct.toString()
        // Truncated percentage of answered questions that are correct, for example 7 correct of 9
        // done gives 77. A doneCount of 0 with 0 correct gives NaN, which toInt turns into 0.
        val correctRate = (reportArc.correct / reportArc.doneCount.toFloat() * 100).toInt()
        val completedRate =
            "$correctRate %"
        val summaryCompleted = SpannableStringBuilder(completedRate)
        // The span runs from the end of the number to the end of the text, so for "77 %" only " %"
        // is drawn at 9dp.
        summaryCompleted.setSpan(
            AbsoluteSizeSpan(9, true),
            correctRate.toString().length,
            summaryCompleted.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        summaryCompleted.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            correctRate.toString().length,
            summaryCompleted.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Score as a percentage of the paper total for the progress bar, for example 60 of 150
        // gives 40.
        val totalScore = (100 * (answerScore / paperScore.toFloat())).toInt()
        val completedRate2 =
            answerScore.toString() + " / " + paperScore.toString()
        val summaryCompleted2 = SpannableStringBuilder(completedRate2)
        // Styles only the " / total" tail, so for "87 / 100" the user's score keeps the normal
        // size.
        summaryCompleted2.setSpan(
            AbsoluteSizeSpan(9, true),
            answerScore.toString().length,
            summaryCompleted2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        summaryCompleted2.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            answerScore.toString().length,
            summaryCompleted2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Types that support saved records show the paper layout with both rate and score. All
        // other types show only the accuracy block.
        if (PaperListRes.isSupportSaveRecord(paperType)) {
            binding.recommendView.setBelongPageAndSeat("试卷报告页", "试卷报告页推荐位")

            binding.exerciseInfoLayout.visibility = View.GONE
            binding.paperInfoLayout.visibility = View.VISIBLE
            binding.tvPaperCorrectRate.text = summaryCompleted
            binding.paperCorrectRateProgress.progress = correctRate
            binding.tvPaperScore.text = summaryCompleted2
            binding.paperScoreProgress.progress = totalScore
        } else {
            binding.recommendView.setBelongPageAndSeat("练习报告页", "练习报告页推荐位")

            binding.exerciseInfoLayout.visibility = View.VISIBLE
            binding.paperInfoLayout.visibility = View.GONE
            binding.tvAccuracy.text = summaryCompleted
            binding.progressAccuracy.progress = correctRate
        }


        //推荐位
        if (PaperListRes.isTypeSupportPaperAdvice(paperType)) {
            val adviceInfo = paperReportModel.adviceInfo
            if (adviceInfo != null) {
                onGetPaperAdviceSuccess(adviceInfo)
            } else {
                binding.recommendView.visibility = View.GONE
            }
        } else {
            binding.recommendView.visibility = View.GONE
            advicePresenter.getExerciseAdvice(UserHelper.getAuthorization(), categoryId, reportObjectId, 1, correctRate.toFloat())
        }
        // Runs on every report display, so each reload sends the score again.
        saveForecastScore(answerScore.toDouble(), categoryId, boxId.toLong(), paperUserAnswerId.toLong())
        hideLoadingView()
        onReportLoaded()
    }

    /**
     * Does nothing unless showPaperReport has already installed a PaperReportDataConverter. The
     * grid, wrong ids and answers go through the disk cache under "solution_cache", not through
     * the intent.
     */
    override fun openSolution(
        position: Int,
        type: Int,
        wrongIds: MutableList<Long>?
    ) {
        dataConverter.apply {
            if (this is PaperReportDataConverter) {
                val solution = DataToSolution()
                solution.type = type
                solution.position = position
                solution.gridItems = this.getGridItems() as ArrayList<ReportQuestionItem>?
                wrongIds?.apply {
                    solution.wrongIds = this as ArrayList<Long?>
                }
                solution.paperContent = this.getPaperContent()
                solution.paperUserAnswer = this.getPaperUserAnswer()
                SimpleDiskLruCache(this@PaperReportActivityV2).setParcelable("solution_cache", solution)
                // Passes on the flag that launch put in the starting intent.
                val isPackagesPaper = intent != null && intent.getBooleanExtra("isPackagesPaper", false)
                PaperSolutionActivity.startPaperSolution(
                    this@PaperReportActivityV2,
                    paperId,
                    paperUserAnswerId.toLong(),
                    true,
                    isPackagesPaper = isPackagesPaper
                )
            }
        }
    }

    /**
     * The knowledge request needs the id as a Long, or null when empty. The report request takes
     * the ids as strings.
     */
    override fun loadReportData() {
        knowledgePresenter?.getReportKnowledge(
            UserHelper.getAuthorization(),
            categoryId,
            if (paperId.isNotEmpty()) paperId.toLong() else null,
            null
        )
        mvpPresenter.getPaperReport(getSourceId(), UserHelper.getAuthorization(), paperId, paperUserAnswerId, boxId)
    }

    override fun getPageName(): String {
        return "试卷报告页"
    }

    override fun createShareImageView(needLoadCallback: Boolean): ShareImageContentView {
        return ShareImageContentView(this)
    }

    /**
     * Falls back to the base report title until a report has set paperTitle.
     */
    fun getShareTitle(): String {
        return paperTitle ?: getReportTitle()
    }

    /**
     * Types 2 and 3 share one drawable and type 4 has its own. Every other type, including the
     * unloaded 0, uses the base background.
     */
    override fun getShareCardBackground(): Bitmap {
        when (paperType) {
            2, 3 -> {
                return BitmapFactory.decodeResource(resources, R.drawable.share_real_question_miniogram_card_bg)
            }
            4 -> {
                return BitmapFactory.decodeResource(resources, R.drawable.share_mock_miniogram_card_bg)
            }
            else -> {
                return super.getShareCardBackground()
            }
        }
    }

    /**
     * Returns 0 instead of throwing when the id is empty or not numeric.
     */
    fun getPaperId(): Long {
        try {
            return paperId.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * Uses the same type grouping as getShareCardBackground, so the art and the path stay matched.
     */
    override fun getSharePath(): String {
        when (paperType) {
            2, 3 -> {
                return getString(R.string.share_mini_program_path_tips_paper)
            }
            4 -> {
                return getString(R.string.share_mini_program_path_tips_mock_exam)
            }
            else -> {
                return getString(R.string.share_mini_program_path_tips)
            }
        }
    }

    fun reloadData() {
        loadReportData()
    }

    /**
     * Intercepts only when the base class would and the type is 8 or 10. Every other type lets
     * back proceed.
     */
    override fun shouldInterceptBack(): Boolean {
        if (super.shouldInterceptBack()) {
            when (paperType) {
                8, 10 -> return true
            }
        }
        return false
    }
}
