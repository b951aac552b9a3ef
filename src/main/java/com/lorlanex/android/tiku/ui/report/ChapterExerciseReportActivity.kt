package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.lorlanex.android.platform.utils.ArrayUtils
import com.lorlanex.android.tiku.activity.exercise.chapter.SelectQueNumForChapterExerciseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams
import com.lorlanex.android.tiku.ui.report.presenter.ChapterCheckAllDoneContract
import com.lorlanex.android.tiku.ui.report.presenter.ChapterCheckAllDonePresenter
import com.lorlanex.android.tiku.ui.report.response.entity.CheckChapterAllDoneBean
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog

/**
 * 章节练习答题记录
 */
class ChapterExerciseReportActivity : ExerciseReportActivityV2(), ChapterCheckAllDoneContract.View {

    /**
     * Zero or less means unknown; the next-chapter button then tries to fill it from the stored
     * materials for the category.
     */
    var techId: Long = 0
    var objId: Long = 0
    var objType: Int = 0
    var redo: Boolean = false

    var currentChapterName: String? = ""

    var presenter2: ChapterCheckAllDoneContract.Presenter<ChapterCheckAllDoneContract.View>? = null

    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        techId = intent.getLongExtra("extra_tech_id", techId)
        objId = intent.getLongExtra("extra_obj_id", objId)
        objType = intent.getIntExtra("extra_obj_type", objType)
        redo = intent.getBooleanExtra("extra_redo", redo)
        // Overrides the empty default with null when the extra is absent.
        currentChapterName = intent.getStringExtra("extra_show_current_chapter_name")
    }

    override fun loadReportData() {
        super.loadReportData()
    }

    override fun initPresenter() {
        super.initPresenter()
        presenter2 = ChapterCheckAllDonePresenter(ApiFactory.getInstance().getJApi())
        presenter2?.onAttach(this)
    }

    override fun initView() {
        super.initView()
        showCurrentChapterName()
    }

    override fun showReport(exerciseReportModel: ExerciseReportModel) {
        super.showReport(exerciseReportModel)
        // The completion check runs only after the report is shown, so it needs the loaded
        // question data.
        checkAllQuestionsDone()
    }

    override fun onDestroy() {
        // Detach before the base teardown so no callback reaches a destroyed activity.
        presenter2?.onDetach()
        super.onDestroy()
    }

    override fun onCheckAllQuestionDoneSuccess(checkChapterAllDoneBean: CheckChapterAllDoneBean) {
        YLog.info(this, "keepon onCheckAllQuestionDoneSuccess " )
        // When the chapter is not finished nothing is shown and the popup stays hidden.
        if (checkChapterAllDoneBean.isFinishCurrentChapter) {
            //显示完成已经章节提示
            rootBinding.vUnAnwserCompletion.visibility = View.VISIBLE
            rootBinding.btnClose.setOnClickListener {
                rootBinding.vUnAnwserCompletion.visibility = View.GONE
            }
            // The passed-in chapter name wins; the server's finished-chapter name is used only
            // when none was given, without making tvTips visible.
            if (!TextUtils.isEmpty(currentChapterName)) {
                rootBinding.tvTips.visibility = View.VISIBLE
                rootBinding.tvTips.text = currentChapterName
            } else {
                rootBinding.tvTips.text = checkChapterAllDoneBean.currentFinishChapterName
            }
            rootBinding.btnGotoNextName.setOnClickListener {
                val nextChapter = checkChapterAllDoneBean.nextChapter
                val nextChapterSection = checkChapterAllDoneBean.nextChapterSection
                // With no next chapter the button does nothing.
                if (nextChapter != null) {
                    val chapterExerciseParams = ChapterExerciseParams()
                    // Falls back to the first stored material's id, e.g. techId 0 with categoryId
                    // 5 takes the first entry stored under "5".
                    if (techId <= 0 && categoryId > 0 ) {
                        val list = MaterialeStorage.getInstance().getMaterialesByCategoryId(categoryId.toString())
                        if (list != null && list.size > 0) {
                            techId = list.get(0).id
                        }
                    }
                    // Title becomes "chapter > section" when a named section follows, otherwise
                    // just the chapter name.
                    val builder = StringBuilder(nextChapter.name)
                    chapterExerciseParams.isRedo = nextChapter.isRedo
                    chapterExerciseParams.entranceType = 1
                    // Practice targets the section when there is one, else the chapter itself.
                    if (nextChapterSection != null) {
                        chapterExerciseParams.targetChapterId = nextChapterSection.id
                    } else {
                        chapterExerciseParams.targetChapterId = nextChapter.id
                    }
                    chapterExerciseParams.chapterId = nextChapter.id
                    chapterExerciseParams.chapterName = nextChapter.name
                    chapterExerciseParams.categoryId = categoryId
                    chapterExerciseParams.techId = techId
                    chapterExerciseParams.boxId = boxId.toLong()
                    if (nextChapterSection != null) {
                        chapterExerciseParams.sectionId = nextChapterSection.id
                        chapterExerciseParams.sectionName = nextChapterSection.name
                        if (!TextUtils.isEmpty(nextChapterSection.name)) {
                            builder.append(" > ").append(nextChapterSection.name)
                        }
                    }
                    SelectQueNumForChapterExerciseActivity.start(
                        this@ChapterExerciseReportActivity, boxId.toLong(), categoryId, techId,
                        chapterExerciseParams.targetChapterId, chapterExerciseParams.entranceType, builder.toString(), chapterExerciseParams)
                    // Closes the report so going back does not return to a finished chapter.
                    finish()
                }
            }
        }
    }

    override fun onCheckAllQuestionDoneFailed(throwable: Throwable) {
        YLog.error(this, "keepon onCheckAllQuestionDoneFailed ", throwable)
    }

    /**
     * 判断交卷时是否把全章题都做完
     */
    private fun checkAllQuestionsDone() {
        // Redo sessions skip the check, so no completion popup appears for them.
        if (redo) return
        // Done ids are sent comma-joined; without a converter an empty list and count 0 are sent.
        val doneQuestionIds = ArrayUtils.join(",", dataConverter?.doneQuestionIds() ?: ArrayList())
        presenter2?.checkChapterAllDone(dataConverter?.questionCount()
            ?: 0, UserHelper.getAuthorization(), techId, boxId.toLong(), objId, objType, doneQuestionIds)
    }

    private fun showCurrentChapterName() {
        if (!TextUtils.isEmpty(currentChapterName)) {
            binding.tvCurrentChapter.visibility = View.VISIBLE
            binding.tvCurrentChapter.text = currentChapterName
        }
    }

    companion object {
        /**
         * @param objId  创建答题卡的对象id，如 试卷id，套卷id
         * @param objType 创建答题卡的对象id的类型，如 试卷类型,套卷类型
         */
        @JvmStatic
        fun launch(
            context: Context,
            techId: Long,
            objId: Long,
            objType: Int,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            isRedo: Boolean,
            currentChapterName: String? = null,
            fromExercise: Boolean = false
        ) {
            val intent = Intent(context, ChapterExerciseReportActivity::class.java)
            intent.putExtra("extra_tech_id", techId)
            intent.putExtra("extra_obj_id", objId)
            intent.putExtra("extra_obj_type", objType)
            intent.putExtra("extra_homework_id", homeWorkId)
            intent.putExtra("extra_user_answer_id", userAnswerId)
            intent.putExtra("extra_category_id", categoryId)
            // Record type 2 is fixed for chapter exercise reports.
            intent.putExtra("extra_record_type", 2)
            intent.putExtra("extra_show_current_chapter_name", currentChapterName)
            intent.putExtra("extra_redo", isRedo)
            intent.putExtra("extra_fromExercise", fromExercise)
            context.startActivity(intent)
        }
    }
}
