/*
 * Shows the practice report for a chapter exercise or a daily exercise. The intent extras from
 * launch are read in onParseIntent, loadReportData asks the presenters for knowledge and report
 * data, and showReport fills the view from the returned model. showReport keeps a
 * HomeworkReportDataConverter, which openSolution later reuses, so opening the solutions has no
 * effect until a report has been shown. recordType (2 chapter, 1 daily) chooses the title, share
 * card background and share path.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorsato.common.util.TimeUtils
import com.lorlanex.android.tiku.R
import com.android.tiku.architect.activity.HomeworkSolutionActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel
import com.lorlanex.android.tiku.databinding.LayoutReportStaticExerciseBinding
import com.lorlanex.android.tiku.dataconverter.report.HomeworkReportDataConverter
import com.android.tiku.architect.model.DataToSolution
import com.android.tiku.architect.model.view.ReportArc
import com.lorlanex.android.tiku.presenter.report.HomeWorkReportContract
import com.lorlanex.android.tiku.presenter.report.HomeworkReportPresenterImpl
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.tiku.widgets.ShareImageContentView

import kotlin.jvm.JvmStatic

/**
 * 章节练习/每日一练报告页
 */
open class ExerciseReportActivityV2 : ExerciseAndPaperReportBaseActivityV2<HomeWorkReportContract.Presenter<HomeWorkReportContract.View>>(), HomeWorkReportContract.View {

    /**
     * Read from the "updateTime" extra, which launch does not put, so it stays 0 for activities
     * started through launch.
     */
    private var updateTime: Long = 0L
    /**
     * Set in onParseIntent and read by getReportTitle, getShareCardBackground and getSharePath.
     */
    protected var recordType: Int = 0
    /**
     * These three lateinit ids are assigned in onParseIntent, with an empty string when an extra
     * is absent, and must be set before loadReportData reads them.
     */
    protected lateinit var userAnswerId: String
    protected lateinit var homeWorkId: String
    protected lateinit var boxId: String
    /**
     * Copied from the converter's arc each time showReport runs.
     */
    protected var doneCount: Int = 0

    override fun initTitle() {
        super.initTitle()
        setTitleText("练习报告")
    }


    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        updateTime = intent.getLongExtra("updateTime", 0L)
        userAnswerId = intent.getStringExtra("extra_user_answer_id") ?: ""
        homeWorkId = intent.getStringExtra("extra_homework_id") ?: ""
        // The box id comes from stored preferences, not from the intent.
        boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(applicationContext)
        // With a default of 2, a missing extra gives the chapter title, background and share path.
        recordType = intent.getIntExtra("extra_record_type", 2)
        // getReportTitle reads recordType, so this has to run after recordType is assigned; a null
        // or empty title leaves the title from initTitle in place.
        getReportTitle()?.let {
            if (!TextUtils.isEmpty(it)) {
                setTitle(it)
            }
        }
    }

    override fun createPresenter(): HomeWorkReportContract.Presenter<HomeWorkReportContract.View> {
        val presenter = HomeworkReportPresenterImpl(ApiFactory.getInstance().tikuApi, ApiFactory.getInstance().jApi)
        // The presenter is attached to this view before it is handed back, so its callbacks can
        // reach showReport.
        presenter.onAttach(this)
        return presenter
    }

    /**
     * Draws the bound root view into an RGB_565 bitmap, which has no alpha channel; it returns
     * null while the root is unmeasured, for example before the first layout pass.
     */
    protected fun captureRootBitmap(): Bitmap? {
        val measuredHeight = viewBinding.root.measuredHeight
        val measuredWidth = viewBinding.root.measuredWidth
        if (measuredHeight <= 0 || measuredWidth <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        viewBinding.root.draw(canvas)
        return bitmap
    }

    /**
     * Does nothing unless dataConverter is a HomeworkReportDataConverter, which only showReport
     * sets.
     */
    override fun openSolution(position: Int, type: Int, wrongIds: List<Long?>?) {
        (dataConverter as? HomeworkReportDataConverter)?.apply {
            val solution = DataToSolution()
            solution.type = type
            solution.position = position
            // The casts assume the converter's grid items list and the caller's wrongIds list are
            // ArrayLists.
            solution.gridItems = getGridItems() as ArrayList
            wrongIds?.let {
                solution.wrongIds = wrongIds as ArrayList<Long?>?
            }
            solution.homeinfo = getHomework()
            solution.homeworkAnswer = getHomeworkAnswer()

            // The solution goes to the solution page through the disk cache key "solution_cache"
            // and not through the intent, so it must be written before the page starts.
            val simpleDiskLruCache = SimpleDiskLruCache(this@ExerciseReportActivityV2)
            simpleDiskLruCache.setParcelable("solution_cache", solution)
            HomeworkSolutionActivity.start(this@ExerciseReportActivityV2, "答案解析", REQUEST_CODE_SOLUTION, recordType)
        }
    }


    /**
     * The knowledge request gets the homework id as a Long, or null when it is empty; a
     * non-numeric id makes toLong throw NumberFormatException.
     */
    override fun loadReportData() {
        knowledgePresenter?.getReportKnowledge(
            UserHelper.getAuthorization(),
            categoryId,
            null,
            if (homeWorkId.isNotEmpty()) {
                homeWorkId.toLong()
            } else null
        )
        mvpPresenter.getExerciseReport(UserHelper.getAuthorization(), userAnswerId, homeWorkId, boxId, categoryId)
    }

    // recordType: 2 为章节练习，1 为每日一练
    override fun getReportTitle(): String? {
        return when (recordType) {
            2 -> {
                "章节练习-练习报告页"
            }
            1 -> {
                "每日一练-练习报告页"
            }
            else -> super.getReportTitle()
        }
    }

    /**
     * Types other than 2 and 1 fall back to the base class background.
     */
    override fun getShareCardBackground(): Bitmap {
        if (recordType == 2) {
            return BitmapFactory.decodeResource(resources, R.drawable.share_chapter_exercise_miniogram_card_bg)
        } else if (recordType == 1) {
            return BitmapFactory.decodeResource(resources, R.drawable.share_day_exercise_miniogram_card_bg)
        } else {
            return super.getShareCardBackground()
        }
    }

    /**
     * Builds the converter from the model and then fills the exercise panel, the accuracy text and
     * bar, and the submit time, while the paper panel stays hidden.
     */
    override fun showReport(exerciseReportModel: ExerciseReportModel) {
        showDataView()
        binding.exerciseInfoLayout.visibility = View.VISIBLE
        binding.paperInfoLayout.visibility = View.GONE
        val homeworkAnswer = exerciseReportModel.getHomeworkAnswer()
        val homeinfo = exerciseReportModel.getHomeinfo()
        dataConverter = HomeworkReportDataConverter(homeworkAnswer, homeinfo, "章节练习")
        // dataConverter was assigned just above, so the non-null assertions here cannot fail.
        wrongQuestionIds = dataConverter!!.getWrongQuestionIds()
        setupAnswerCardGroup(dataConverter!!)

        val arc: ReportArc = dataConverter!!.getReportArc()
        // The static stats layout is inflated and attached to the container, so every call adds
        // one more copy.
        val inflate = LayoutReportStaticExerciseBinding.inflate(LayoutInflater.from(this), binding.flStaticContainer, true)
        inflate.tvWrongCount.text = arc.wrong.toString()
        inflate.tvDoneCount.text = arc.doneCount.toString()
        // Accuracy is correct divided by done, times 100; for example, 7 of 10 gives 70.0. When
        // doneCount is 0 this is a float division by zero (NaN when correct is also 0), and that
        // value is passed to the advice request.
        val percentage = (arc.correct.toFloat() / arc.doneCount.toFloat() * 100)
        inflate.tvUseTime.text = TimeUtils.formatDuration(this@ExerciseReportActivityV2, exerciseReportModel.getHomeworkAnswer()?.homeworkAnswerInfo?.usetime?.toLong() ?: 0L)

        doneCount = arc.doneCount

        advicePresenter.getExerciseAdvice(UserHelper.getAuthorization(), categoryId, reportObjectId, 1, percentage)
        // toInt truncates, so 66.67 becomes 66; NaN becomes 0.
        val nowPercentage = percentage.toInt()
        val percentText = "$nowPercentage%"
        val spannableStringBuilder = SpannableStringBuilder(percentText)
        // The span runs from the end of the digits to the end of the text, so only the "%" is
        // small; in "66%" it covers indices 2 to 3.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(11, true),
            nowPercentage.toString().length,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val textColorSecond = Color.parseColor("#333333")
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(textColorSecond),
            nowPercentage.toString().length,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAccuracy.text = spannableStringBuilder
        binding.progressAccuracy.progress = nowPercentage
        binding.tvSubmitTime.text = "交卷时间： ${homeworkAnswer.submitTime}"

        binding.recommendView.setBelongPageAndSeat(
            "练习报告页",
            "练习报告页推荐位"
        )
        // Called last, after every view has been filled.
        onReportLoaded()
    }

    /**
     * Any type other than 1 uses the chapter share path.
     */
    override fun getSharePath(): String {
        return when(recordType) {
            2 -> getString(R.string.share_mini_program_path_tips)
            1 -> getString(R.string.share_mini_program_path_tips_day_exercise)
            else -> getString(R.string.share_mini_program_path_tips)
        }
    }

    override fun initContent() {
        initDefaultContent()
    }

    override fun onGetTrialCourseSuccess(goodsGroupListBean: List<GoodsGroupListBean>) {
    }

    override fun getPageName(): String {
        return "练习报告页"
    }

    override fun createShareImageView(useLoadImageListener: Boolean): ShareImageContentView {
        return ShareImageContentView(this)
    }


    companion object {
        /**
         * 答案解析页的请求码
         */
        const val REQUEST_CODE_SOLUTION = 1000

        /**
         * Puts the extras that onParseIntent reads; the category id is read only by code outside
         * this class.
         */
        @JvmStatic
        fun launch(context: Context, homeWorkId: String, userAnswerId: String, categoryId: Int, recordType: Int, fromExercise: Boolean = false) {
            val intent = Intent(context, ExerciseReportActivityV2::class.java).apply {
                putExtra("extra_homework_id", homeWorkId)
                putExtra("extra_user_answer_id", userAnswerId)
                putExtra("extra_category_id", categoryId)
                putExtra("extra_record_type", recordType)
                putExtra("extra_fromExercise", fromExercise)
            }
            context.startActivity(intent)
        }
    }


}
