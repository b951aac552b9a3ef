/*
 * Runs an estimate-score session for one exam paper. It loads the paper through a content
 * presenter and pages through the questions. For each question or sub-topic the user marks it
 * right, wrong, one fewer, or enters a manual score, and a running total is shown in the header.
 * The flow is: intent extras, then init, then onGetEstimatePaperContentSuccess, which builds one
 * EstimateQuestionWrapper per question. Each wrapper's EstimateSubmitInfo lives in the shared map
 * inside the ExerciseRecordHandler record, so saving the record keeps every estimate. Submission
 * turns all infos into JSON and sends them through a submit presenter created on first use;
 * success clears the record and opens the report screen.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.Pair
import androidx.viewpager.widget.ViewPager
import com.velrono.data.server.faq.entity.HomeWorkListDialogItemBean
import com.google.gson.Gson
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtilV2
import com.lorlanex.android.platform.widgets.CommonDialog
import com.lorlanex.android.platform.widgets.CommonListDialog
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.BaseQuestionActivityV2
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.common.ui.question.EstimateBottomLayout
import com.lorlanex.android.tiku.common.ui.question.EstimateHeaderLayout
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.ActEstimatePaperBinding
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo
import com.lorlanex.android.tiku.estimatescore.data.entity.QuestionSeq
import com.lorlanex.android.tiku.estimatescore.record.ExerciseRecordHandler
import com.lorlanex.android.tiku.estimatescore.report.EstimateReportActivity
import com.lorlanex.android.tiku.model.CategoryModel
import com.lorlanex.android.tiku.model.QType
import com.android.tiku.architect.model.Question
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.model.wrapper.EstimateQuestionWrapper
import com.android.tiku.architect.model.wrapper.QuestionWrapper
import com.android.tiku.architect.net.DomainConfig
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.exercise.answercard.EstimateAnswerCardWindow
import com.lorlanex.android.tiku.utils.TikuStatAgent
import com.lorlanex.android.tiku.utils.UserHelper
import com.android.tiku.architect.ui.GuideWindow
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yy.android.educommon.log.YLog
import de.greenrobot.event.EventBus
import java.util.UUID

/**
 * The main question pager gets its own anonymous listener in initListener, so the onPageSelected
 * override here, whose argument is a topic index, stays separate from question selection.
 */
class EstimatePaperActivity : BaseQuestionActivityV2<ActEstimatePaperBinding>(),
        EstimatePaperContentContract.View, EstimateHeaderLayout.OnPracticeHeaderItemClickListener,
        EstimateBottomLayout.OnBottomLayoutItemClickListener, EstimatePaperSubmitContract.View, ViewPager.OnPageChangeListener {

    /**
     * Created and attached in init, and detached in onDestroy.
     */
    private var contentPresenter: EstimatePaperContentContract.Presenter<EstimatePaperContentContract.View>? = null

    /**
     * Stays null until the first submission; always read through attachedSubmitPresenter.
     */
    private var submitPresenter: EstimatePaperSubmitContract.Presenter<EstimatePaperSubmitContract.View>? = null

    /**
     * Created lazily by scheduleAutoAdvance; it delivers the delayed auto-advance messages to
     * onHandleMessage.
     */
    private var uiHandler: BaseActivity.UIHandler? = null

    /**
     * These defaults hold only when the matching intent extra is absent, because handleIntent
     * keeps the current value in that case.
     */
    private var boxId: Long = 0

    private var paperId2: String = ""

    private var paperName: String = ""

    /**
     * The latest total from refreshScore; onSubmitEstimatePaperSuccess reports it in the stat
     * event.
     */
    private var currentScore: Double = 0.0

    /**
     * Set only when content loads. Before that, exerciseRecordMap is null, so wrappers built
     * earlier would not be stored in any record.
     */
    private var exerciseRecordHandler: ExerciseRecordHandler? = null

    /*
     * 是否提示过"你的估分已完成"
     * 防止重复弹出提示
     */
    private var confirmDismissed = false

    /**
     * Wrappers that are not EstimateQuestionWrapper, or that have no info, are skipped but still
     * count toward the size. With 3 wrappers, 2 finished infos and 1 plain wrapper, 2 != 3 gives
     * false. The first unfinished info returns false at once.
     */
    private val isAllEstimated: Boolean
        get() {
            val list = questionWrappers
            if (list.isNullOrEmpty()) {
                return false
            }
            var estimatedSize = 0
            // This loops over questionWrappers rather than the null-checked local `list`. It
            // relies on the property not changing between the check and the loop.
            questionWrappers.forEach {
                val wrapper = it as? EstimateQuestionWrapper
                val info = wrapper?.estimateSubmitInfo ?: return@forEach
                if (info.isFinish) {
                    estimatedSize++
                } else {
                    return false
                }
            }
            return estimatedSize == questionWrappers.size
        }

    companion object {

        /**
         * onHandleMessage picks its action by the type of msg.obj, not by this what value; the
         * value is used here to cancel a pending advance.
         */
        const val MSG_AUTO_NEXT = 100001

        const val MSG_RESERVED = 100002

        @JvmStatic
        fun start(context: Context, boxId: Long, esPaperId: String, esPaperName: String?) {
            val intent = Intent(context, EstimatePaperActivity::class.java).apply {
                putExtra("extra_es_paperId", esPaperId)
                putExtra("extra_es_paperName", esPaperName)
                putExtra("extra_box_id", boxId)
            }
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActEstimatePaperBinding {
        return ActEstimatePaperBinding.inflate(LayoutInflater.from(this))
    }

    override fun init() {
        super.init()
        val retrofitKjApi = ApiFactory.getInstance().retrofitKjApi
        // The presenter is attached before the request so the success or failure callback can
        // reach this view. init reads boxId and paperId2, so it relies on handleIntent having run
        // first.
        contentPresenter = EstimatePaperContentPresenter(retrofitKjApi).apply {
            onAttach(this@EstimatePaperActivity)
            getEstimatePaperContent(boxId, ServiceFactory.getAccountService().hqToken, paperId2)
        }
    }

    override fun isThemeEnable(): Boolean {
        return false
    }

    override fun handleIntent(intent: Intent) {
        paperId2 = intent.getStringExtra("extra_es_paperId") ?: paperId2
        paperName = intent.getStringExtra("extra_es_paperName") ?: paperName
        boxId = intent.getLongExtra("extra_box_id", boxId)
    }

    override fun initView() {
        // Gives the base class the status view it uses for loading and empty states.
        mLoadingDataStatusView = binding.statusView
        binding.headerLayout.setOnPracticeHeaderItemClickListener(this)
        binding.bottomLayout.setOnBottomLayoutItemClickListener(this)
    }

    override fun initListener() {
        binding.practicesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each swipe to a new question saves the position in the record and resets the bottom
            // panel to sub-topic 0.
            override fun onPageSelected(position: Int) {
                onQuestionSelected(position)
            }
        })

        binding.shareView.setOnClickListener {
            shareToMiniProgram()
        }
    }

    override fun findViewPager(): ViewPager {
        return binding.practicesViewPager
    }

    override fun shouldShowAnswer(): Boolean {
        return true
    }

    /**
     * A stored info for this question id is reused, which is how a saved session restores its
     * marks. Otherwise a new info is built with one TopicInfo per topic; for example, a question
     * with 3 topics gets 3 TopicInfo entries in order. If topic_list is null or empty, nothing is
     * added here.
     */
    override fun createQuestionWrapper(position: Int, question: Question): QuestionWrapper {
        val records = exerciseRecordMap
        // 历史记录有数据
        var info: EstimateSubmitInfo? = if (records == null) {
            null
        } else {
            records[question.id]
        }
        if (info == null) {
            info = EstimateSubmitInfo(question.id, question.qtype, position)
            question.topic_list?.let {
                if (it.size > 0) {
                    it.forEach { topic ->
                        val topicInfo = EstimateSubmitInfo.TopicInfo(topic.id, topic.qtype, topic.topicScore)
                        info.topicList.add(topicInfo)
                    }
                }
            }
            // Storing the new info in the record map is what lets saveExerciseRecord persist
            // estimates made for it.
            exerciseRecordMap?.let {
                it[question.id] = info
            }
        }
        return EstimateQuestionWrapper(info)
    }

    private val exerciseRecordMap: MutableMap<Long, EstimateSubmitInfo>?
        get() {
            // Null until onGetEstimatePaperContentSuccess sets the handler.
            return exerciseRecordHandler?.record?.submitInfoMap
        }

    /**
     * The order matters. The handler must be set before populateQuestions, because
     * createQuestionWrapper reads its map. currentPosition is restored before setupViewPager.
     * onQuestionSelected is called directly so the restored page gets its bottom panel.
     * refreshScore needs the wrappers, and it can show the completion dialog at once if a restored
     * record is already fully estimated.
     */
    override fun onGetEstimatePaperContentSuccess(questionList: List<Question>, exerciseRecordHandler: ExerciseRecordHandler) {
        startTime = System.currentTimeMillis()
        this.exerciseRecordHandler = exerciseRecordHandler
        this.currentPosition = exerciseRecordHandler.record.position

        YLog.info(this, "keepon onGetEstimatePaperContentSuccess " + questionList.size)

        populateQuestions(questionList)
        setupViewPager()
        onQuestionSelected(currentPosition)
        refreshScore()

        showHomeworkGuide()
    }

    /**
     * @param position 面板需要变化的题位置，从0开始
     * @param topicIndex 子题位置，从0开始
     */
    private fun scheduleAutoAdvance(position: Int, topicIndex: Int, topicSize: Int) {
        if (uiHandler == null) {
            uiHandler = BaseActivity.UIHandler(this)
        }
        uiHandler!!.removeMessages(MSG_AUTO_NEXT)
        val msg = Message().apply {
            this.what = MSG_AUTO_NEXT
            this.obj = QuestionSeq(position, topicIndex, topicSize)
        }
        uiHandler!!.sendMessageDelayed(msg, 250)
    }

    /**
     * Advances to the next question when the question has a single topic or the last topic was
     * just marked; otherwise it turns to the next sub-topic. For example, with topicSize 3,
     * topicIndex 1 moves to sub-topic 2, and topicIndex 2 moves to the next question.
     */
    override fun onHandleMessage(activity: Activity?, msg: Message?) {
        super.onHandleMessage(activity, msg)
        val questionSeq = msg?.obj as? QuestionSeq
        if (questionSeq != null) {
            YLog.info(this, "keepon onHandleMessage position=${questionSeq.position}  topicIndex=${questionSeq.topicIndex}")
            if ((questionSeq.topicSize == 1) || (questionSeq.topicIndex == questionSeq.topicSize - 1)) {
                // 普通题 or 小题
                moveToNextQuestion()
            } else {
                // 大题的小题
                moveToNextTopicPage()
            }
        }
    }

    // 在当前大题内翻到下一个小题
    private fun moveToNextTopicPage() {
        // Returns quietly when the current fragment has no inner answer pager.
        val pager = currentQuestionFragment?.questionLayout?.answerPanelViewPager ?: return
        val next = pager.currentItem + 1
        // The inner pager's child count is used as the upper bound for the next sub-topic page.
        if (next > pager.childCount) return
        pager.currentItem = next
    }

    private fun moveToNextQuestion() {
        val next = binding.practicesViewPager.currentItem + 1
        // ViewPager clamps an index past the last page to the last page, so on the final question
        // this leaves the pager where it is.
        if (questionWrappers.size != 0 && next <= questionWrappers.size) {
            binding.practicesViewPager.currentItem = next
        }
    }

    private fun showSubmitConfirmDialog() {
        // The right button submits; the left button only closes the dialog. Either way the dismiss
        // listener below runs.
        val dialog = CommonDialog.Builder(this)
                .setMessage("你的估分已完成")
                .setLeftButton("我再看看", null)
                .setRightButton("确认提交", { _, _ -> submitPaper() })
                .create()
        dialog.setOnDismissListener {
            confirmDismissed = true
        }
        dialog.show()
    }

    private fun shareToMiniProgram() {
        YLog.info(this, "keepon handleShare ")
        // A new random id goes into each share path's query string.
        val shareId = UUID.randomUUID().toString()
        // The share is marked in preferences before any result is known, so a cancelled or failed
        // share is marked too.
        EduPrefStore.getInstance().markShared(this)

        val path = "pages/questionAssessment/questionAssessment?paperId=${paperId2}&utm_source=快题库app&appShareId=$shareId"
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.share_estimate_miniogram_card_bg)

        // decodeResource can return null; in that case nothing is shared and no message is shown.
        if (bitmap != null)
            WxShareUtilV2.shareMiniProgramCropped(this, DomainConfig.getInstance().getShareWebUrl(), getString(R.string.share_mini_program_path_tips_estimate, UserHelper.getNickname()),
                    path, "YOUR_MINI_PROGRAM_ID", bitmap, false, object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {

                }

                // Only a successful result shows a toast; cancel and error are silent.
                override fun onResult(share_media: SHARE_MEDIA) {
                    ToastUtil.showSuccess(this@EstimatePaperActivity, "分享成功")
                }

                override fun onCancel(share_media: SHARE_MEDIA) {

                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {

                }

            })
    }

    override fun onPracticeHeaderLeftClick(v: View) {
        // Routed through onBackPressed so the header back button also shows the exit dialog.
        onBackPressed()
    }

    override fun onPracticeHeaderSubmitClick(view: View) {
        submitPaper()
    }

    override fun onPracticeHeaderAnswerCardClick(view: View) {
        showAnswerCard()
    }

    /**
     * Questions are grouped into answer-card sections by qtype 0 to 6, in that fixed order, and
     * empty sections are left out; other qtypes get no card. The shown number subtracts the
     * wrappers that have a group up to this point. For [no group, group, no group] the labels are
     * "1", "1", "2". questionPosition keeps the raw pager index i.
     */
    private fun showAnswerCard() {
        val list = questionWrappers
        if (!list.isNullOrEmpty()) {
            val dataList = ArrayList<Pair<String, ArrayList<EstimateQuestionAnswerCardItemBean>>>()
            val singleChoiceItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val multipleChoiceItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val judgementItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val shortAnswerItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val essayCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val fillSpaceItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val listeningItemCards = ArrayList<EstimateQuestionAnswerCardItemBean>()
            val size = questionWrappers.size
            var position: Int
            var groupCount = 0
            for (i in 0 until size) {
                position = i + 1
                val wrapper = questionWrappers[i]
                if (wrapper.group != null) {
                    groupCount++
                }
                val question = wrapper.question
                if (question != null) {
                    val item = EstimateQuestionAnswerCardItemBean(i,(position - groupCount).toString(), wrapper as EstimateQuestionWrapper)
                    when (question.qtype) {
                        0 -> {
                            singleChoiceItemCards.add(item)
                        }
                        1 -> {
                            multipleChoiceItemCards.add(item)
                        }
                        2 -> {
                            judgementItemCards.add(item)
                        }
                        3 -> {
                            shortAnswerItemCards.add(item)
                        }
                        4 -> {
                            essayCards.add(item)
                        }
                        5 -> {
                            fillSpaceItemCards.add(item)
                        }
                        6 -> {
                            listeningItemCards.add(item)
                        }
                    }
                }
            }
            if (singleChoiceItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(0), singleChoiceItemCards))
            }
            if (multipleChoiceItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(1), multipleChoiceItemCards))
            }
            if (judgementItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(2), judgementItemCards))
            }
            if (shortAnswerItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(3), shortAnswerItemCards))
            }
            if (essayCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(4), essayCards))
            }
            if (fillSpaceItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(5), fillSpaceItemCards))
            }
            if (listeningItemCards.size > 0) {
                dataList.add(Pair.create(QType.getQuestionTypeString(6), listeningItemCards))
            }
            // Clicking a card jumps to its question without animation; the window's submit button
            // goes through the same submitPaper checks as the header button.
            EstimateAnswerCardWindow(this, paperName, dataList,
                    object : EstimateAnswerCardWindow.IAnswerCardWindowListener {
                        override fun onAnswerCardItemClick(iAnswerCard: IAnswerCard) {
                            if (iAnswerCard is EstimateQuestionAnswerCardItemBean) {
                                viewPager.setCurrentItem(iAnswerCard.questionPosition, false)
                            }

                        }

                        override fun onSubmitClick(view: View) {
                            submitPaper()
                        }
                    }).showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            hideKeyboard()
        }
    }

    override fun onBackPressed() {
        // With no loaded questions, for example after a failed load, the activity closes without
        // asking.
        if (questionWrappers == null || questionWrappers.size == 0) {
            finish()
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val dialog = CommonListDialog<HomeWorkListDialogItemBean>(this)
        dialog.setTitle(R.string.tips)
        dialog.setMessage("您还没完成估分")
        dialog.setData(arrayOf(
                HomeWorkListDialogItemBean(0, getString(R.string.save_and_exit)),
                HomeWorkListDialogItemBean(1, "直接提交"),
                HomeWorkListDialogItemBean(2, "继续估分")
        ))
        // Item 0 saves the record and closes. Item 1 starts submission, and the activity stays
        // open until the submit succeeds. Any other item just continues. The dialog is dismissed
        // after every choice.
        dialog.setOnItemClickListener { item, position ->
            when (position) {
                0 -> {
                    saveExerciseRecord()
                    finish()
                }
                1 -> submitPaper()
                else -> {
                }
            }
            dialog.dismiss()
        }
        dialog.showAtCenter()
    }

    private fun showHomeworkGuide() {
        // The guide is shown only while this preference is false; the shown code does not set it.
        // Posting to the root view delays the guide until the view has been laid out.
        if (!EduPrefStore.getInstance().getBoolean(this, "TAG_SHOW_HOMEWORK_GUIDE")) {
            if (isFinishing) return
            binding.root.post(this::showGuideWindow)
        }
    }

    private fun showGuideWindow() {
        // Only guide step 0 supplies a view, whose next button completes the guide window.
        GuideWindow.showGuide(this, binding.root
        ) { window, i ->
            var v: View? = null
            when (i) {
                0 -> {
                    val guideView = layoutInflater.inflate(R.layout.homework_guide_layout, null)
                    guideView.findViewById<View>(R.id.btn_next)?.setOnClickListener {
                        window.onComplete()
                    }
                    v = guideView
                }
            }
            v!!
        }
    }

    /**
     * 辅助错误
     */
    override fun onWrongItemClick(position: Int, topicIndex: Int, view: View) {
        // The info comes from the pager's current item; position is used only for the auto-advance
        // data.
        val info = getCurrentEstimateWrapper()?.estimateSubmitInfo ?: return
        // 设置数据
        info.setAnswerWrong(topicIndex)
        refreshScore()
        //自动跳下一题
        scheduleAutoAdvance(position, topicIndex, info.topListSize)
    }

    /**
     * 辅助正确
     */
    override fun onRightItemClick(position: Int, topicIndex: Int, v: View) {
        // Same flow as the wrong mark: update the info, recompute the total, then schedule an
        // advance.
        val info = getCurrentEstimateWrapper()?.estimateSubmitInfo ?: return
        info.setAnswerRight(topicIndex)
        refreshScore()
        //跳到下一题
        scheduleAutoAdvance(position, topicIndex, info.topListSize)
    }

    /**
     * 自填分数
     */
    override fun onManualScoreItemClick(position: Int, topicIndex: Int, view: View) {
        // The dialog starts from the topic's parsed full score and its current estimate. The
        // confirm callback fetches the current wrapper again, so the score goes to whatever
        // question is current when the user confirms.
        val info = getCurrentEstimateWrapper()?.estimateSubmitInfo?.getTopic(topicIndex) ?: return
        EstimateManualScoreDialog(
                this@EstimatePaperActivity,
                info.topicScoreAfterParse,
                info.estimateScore
        ) {
            getCurrentEstimateWrapper()?.estimateSubmitInfo?.apply {
                setManualScore(topicIndex, it)
                refreshScore()
                //跳到下一题
                scheduleAutoAdvance(position, topicIndex, topListSize)
            }
        }.show()
    }

    /**
     * 辅助减1
     */
    override fun onFewerItemClick(position: Int, topicIndex: Int, view: View) {
        val wrapper = getCurrentEstimateWrapper()
        // The one-fewer mark is applied first, and then the manual score dialog opens so the user
        // can adjust the resulting score.
        wrapper?.estimateSubmitInfo?.setAnswerFewer(topicIndex)
        onManualScoreItemClick(position, topicIndex, view)
    }

    /**
     * @param topicIndex size为1的题目 topicIndex = 0,小题选择时候 = 用户当前所在小题
     */
    override fun onPageSelected(topicIndex: Int) {
        // The question position comes from the main pager, while the argument gives the sub-topic.
        val pager = viewPager ?: return
        updateBottomLayoutStatus(pager.currentItem, topicIndex)
    }

    /**
     * 大题页面切换到此小题时更新UI状态
     *
     * @param position   index
     * @param topicIndex index
     */
    private fun updateBottomLayoutStatus(position: Int, topicIndex: Int) {
        // Does nothing if the wrapper is not an estimate wrapper or the topic index has no
        // TopicInfo.
        val info = (questionWrappers[position] as? EstimateQuestionWrapper)?.estimateSubmitInfo ?: return
        val topicInfo = info.getTopic(topicIndex) ?: return
        binding.bottomLayout.handleBottomLayoutStatus(position, topicIndex, info.topListSize, info.getTopicQType(topicIndex), topicInfo)
    }

    private fun onQuestionSelected(position: Int) {
        // Keeps the record's position current, so a saved session reopens on this question.
        exerciseRecordHandler?.updatePosition(position)
        updateBottomLayoutStatus(position, 0)
    }

    private fun getCurrentEstimateWrapper(): EstimateQuestionWrapper? {
        val position = binding.practicesViewPager.currentItem
        // Returns null when there are no wrappers, so callers such as the mark handlers do
        // nothing.
        return if (questionWrappers.size == 0 || position > questionWrappers.size) {
            null
        } else questionWrappers[position] as? EstimateQuestionWrapper
    }

    private val attachedSubmitPresenter: EstimatePaperSubmitContract.Presenter<EstimatePaperSubmitContract.View>
        get() {
            // Built and attached on first use, then reused for later submissions.
            if (submitPresenter == null) {
                val retrofitKjApi = ApiFactory.getInstance().retrofitKjApi
                submitPresenter = EstimatePaperSubmitPresenter(retrofitKjApi).apply {
                    onAttach(this@EstimatePaperActivity)
                }
            }
            return submitPresenter!!
        }

    private fun refreshScore() {
        // The total is recomputed from every wrapper on each change. For example, infos totalling
        // 2.0, 3.5 and 0.0 show 5.5. The completion check runs before currentScore is updated.
        val totalScore = calculateTotalScore()
        binding.headerLayout.updateHeaderScore(totalScore)

        //估分已全部完成
        if (!confirmDismissed && isAllEstimated) {
            showSubmitConfirmDialog()
        }

        currentScore = totalScore
    }

    private fun calculateTotalScore(): Double {
        var score = 0.0
        questionWrappers.forEach {
            val wrapper = it as? EstimateQuestionWrapper
            // Wrappers without an estimate info add nothing to the total.
            val info = wrapper?.estimateSubmitInfo ?: return@forEach
            score += info.totalScore
        }
        return score
    }

    private fun submitPaper() {
        val list = questionWrappers
        if (list.isNullOrEmpty()) {
            return
        }
        // Every info is sent, finished or not, in pager order.
        val submitList = mutableListOf<EstimateSubmitInfo>()
        var finishCount = 0
        questionWrappers.forEach {
            val wrapper = it as? EstimateQuestionWrapper
            val info = wrapper?.estimateSubmitInfo ?: return@forEach
            submitList.add(info)
            if (info.isFinish) {
                finishCount++
            }
        }
        // The JSON is built before the confirm dialog, so marks changed while the dialog is open
        // are not included in that submission.
        val data = Gson().toJson(submitList)

        // 如果已经完成，直接提交
        if (questionWrappers.size == finishCount) {
            submitAnswers(data)
        } else {
            CommonDialog.Builder(this)
                    .setMessage("你还有题目未进行估分")
                    .setLeftButton("继续估分", null)
                    .setRightButton("确认提交", { _, _ ->
                        submitAnswers(data)
                    })
                    .show()
        }
    }

    private fun submitAnswers(answerJson: String) {
        // endTime marks when the request is sent, not when the server answers; the duration sent
        // to stats is measured from load to this point.
        endTime = System.currentTimeMillis()
        val presenter = attachedSubmitPresenter
        val token = ServiceFactory.getAccountService().hqToken
        presenter.submitEstimatePaper(token, paperId2, 1, answerJson)
    }

    /**
     * The record is cleared first, so reopening the paper does not restore the submitted marks.
     * Duration uses integer division into whole seconds: 125,400 ms gives 125. The submit event is
     * posted before this screen finishes and the report opens.
     */
    override fun onSubmitEstimatePaperSuccess() {
        exerciseRecordHandler?.clearRecord()
        val time = (endTime - startTime) / 1000
        val categoryModel = CategoryModel.create(applicationContext)
        TikuStatAgent.homeworkAction(
                categoryModel.secondCategoryId, categoryModel.secondCategoryName,
                categoryModel.categoryId, categoryModel.categoryName,
                13, currentScore, time, startTime, endTime, paperName)

        EventBus.getDefault().post(CommonMessage(CommonMessage.Type.ESTIMATE_PAPER_SUBMIT))
        finish()
        EstimateReportActivity.launch(this, boxId, paperId2, paperName, true)
    }

    override fun onSubmitEstimatePaperFailed(throwable: Throwable) {
        YLog.error(this, "keepon onSubmitEstimatePaperFailed ", throwable)
        // The activity and its record stay as they were, so the user can submit again.
        ToastUtil.showError(this, "提交失败")
    }

    override fun onGetEstimatePaperContentFailed(throwable: Throwable) {
        YLog.error(this, "keepon onGetEstimatePaperContentFailed ", throwable)
        // The wrappers stay empty after a failed load, so back then closes the screen directly.
        showEmptyView()
    }

    private fun saveExerciseRecord() {
        // Persists the handler's record, including the info map that each estimate changes in
        // place.
        exerciseRecordHandler?.saveRecord()
    }

    override fun onDestroy() {
        // The presenter is detached before the base teardown, so no late content callback reaches
        // a destroyed view.
        contentPresenter?.onDetach()
        super.onDestroy()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    private fun showEmptyView() {
        binding.statusView.showEmptyView("暂无试题")
    }
}
