/*
 * Loads one exam paper's content and a user's answers, merges them, and shows a solution page per
 * question with an answer card. handleIntent copies the launch extras into fields.
 * loadRecommendGoods then either restores solution data from the disk cache, when opened from the
 * paper report, or calls loadPaperSolution. loadPaperSolution zips two requests, builds a
 * PaperSolutionModel, and passes it to onPaperSolutionLoaded, which fills dataToSolution.
 * convertDataToSolution turns that into question wrappers and requests the question topics, and
 * onQuestionsLoaded binds the questions and sets up the pager.
 */
package com.lorlanex.android.tiku.activity.solution

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.util.Pair
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.metrics.MetricsReportUtils
import com.lorlanex.android.platform.utils.ArrayUtils
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.response.PaperContentRes
import com.lorlanex.android.tiku.data.response.PaperUserAnswerBriefResV2
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRes
import com.lorlanex.android.tiku.dataconverter.SolutionDataConverter
import com.lorlanex.android.tiku.dataconverter.report.PaperReportDataConverter
import com.android.tiku.architect.model.DataToSolution
import com.android.tiku.architect.model.Question
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.model.wrapper.PaperSolutionModel
import com.android.tiku.architect.model.wrapper.QuestionWrapper
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException

/**
 * handleIntent fills the fields before any loading starts; convertDataToSolution sets questionIds
 * and questionWrapperMap, and onQuestionsLoaded reads them later.
 */
class PaperSolutionActivity : BaseSolutionActivity() {

    /**
     * Solution source type; type 2 limits the questions to the wrong ones.
     */
    protected var solutionType = 0
    /**
     * Kept as a string and parsed with toLong in loadPaperSolution; a null value is sent as 0.
     */
    protected var paperId: String? = null
    protected var userAnswerId: Long = 0
    protected var storedUserId: String? = null
    /**
     * Copied into DataToSolution.wrongIds; when the type is 2, these ids replace questionIds.
     */
    protected var wrongQuestionIds: ArrayList<Long>? = null
    /**
     * buildPaperSolutionModel overwrites this with the ids from the fetched paper, whatever the
     * intent held.
     */
    protected var allQuestionIds: ArrayList<Long>? = null
    var questionIds: List<Long>? = null
    /**
     * The page to open; onQuestionsLoaded applies it only when the type is 1.
     */
    protected var position = 0

    /**
     * Maps a question id to its wrapper, so bindQuestions can attach each loaded question to the
     * right wrapper.
     */
    var questionWrapperMap: Map<Long, QuestionWrapper>? = null
    var isFromPaperReport: Boolean = false

    /**
     * Runs as the zip combiner and makes a blocking call. Failures become model.exception rather
     * than a throw, so onPaperSolutionLoaded shows the error view when the content or answer is
     * missing.
     */
    private fun buildPaperSolutionModel(
        activity: PaperSolutionActivity,
        api: ITikuApi, res: PaperContentRes, briefRes: PaperUserAnswerBriefResV2
    ): PaperSolutionModel {
        val model = PaperSolutionModel()
        val data = res.data
        if (res.isSuccessful && data != null) {
            model.setPaperContent(data)
        } else {
            model.exception = HqException(res.statusCode, res.message)
        }

        // Rebuilt from the paper's groups. For example, groups [1,2] and [3] give [1,2,3], which
        // is joined as "1,2,3" so the detail request covers every question.
        activity.allQuestionIds = ArrayList()
        val group_list = res.data.question_list.group_list
        if (group_list != null) {
            for (group in group_list) {
                activity.allQuestionIds!!.addAll(group.question_id_list)
            }
        }
        val joinedIds = ArrayUtils.join(",", activity.allQuestionIds)

        // An IOException only gets printed, which leaves detailRes null; the success check below reads
        // briefRes, not this response.
        var detailRes: PaperUserAnswerRes? = null
        try {
            detailRes = api.getPaperAnswerDetailSyn(
                UserHelper.getAuthorization(),
                "" + activity.userAnswerId,
                joinedIds
            ).toBlocking().first()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Only the brief response's status decides whether the detail data is stored in the model.
        if (briefRes.isSuccessful && briefRes.data != null) {
            model.setPaperUserAnswer(detailRes!!.data)
        } else {
            model.exception = HqException(briefRes.statusCode, briefRes.message)
        }

        return model
    }


    /**
     * Builds the question wrappers from the solution data.
     *
     * @return false when there is nothing to show
     */
    fun convertDataToSolution(dataToSolution: DataToSolution?): Boolean {
        // A null argument, or one missing its content or answer, returns false, and renderSolution
        // then shows an error.
        if (dataToSolution?.paperContent != null && dataToSolution.paperUserAnswer != null) {
            // A title from the intent wins; the paper's own title is used only when it is empty.
            if (TextUtils.isEmpty(title)) {
                title = dataToSolution.paperContent.paper_info.title
            }

            questionIds = SolutionDataConverter.getQuestionIds(dataToSolution.paperContent.question_list.group_list)
            // The converter returns two values: index 0 is the wrapper list and index 1 is the
            // id-to-wrapper map.
            val os = SolutionDataConverter.convertToQuestionWrappers(
                questionIds, dataToSolution.paperUserAnswer, title
            )
            questionWrappers = os[0] as List<QuestionWrapper>
            questionWrapperMap = os[1] as Map<Long, QuestionWrapper>
            // Continues only when at least one wrapper was built.
            if ((if (questionWrappers!!.isNotEmpty()) questionWrappers else null) != null) {
                // Wrong-only mode: with questionIds [1,2,3] and wrongIds [2], the wrappers are
                // narrowed by filterQuestionWrappers to id 2, and topics are requested for "2".
                if (dataToSolution.type == 2) {
                    questionIds = dataToSolution.wrongIds
                    questionWrappers = SolutionDataConverter.filterQuestionWrappers(questionWrappers, questionIds)
                }
                // Returns true before the questions arrive; the pager is built only in
                // onQuestionsLoaded.
                requestQuestionTopics(ArrayUtils.join(",", questionIds))
                return true
            }
        }
        return false
    }

    private fun showLoadingOnSubscribe(activity: PaperSolutionActivity) {
        activity.showLoadingView()
    }

    override fun getCourseName(): String {
        return "scene_all"
    }

    override fun getBugSourceType(): Int = 4

    /**
     * Falls back to "0" when the solution data, its content or its paper info is null.
     */
    override fun getBugSourceId(): String {
            var paperId = "0"
            if (dataToSolution != null) {
                if (dataToSolution.paperContent != null) {
                    if (dataToSolution.paperContent.paper_info != null) {
                        paperId = dataToSolution.paperContent.paper_info.id
                    }
                }
            }
            return paperId
        }

    protected fun onPaperSolutionLoaded(paperSolutionModel: PaperSolutionModel) {
        if (paperSolutionModel.paperContent == null || paperSolutionModel.paperUserAnswer == null) {
            showErrorView(paperSolutionModel.exception)
        } else {
            val paperContent = paperSolutionModel.paperContent
            val paperUserAnswer = paperSolutionModel.paperUserAnswer
            // The converter reshapes the content and answer and supplies the answer-card grid
            // items.
            val converter = PaperReportDataConverter(
                paperContent, paperUserAnswer
            )

            // Carries the intent's type, wrong ids and position along with the converted data, so
            // convertDataToSolution and the answer card can read them.
            dataToSolution = DataToSolution()
            dataToSolution.type = solutionType
            dataToSolution.wrongIds = wrongQuestionIds
            dataToSolution.position = position
            dataToSolution.paperContent = converter.getPaperContent()
            dataToSolution.paperUserAnswer = converter.getPaperUserAnswer()
            dataToSolution.gridItems = converter.getGridItems() as ArrayList<ReportQuestionItem>

            renderSolution(dataToSolution)
        }
    }

    fun loadPaperSolution() {
        val tikuApi = ApiFactory.getInstance().tikuApi
        val jApi = ApiFactory.getInstance().jApi
        // A missing id is only reported as an error metric; the request still goes out with id 0.
        if (paperId == null) {
            MetricsReportUtils.reportError("paperSolution", -1, "paperId为空")
        }
        // zip waits for both responses and calls the combiner once with the pair.
        val zip = Observable.zip<PaperContentRes, PaperUserAnswerBriefResV2, PaperSolutionModel>(
            jApi.getPaper(UserHelper.getAuthorization(), if (paperId == null) 0 else paperId!!.toLong(), storedUserId),
            jApi.getPaperUserAnswerDetail(UserHelper.getAuthorization(), userAnswerId)
        ) { res, briefRes -> buildPaperSolutionModel(this@PaperSolutionActivity, tikuApi, res, briefRes) }
        // The subscription is added to mCompositeSubscription so it can be cleared with the
        // activity. The later subscribeOn(mainThread) runs the loading view in doOnSubscribe on
        // the main thread, while the zip's sources subscribe on io.
        mCompositeSubscription.add(zip.subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoadingOnSubscribe(this@PaperSolutionActivity) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<PaperSolutionModel?>() {
                override fun onNext(paperSolutionModel: PaperSolutionModel?) {
                     // Results that arrive after the activity is no longer active are dropped.
                     if (isActive) {
                         onPaperSolutionLoaded(paperSolutionModel!!)
                    }
                }

                // Request errors hide the loading view before the error view is shown.
                override fun onError(e: Throwable) {
                    if (isActive) {
                        YLog.error(this, e)
                        hideLoadingView()
                        showErrorView(e)
                    }
                }

                override fun onCompleted() {
                }
            })
        )
    }

    /**
     * A false conversion shows the error view with no exception.
     */
    protected fun renderSolution(dataToSolution: DataToSolution) {
        if (convertDataToSolution(dataToSolution)) {
            // success, do nothing
        } else {
            showErrorView(null)
        }
    }

    /**
     * Binds the loaded questions to their wrappers before the pager is built, so each page has its
     * question.
     */
    override fun onQuestionsLoaded(questionList: List<Question>) {
        super.onQuestionsLoaded(questionList)
        SolutionDataConverter.bindQuestions(questionWrapperMap,
            questionList, dataToSolution.paperUserAnswer)
        setupSolutionPager()
        if (dataToSolution.type == 1) {
            pager.currentItem = dataToSolution.position
        }
    }

    /**
     * Type 2 asks for wrong-only pairs; when there is no solution data or no pairs, the base
     * groups are used.
     */
    override fun buildAnswerCardGroups(): List<Pair<String, List<*>>> {
        val paperAnswerPairs = dataToSolution?.getPaperAnswerPairs(dataToSolution.type == 2)
        return if (paperAnswerPairs != null) {
            paperAnswerPairs as MutableList<Pair<String, List<*>>>
        } else super.buildAnswerCardGroups()
    }

    /**
     * Serves here as the loading entry point. When cached data from the report converts, the
     * network load is skipped.
     */
    override fun loadRecommendGoods() {
        if (isFromPaperReport) {
            dataToSolution =
                diskCache.getParcelable("solution_cache", DataToSolution.CREATOR)
            if (convertDataToSolution(dataToSolution)) {
                header.setTitle(title)
                return
            }
        }
        header.setTitle(title)
        loadPaperSolution()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // The newer key wins, and the older key serves as its default.
        isComboPaper = intent.getBooleanExtra("extra_isPackagesPaper", intent.getBooleanExtra("isPackagesPaper", false))
        isFromPaperReport = intent.getBooleanExtra("extra_isFromPaperReport", false)
        title = getIntent().getStringExtra("extra_title")
        // Defaults to type 3, which neither the wrong-only filter (type 2) nor the position jump
        // (type 1) applies to.
        solutionType = intent.getIntExtra("extra_solution_type", 3)
        position = intent.getIntExtra("extra_position", 0)
        paperId = intent.getStringExtra("extra_paper_id")

        userAnswerId = intent.getLongExtra("extra_user_answer_id", 0)
        wrongQuestionIds = getIntent()
            .getSerializableExtra("extra_wrong_question_ids") as ArrayList<Long>?
        allQuestionIds = getIntent()
            .getSerializableExtra("extra_all_question_ids") as ArrayList<Long>?
        storedUserId = EduPrefStore.getInstance().getCurrentQuestionBoxId(applicationContext)
    }

    companion object {

        /**
         * JvmOverloads creates the Java overloads for the default arguments.
         * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context.
         */
        @JvmStatic
        @JvmOverloads
        fun startPaperSolution(
            act: Context, paperId: String, userAnswerId: Long, isFromPaperReport: Boolean = false,
            solutionType: Int = 3,
            wrongQuestionIdList: ArrayList<Long>? = null, isPackagesPaper: Boolean = false
        ) {
            val intent = Intent(act, PaperSolutionActivity::class.java)
            intent.putExtra("extra_title", "答案解析")
            intent.putExtra("extra_isPackagesPaper", isPackagesPaper)
            intent.putExtra("extra_isFromPaperReport", isFromPaperReport)
            intent.putExtra("extra_paper_id", paperId)
            intent.putExtra("extra_user_answer_id", userAnswerId)
            intent.putExtra("extra_wrong_question_ids", wrongQuestionIdList)
            intent.putExtra("extra_solution_type", solutionType)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            act.startActivity(intent)
        }
    }
}
