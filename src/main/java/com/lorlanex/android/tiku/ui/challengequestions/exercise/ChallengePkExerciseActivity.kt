/*
 * Runs a timed two-minute quiz duel in which the user answers a homework's questions while a
 * recorded opponent's answers are replayed on a timer, then submits the result and opens the
 * challenge report. The user's side flows through two parallel paths, the bottom button via
 * onShowAnswerClick and the QUESTION_FINISH event via onEventMainThread, which both score the
 * current question, append a record and schedule a page switch. The opponent's side is driven by
 * handler message 2, which walks opPkAnswerInfo.userPkAnswerList one entry at a time using each
 * entry's duration. Both paths call checkFinish, and submitPk may also be reached from the
 * countdown or the submit button; the presenter reports back through onPkRecordSubmitted.
 */
package com.lorlanex.android.tiku.ui.challengequestions.exercise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Message
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.lorsato.common.widget.CommonDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.TimeUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.BaseQuestionActivityV2
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.common.message.BaseMessage
import com.lorlanex.android.tiku.common.message.QuestionMessage
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.brush.entity.OpPkAnswerInfo
import com.lorlanex.android.tiku.data.brush.entity.UserPkRecordInfo
import com.lorlanex.android.tiku.databinding.ActivityChallengePkExerciseBinding
import com.android.tiku.architect.dataconverter.ExerciseDataConverter
import com.lorlanex.android.tiku.model.CategoryModel
import com.android.tiku.architect.model.Question
import com.lorlanex.android.tiku.model.wrapper.ChallengeQuestionWrapper
import com.android.tiku.architect.model.wrapper.Homework
import com.android.tiku.architect.model.wrapper.QuestionWrapper
import com.lorlanex.android.tiku.ui.challengequestions.ChallengeReportActivity
import com.lorlanex.android.tiku.ui.exercise.SettingManager
import com.android.tiku.architect.utils.DialogUtil
import com.lorlanex.android.tiku.utils.StringUtils
import com.lorlanex.android.tiku.utils.TikuStatAgent
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.RoundedCornersTransformation
import com.yy.android.educommon.log.YLog
import de.greenrobot.event.EventBus

class ChallengePkExerciseActivity :
    BaseQuestionActivityV2<ActivityChallengePkExerciseBinding>(),
    ChallengePkContract.IChallengePkMvpView {

    /**
     * Source of the question list passed to populateQuestions in init; set from the intent in
     * handleIntent.
     */
    private lateinit var homework: Homework

    /**
     * The opponent's recorded answers; each userPkAnswerList entry supplies a duration in seconds
     * and a result, where 1 counts as correct.
     */
    private lateinit var opPkAnswerInfo: OpPkAnswerInfo

    private var categoryId = 0
    private var techId = 0L
    private lateinit var pageTitle: String

    /**
     * Two-minute countdown created in init; when it finishes it submits whatever has been
     * recorded.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Delivers message 1 (advance to the next page) and message 2 (replay the next opponent
     * answer) to onHandleMessage.
     */
    private var uiHandler: BaseActivity.UIHandler? = null

    /**
     * Index into userPkAnswerList of the opponent answer whose replay is pending or was last
     * handled; it never moves past the last entry.
     */
    private var pkQuestionIndex = 0

    private var opponentRightCount = 0
    private var myRightCount = 0

    /**
     * Timestamp in milliseconds when the current question started, used to derive each record's
     * duration; reset after every recorded answer.
     */
    private var questionStartTime = 0L
    /**
     * One entry per question the user has answered, in answer order; its size is compared with
     * questionWrappers.size to detect completion.
     */
    private val recordList = mutableListOf<UserPkRecordInfo>()

    private var presenter: IChallengePkMvpPresenterImpl<ChallengePkContract.IChallengePkMvpView>? = null

    /**
     * 答案页-显示答案
     */
    private fun onShowAnswerClick(view: View) {
        val message: BaseMessage = QuestionMessage(QuestionMessage.Type.bottom_show_answer)
        // The answer is read from the page currently shown, so this must run before the pager
        // advances.
        val questionWrapper = questionWrappers[binding.viewPager.currentItem]
        questionWrapper.setIsShowAnswer(1)
        message.put("qId", questionWrapper.questionId)
        EventBus.getDefault().post(message)

        // A correct answer pushes the shared progress bar up by one, while the opponent's correct
        // answers pull it down.
        if (questionWrapper.isRight) {
            binding.progressBar.progress = binding.progressBar.progress + 1
            myRightCount++
            binding.tvMyScore.text = "$myRightCount"
        }

        val curT = System.currentTimeMillis()
        recordList.add(UserPkRecordInfo().apply {
            questionId = questionWrapper.questionId
            result = if (questionWrapper.isRight) 1 else 0
            // Integer division truncates, so a start at 10,000 ms and a click at 17,500 ms gives 7
            // seconds.
            duration = ((curT - questionStartTime) / 1000).toInt()
        })
        questionStartTime = curT
        view.visibility = View.GONE

        // Message 1 moves to the next page after 1.5 s, giving the user time to see the revealed
        // answer.
        uiHandler?.sendEmptyMessageDelayed(1, 1500)

        checkFinish()
    }

    private fun checkFinish() {
        // Submits only when every question has a record and the opponent replay has reached its
        // last entry. Pending handler messages are cleared first so no page switch or opponent
        // step runs during the 1.5 s before submission.
        if (recordList.size == questionWrappers.size
            && pkQuestionIndex == opPkAnswerInfo.userPkAnswerList.size - 1) {
            uiHandler?.removeCallbacksAndMessages(null)
            binding.bottomButton.visibility = View.GONE
            uiHandler?.postDelayed({
                submitPk()
            }, 1500)
        }
    }

    /**
     * 答案页中-切换题目
     */
    private fun onPageSelected2(position: Int) {
        // 切换每一题，都更新按钮数据
        updateAnswerButton(position)
    }

    /**
     * 答案页-交卷
     */
    private fun onSubmitClick(view: View) {
        // While the opponent replay has not reached its last entry, the user may wait or leave
        // without submitting; otherwise submission goes ahead at once.
        if (pkQuestionIndex < opPkAnswerInfo.userPkAnswerList.size - 1) {
            CommonDialog.Builder(this)
                .setMessage("对方未答完题目，请稍等")
                .setRightButton("再等等", null)
                .setLeftButton("不等了,退出") { _, _ ->  exitPage()}
                .show()

            return
        }
        submitPk()

    }

    /**
     * 更新答案页按钮
     */
    private fun updateAnswerButton(questionIndex: Int) {
        val questionWrapper = questionWrappers[questionIndex]
        val binding = binding
        // For qtype 1, 2 or 4 the button is shown only while the question has no answers yet;
        // every other qtype hides it.
        if (questionWrapper.question.qtype == 1
            || questionWrapper.question.qtype == 2
            || questionWrapper.question.qtype == 4) {
            if (questionWrapper.hasAnswers()) {
                binding.bottomButton.visibility = View.GONE
                return
            }
            binding.bottomButton.visibility = View.VISIBLE
        } else {
            binding.bottomButton.visibility = View.GONE
        }
    }

    override fun onPkRecordSubmitted(recordId: Long) {

        val categoryModel = CategoryModel.create(applicationContext)
        // exerciseId is stamped in submitPk and paperId in init, so this is the elapsed time in
        // seconds, for example 95,000 ms gives 95.
        val usedt = (exerciseId - paperId) / 1000
        TikuStatAgent.homeworkAction(
            categoryModel.secondCategoryId,
            categoryModel.secondCategoryName,
            categoryModel.categoryId,
            categoryModel.categoryName,
            10,
            0.0,
            usedt,
            paperId,
            exerciseId
        )

        // 进入到挑战报告
        ChallengeReportActivity.start(this, categoryId, recordId, pageTitle)

        finish()
    }

    override fun handleIntent(intent: Intent) {
        // Both parcelables are required; if either is missing the activity finishes instead of
        // assigning the lateinit fields.
        val serializableExtra = intent.getParcelableExtra<Homework>("extra_homework")
        val serializableExtra1 = intent.getParcelableExtra<OpPkAnswerInfo>("extra_op_pkAnswerInfo")

        if (serializableExtra != null && serializableExtra1 != null) {

            homework = serializableExtra
            opPkAnswerInfo = serializableExtra1

            categoryId = intent.getIntExtra("extra_category_id", 0)
            techId = intent.getLongExtra("extra_tech_id", 0L)

            pageTitle = intent.getStringExtra("extra_page_title")?.let { it } ?: ""

        } else {
            finish()
        }

    }

    override fun findViewPager(): ViewPager {
        // Each page change refreshes the bottom button for the newly shown question.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                onPageSelected2(position)
            }

        })
        return binding.viewPager
    }

    override fun onWrapperBuilt(questionWrapper: QuestionWrapper) {
        super.onWrapperBuilt(questionWrapper)
        // Answers are revealed automatically, but page switching is left to message 1 in
        // onHandleMessage.
        questionWrapper.setAutoShowAnswer(true)
        questionWrapper.setAutoSwitch(false)
    }

    override fun createQuestionWrapper(
        position: Int,
        question: Question
    ): QuestionWrapper {
        return ChallengeQuestionWrapper()
    }

    override fun init() {
        super.init()

        val settingManager = SettingManager.getInstance()
        settingManager.setPkMode(true)

        // 加载自己的头像
        Glide.with(this).load(ServiceFactory.getAccountService().getUserAvatar())
            .transform(RoundedCornersTransformation(this, DisplayUtils.dip2px(this, 20f), 0))
            .placeholder(R.mipmap.default_ic_avatar)
            .into(binding.ivMyAvatar)

        // 加载对方的头像
        if (!opPkAnswerInfo.faceUrl.isNullOrEmpty()) {
            Glide.with(this).load(opPkAnswerInfo.faceUrl)
                .transform(RoundedCornersTransformation(this, DisplayUtils.dip2px(this, 20f), 0))
                .placeholder(R.mipmap.default_ic_avatar)
                .into(binding.ivOpponentAvatar)
        }

        // Runs for 120,000 ms and ticks once per second; on finish, pending handler messages are
        // cleared before submitting.
        countDownTimer = object : CountDownTimer(2 * 60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.text = TimeUtils.formatDuration(millisUntilFinished)
            }

            override fun onFinish() {
                uiHandler?.removeCallbacksAndMessages(null)

                submitPk()
            }
        }

        // paperId marks the start time and is reused as the first question's start, so the first
        // record's duration is measured from here.
        paperId = System.currentTimeMillis()
        questionStartTime = paperId
        countDownTimer?.start()

        uiHandler = BaseActivity.UIHandler(this)
        // Schedules the first opponent answer after its recorded duration, for example a duration
        // of 8 fires message 2 after 8,000 ms.
        uiHandler?.sendEmptyMessageDelayed(2, opPkAnswerInfo.userPkAnswerList[pkQuestionIndex].duration * 1000L)

        populateQuestions(homework.questionList)
        // 初始化底部按钮信息
        updateAnswerButton(0)

        setupViewPager()

        // 初始化 presenter
        val jApi = ApiFactory.getInstance().getJApi()
        // The presenter is attached last; submitPk calls it through a safe call, so submission
        // does nothing if it is absent.
        presenter = IChallengePkMvpPresenterImpl<ChallengePkContract.IChallengePkMvpView>(jApi).also {
            it.onAttach(this)
        }

    }

    /**
     * 提交同步pk记录
     */
    private fun submitPk() {
        // 防止没做题直接就交卷了
        if (recordList.size == 0) {
            // When no question was recorded, each question gets a wrong result with a fixed
            // duration of 30 seconds so the submission still covers the full set.
            questionWrappers.forEach {
                recordList.add(UserPkRecordInfo().apply {
                    this.questionId = it.questionId
                    result = 0
                    duration = 30
                })
            }
        }

        exerciseId = System.currentTimeMillis()
        // Both the raw answer data and the per-question records are serialized to JSON strings
        // before being handed to the presenter.
        val origDataStr = ExerciseDataConverter.buildAnswerPostJson(questionWrappers)
        val gson = Gson()
        val recordStr = gson.toJson(recordList, object : TypeToken<List<UserPkRecordInfo>>() {}.type)
        // Ties are checked first, for example 3 against 3 gives 2, 4 against 3 gives 1, and 2
        // against 3 gives 0.
        val result = when {
            myRightCount == opponentRightCount -> 2 // 平局
            myRightCount > opponentRightCount -> 1 // 胜利
            else -> 0 // 失败
        }
        presenter?.submitPkRecord(
            UserHelper.getUserPassport(this),
            categoryId,
            techId,
            paperId,
            exerciseId,
            origDataStr,
            recordStr,
            opPkAnswerInfo.id.toLong(),
            result,
            myRightCount
        )
    }

    private fun exitPage() {
        finish()
    }

    override fun initListener() {
        // 不能滑动进度条
        binding.progressBar.setOnTouchListener { _, _ -> true }
        // Leaving through the title bar goes through the same confirmation dialog as the back key.
        binding.titleBar.setOnLeftClickListener { _, _ ->
            showExitDialog()
        }
        // This listener is replaced by onSubmitClick once the last page has been reached in
        // onHandleMessage.
        binding.bottomButton.setOnClickListener { onShowAnswerClick(it) }
    }

    override fun initView() {
        binding.tvMyName.text = UserHelper.getNickname()
        // 加载对方头像的名字
        binding.tvOpponentName.also {
            // The opponent's name is shown through StringUtils.getSecretString rather than as
            // received.
            it.text = StringUtils.getSecretString(opPkAnswerInfo.uName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDetach()
        // Cancelling the timer and clearing handler messages stops any later submission or page
        // switch after the activity is gone.
        countDownTimer?.cancel()
        uiHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Posted for questions that finish on their own; it records and scores the current page the
     * same way as onShowAnswerClick, without hiding the button.
     */
    fun onEventMainThread(questionMessage: QuestionMessage) {
        if (questionMessage.type == QuestionMessage.Type.QUESTION_FINISH) {

            val questionWrapper = questionWrappers[binding.viewPager.currentItem]

            if (questionWrapper.isRight) {
                binding.progressBar.progress = binding.progressBar.progress + 1
                myRightCount++
                binding.tvMyScore.text = "$myRightCount"
            }

            val curT = System.currentTimeMillis()
            recordList.add(UserPkRecordInfo().apply {
                questionId = questionWrapper.questionId
                result = if (questionWrapper.isRight) 1 else 0
                duration = ((curT - questionStartTime) / 1000).toInt()
            })
            questionStartTime = curT

            uiHandler?.sendEmptyMessageDelayed(1, 1500)
            YLog.info("PKE", "onEventMainThread: user size:${recordList.size}")

            checkFinish()

        }
    }

    override fun onHandleMessage(activity: Activity?, msg: Message) {
        super.onHandleMessage(activity, msg)
        when (msg.what) {
            // 切换到下一题
            1 -> {
                // On the last page there is no next item, so the bottom button is turned into a
                // submit button with a new click handler.
                if (binding.viewPager.currentItem == questionWrappers.size - 1) {

                    // 显示交卷
                    with(binding.bottomButton) {
                        visibility = View.VISIBLE
                        text = "交卷"
                        setOnClickListener { onSubmitClick(it) }
                    }
                } else {
                    // The second call passes the index just set, so it does not move to another
                    // page.
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem)
                }
            }
            2 -> {

                // 对方答题进度

                // 是否答对
                if (opPkAnswerInfo.userPkAnswerList[pkQuestionIndex].result == 1) {
                    // The opponent's correct answer lowers the shared progress bar by one and
                    // raises their score.
                    binding.progressBar.progress = binding.progressBar.progress - 1
                    opponentRightCount++
                    binding.tvOpponentScore.text = "$opponentRightCount"
                }

                YLog.info("PKE", "onHandleMessage: pkQIndex:${pkQuestionIndex}")

                // At the last opponent entry no further message 2 is scheduled; otherwise the
                // index advances and the next entry is timed by its own duration.
                if (pkQuestionIndex == opPkAnswerInfo.userPkAnswerList.size - 1) {
                    // 最后一题，直接检测
                    checkFinish()
                } else {
                    pkQuestionIndex++
                    uiHandler?.sendEmptyMessageDelayed(2, opPkAnswerInfo.userPkAnswerList[pkQuestionIndex].duration * 1000L)
                }
            }
        }


    }

    /**
     * The back key is routed to the exit confirmation instead of closing the activity directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun showError(e: Throwable) {
        ToastUtil.showMessage(this@ChallengePkExerciseActivity, e.message)
    }


    fun showExitDialog() {
        // Confirming closes the page without submitting; cancelling does nothing.
        DialogUtil.showAlertDialog(
            this,
            "提示",
            getString(R.string.tip_exam_mode_unalldone_exit),
            "确定",
            "取消",
            {
                exitPage()
            },
            null)
    }

    override fun createBinding(): ActivityChallengePkExerciseBinding {
        return ActivityChallengePkExerciseBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            homework: Homework,
            opPkAnswerInfo: OpPkAnswerInfo,
            categoryId: Int,
            techId: Long,
            pageTitle: String? = ""
        ) {
            // The extra keys here must match the ones read in handleIntent.
            context.startActivity(
                Intent(context, ChallengePkExerciseActivity::class.java)
                    .also {
                        it.putExtra("extra_homework", homework)
                        it.putExtra("extra_op_pkAnswerInfo", opPkAnswerInfo)
                        it.putExtra("extra_category_id", categoryId)
                        it.putExtra("extra_tech_id", techId)
                        it.putExtra("extra_page_title", pageTitle)
                    }
            )
        }
    }
}
