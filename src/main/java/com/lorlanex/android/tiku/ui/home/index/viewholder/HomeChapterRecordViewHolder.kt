/*
 * Renders the home-page chapter practice card: question progress, right rate, wrong-question count
 * with a "new" dot, the last practice session and a practice button. The wrong-question and "more"
 * click listeners are set once in init. bind stores the model so these fixed listeners can clear
 * its new-wrong-question flag. render rebuilds the button label, the study-time hint and a
 * practice listener on every bind, capturing that model. Depending on isContinue, the practice
 * button either resumes the last chapter exercise directly or opens a screen to pick a question
 * count first.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams
import com.lorlanex.android.tiku.ui.chapterexercise.widget.GuideShowListener
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity

class HomeChapterRecordViewHolder(
    private val binding: HomeItemChapterRecordBinding,
    private val mIntercept: IChapterExerciseClickIntercept? = null
) : SectionViewHolder(binding.root) {

    /**
     * Material id used in place of the last exercise's bookId. If it is still 0 when the button is
     * clicked, it is filled from the first stored material of the model's category. It then
     * persists for later clicks and binds of this holder.
     */
    var materialId: Long = 0

    var mGuideShowListener: GuideShowListener? = null

    /**
     * Kept so the wrong-question listeners in init can reset the flag on whichever model was bound
     * last.
     */
    private var mChapterRecordModel:HomeChapterRecordModel? = null



    init {
        binding.tvMoreChapter.setOnClickListener{ view: View ->
            CategoryChapterExerciseActivity.start(view.context, "章节练习")
        }
        binding.tvWrongQuestionCount.setOnClickListener { view: View ->
            MyWrongQuestionActivity.start(view.context)
            // Clearing the flag on the model as well as hiding the dot keeps the dot hidden when
            // the same model is rendered again.
            mChapterRecordModel?.data?.setHasNewWrongQuestion(0)
            binding.newWrongQuestionDot.visibility = View.GONE
        }
        binding.wrongQuestionEntry.setOnClickListener { view: View ->
            MyWrongQuestionActivity.start(view.context)
            mChapterRecordModel?.data?.setHasNewWrongQuestion(0)
            binding.newWrongQuestionDot.visibility = View.GONE
        }
    }

    /**
     * Models of any other type are ignored and leave the previous content in place.
     */
    override fun bind(model: Any?) {
        if (model is HomeChapterRecordModel){
            mChapterRecordModel = model
            render(model)
        }
    }


    fun render(model: HomeChapterRecordModel){


        // Button label is the action plus, when data exists, done/total on a second line, e.g.
        // "继续练习\n30/120".
        val stringBuilder = StringBuilder()
        if (model.isContinue) {
            stringBuilder.append("继续练习")
        } else {
            stringBuilder.append("开始练习")
        }
        // Without chapter data, the hint keeps whatever text the view already shows.
        var hintText = binding.tvStudyTime.text.toString()

        var chapterData = model.data
        if (chapterData != null) {
            stringBuilder.append("\n")
            stringBuilder.append(chapterData.userDoneQuestionTotal)
            stringBuilder.append("/")
            stringBuilder.append(chapterData.questionTotal)

            binding.tvRightRate.text = "${chapterData.bookItemRightRate}%"
            binding.tvWrongQuestionCount.text = chapterData.userWrongQuestionTotal.toString()
            binding.newWrongQuestionDot.visibility = if(chapterData.hasNewWrongQuestion()) View.VISIBLE else View.GONE
            // Undone count is questionTotal minus userDoneQuestionTotal, e.g. 120 − 30 shows 90.
            binding.tvUndoneCount.text = "${chapterData.questionTotal - chapterData.userDoneQuestionTotal}"

            binding.tvLastPracticeTitle.text = model.data.lastPracticeTitle
            binding.tvLastPracticeRightRate.text = """正确率：${model.data.lastPracticeRightRate}%"""
            binding.tvLastPracticeProgress.text =
                "进度：${chapterData.lastPracticeDoneTotal}/${chapterData.lastPracticeQuestionTotal}"

            hintText = "最近学习：${chapterData.lastPracticeUseMinuteTime}分钟"

            val lastChapterExercise = chapterData.tikuLastChapterExercise
            // With no last exercise, the button is disabled; otherwise a new listener capturing
            // this model and its data replaces the old one.
            if (lastChapterExercise != null) {
                binding.btnPractice.isEnabled = true
                binding.btnPractice.setOnClickListener { view: View->

                    if (mIntercept?.interceptClick(binding.root.context as Activity) == true) {
                        return@setOnClickListener
                    }

                    // Builds a "chapter > section > knowledge" path, skipping empty parts; only
                    // the question-count screen uses it.
                    val sb = StringBuilder()
                    sb.append(lastChapterExercise.chapterName ?: "")
                    if (!lastChapterExercise.sectionName.isNullOrEmpty()) {
                        sb.append(" > ").append(lastChapterExercise.sectionName)
                    }
                    if (!lastChapterExercise.knowledgeName.isNullOrEmpty()) {
                        sb.append(" > ").append(lastChapterExercise.knowledgeName)
                    }

                    // For example, bookId 10, materialId 0, categoryId 5 and first stored material
                    // id 12 give cateId 12. With materialId already positive, it always wins over
                    // bookId.
                    var cateId = lastChapterExercise.bookId
                    if (materialId <= 0 && model.categoryId > 0) {
                        val materials =
                            MaterialeStorage.getInstance().getMaterialesByCategoryId(model.categoryId.toString() + "")
                        if (materials != null && materials.size > 0) {
                            materialId = materials[0].id.toLong()
                        }
                    }
                    if (materialId > 0 && cateId != materialId) {
                        cateId = materialId
                    }

                    val params = ChapterExerciseParams().apply {
                        objType = lastChapterExercise.objType
                        isRedo = chapterData.isRedo
                        objId = lastChapterExercise.objId
                        chapterId = lastChapterExercise.chapterId
                        chapterName = lastChapterExercise.chapterName
                        sectionId = lastChapterExercise.sectionId
                        sectionName = lastChapterExercise.sectionName
                        knowledgeId = lastChapterExercise.knowledgeId
                        knowledgeName = lastChapterExercise.knowledgeName
                        categoryId = model.categoryId
                        bookId = cateId
                        boxId = lastChapterExercise.boxId
                    }

                    // Continuing sends the params straight to the exercise screen; starting fresh
                    // routes through question-count selection with the path label.
                    if (model.isContinue) {
                        ChapterExerciseActivity.start(
                            itemView.context,
                            lastChapterExercise.boxId,
                            params.categoryId,
                            cateId,
                            params.objId.toInt(),
                            params.objType,
                            2,
                            -1,
                            20,
                            "章节练习",
                            params,
                            true
                        )
                    } else {
                        SelectQueNumForChapterExerciseActivity.start(
                            itemView.context,
                            lastChapterExercise.boxId,
                            model.categoryId,
                            cateId,
                            lastChapterExercise.objId,
                            lastChapterExercise.objType,
                            sb.toString(),
                            params
                        )
                    }
                }
            } else {
                binding.btnPractice.isEnabled = false
            }
        }

        // Colours the hint black from the fifth character to the end, so in "最近学习：25分钟" only the
        // first four characters keep the view's own colour.
        val span = SpannableStringBuilder(hintText)
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff000000")),
            4,
            hintText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvStudyTime.text = span

        val chapterLayoutParams = ViewPager.LayoutParams()
        chapterLayoutParams.height = DisplayUtils.dp2px(96f)
        chapterLayoutParams.width = ViewPager.LayoutParams.MATCH_PARENT
        // The label built at the start is applied last, after all the data-dependent views.
        binding.btnPractice.text = stringBuilder

    }


}
