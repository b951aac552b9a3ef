/*
 * Runs a monthly or weekly exam paper on top of PaperActivity with answers kept hidden. It turns
 * off automatic answer display per question and disables answer showing after setup and after each
 * question selection. It also turns off the answer sheet and fixes the exercise mode to 3. When
 * progress is saved or the paper is submitted, it posts an EventBus CommonMessage whose type
 * depends on the exam-type extra, so listeners can tell monthly from weekly results. launch builds
 * the intent that carries the paper id, type, mode, flags, title and exam type.
 */
package com.lorlanex.android.tiku.ui.monthly

import android.content.Context
import android.content.Intent
import com.android.tiku.architect.activity.PaperActivity
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.model.CategoryModel
import com.android.tiku.architect.model.PaperUserAnswerBrief
import com.android.tiku.architect.model.wrapper.QuestionWrapper
import com.lorlanex.android.tiku.utils.TikuStatAgent
import de.greenrobot.event.EventBus

class MonthlyWeeklyPaperActivity : PaperActivity() {

    /** "月月考" or "周周测", as launch() puts it in the intent. */
    val examType: String?
        get() = intent.getStringExtra("extra_exam_type")

    /**
     * A null wrapper throws here instead of being skipped.
     */
    override fun disableAutoShowAnswer(wrapper: QuestionWrapper?) {
        wrapper!!.autoShowAnswer = false
        wrapper.isShowAnswer = 0
    }

    override fun getAnswerSheetEnabled(): Boolean {
        return false
    }

    override fun onPostSetup() {
        super.onPostSetup()
        // Set after the base setup runs, so answer display stays disabled once the paper is ready.
        paperAdapter.showAnswerEnable = false
    }

    override fun onQuestionSelected(position: Int) {
        super.onQuestionSelected(position)
        // Reset after every selection, so moving to another question cannot turn answer display
        // back on.
        paperAdapter.showAnswerEnable = false
    }

    /**
     * Matches the exerciseMode extra that launch puts in the intent.
     */
    override fun getExerciseMode(): Int {
        return 3
    }

    /**
     * Only the two exam-type strings post a message; a null or any other value saves nothing
     * through EventBus.
     */
    override fun onSaveProgress() {
        if (examType == "月月考") {
            EventBus.getDefault()
                .post(CommonMessage(CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS)
                    .put("extra_paper_id", paperId))
        } else if (examType == "周周测") {
            EventBus.getDefault()
                .post(CommonMessage(CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS)
                    .put("extra_paper_id", paperId))
        }
    }

    /**
     * The submit message carries the paper id and the id of the user's answer record from the
     * brief.
     */
    override fun onPaperSubmitted(paperUserAnswerBrief: PaperUserAnswerBrief) {
        if (examType == "月月考") {
            EventBus.getDefault()
                .post(CommonMessage(CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER)
                    .put("extra_paper_id", paperId).put("extra_user_answer_id", paperUserAnswerBrief.id))
        } else if (examType == "周周测") {
            EventBus.getDefault()
                .post(CommonMessage(CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER)
                    .put("extra_paper_id", paperId).put("extra_user_answer_id", paperUserAnswerBrief.id))
        }
    }

    override fun onPaperScored(score: Double, answerNum: Int) {
        // For paper type 10 the score is reported to the stat agent instead of going through the
        // base scoring. The time passed is the elapsed time minus the question start time, divided
        // by 1000, so a difference of 125000 gives 125.
        if (paperType == 10) {
            val time = (elapsedTime - questionStartTime) / 1000
            val category = CategoryModel.create(applicationContext)
            TikuStatAgent.homeworkAction(
                category.secondCategoryId,
                category.secondCategoryName,
                category.categoryId,
                category.categoryName,
                9,
                score,
                time,
                questionStartTime,
                elapsedTime
            )
        } else {
            // All other paper types keep the base scoring.
            super.onPaperScored(score, answerNum)
        }
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context,
            paperId: Long,
            paperType: Int,
            isPackagesExercise: Boolean,
            hasExerciseRecord: Boolean,
            title: String,
            examType: String
        ) {
            // examType should be one of the two exam-type strings, because onSaveProgress and
            // onPaperSubmitted post their messages only for those values.
            val launcher =
                Intent(context, MonthlyWeeklyPaperActivity::class.java)
            launcher.putExtra("paperId", paperId)
            launcher.putExtra("paperType", paperType)
            launcher.putExtra(
                "exerciseMode",
                3
            )
            launcher.putExtra("isPackagesPaper", isPackagesExercise)
            launcher.putExtra("extra_has_paper_exercise_record", hasExerciseRecord)
            launcher.putExtra("extra_title", title)
            launcher.putExtra("extra_exam_type", examType)
            context.startActivity(launcher)
        }
    }
}
