/*
 * Shows the daily-exercise report on top of the base report activity and adds a day count, a clock
 * time and a poster flag, all passed in as intent extras. Every companion launcher hands off to
 * startFromExercise, which writes the extras that onParseIntent later reads back. initContent
 * builds a poster view and opens the shared share panel. A lifecycle callback restyles the share
 * dialog activity as it is created and resumed. showReport replaces clockTime with the answer's
 * end time when that is positive, and opens the share panel automatically when popPoster was set.
 */
package com.lorlanex.android.tiku.ui.report

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.ShareDialogActivity
import com.lorlanex.android.platform.share.ShareManager
import com.lorlanex.android.platform.share.ShareModelManger
import com.lorlanex.android.platform.share.SharePopListener
import com.lorlanex.android.platform.share.handler.ShareHandler
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseShareContentView
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID
import jp.wasabeef.blurry.Blurry
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * desc   : 每日一练报告页面
 */
class DayExerciseReportActivity : ExerciseReportActivityV2() {

    /**
     * Number of days handed to the poster view; it is 0 when the extra is missing.
     */
    private var daysCount: Int = 0
    /**
     * Time value handed to the poster; showReport overwrites it with the report's end_time
     * whenever that value is above zero.
     */
    private var clockTime: Long = 0
    /**
     * When true, the share panel opens by itself once the report data has been shown.
     */
    private var popPoster: Boolean = false

    companion object {

        /**
         * Uses the current time as the clock time, with no automatic poster and fromExercise
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            daysCount: Int
        ) = startFromExercise(
            context = context,
            homeWorkId = homeWorkId,
            userAnswerId = userAnswerId,
            categoryId = categoryId,
            daysCount = daysCount,
            clockTime = System.currentTimeMillis(),
            popPoster = false,
            fromExercise = false
        )

        /**
         * Same as start, but the caller supplies clockTime.
         */
        @JvmStatic
        @JvmOverloads
        fun startWithClockTime(
            context: Context,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            daysCount: Int,
            clockTime: Long
        ) = startFromExercise(
            context = context,
            homeWorkId = homeWorkId,
            userAnswerId = userAnswerId,
            categoryId = categoryId,
            daysCount = daysCount,
            clockTime = clockTime,
            popPoster = false,
            fromExercise = false
        )

        /**
         * Lets the caller also request the automatic poster; fromExercise stays false.
         */
        @JvmStatic
        @JvmOverloads
        fun startWithPoster(
            context: Context,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            daysCount: Int,
            clockTime: Long,
            popPoster: Boolean
        ) = startFromExercise(
            context = context,
            homeWorkId = homeWorkId,
            userAnswerId = userAnswerId,
            categoryId = categoryId,
            daysCount = daysCount,
            clockTime = clockTime,
            popPoster = popPoster,
            fromExercise = false
        )

        /**
         * Builds the launch intent for every companion entry point, so any new extra must be added
         * here and read in onParseIntent.
         */
        @JvmStatic
        @JvmOverloads
        fun startFromExercise(
            context: Context,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            daysCount: Int,
            clockTime: Long,
            popPoster: Boolean,
            fromExercise: Boolean
        ) {
            val intent = Intent(context, DayExerciseReportActivity::class.java)
            // These three keys are literal strings rather than the private constants below, so
            // their spelling must match wherever they are read.
            intent.putExtra("extra_user_answer_id", userAnswerId)
            intent.putExtra("extra_homework_id", homeWorkId)
            intent.putExtra("extra_category_id", categoryId)
            intent.putExtra(EXTRA_DAYS_COUNT, daysCount)
            intent.putExtra(EXTRA_CLOCK_TIME, clockTime)
            intent.putExtra(EXTRA_POP_POSTER, popPoster)
            intent.putExtra("extra_fromExercise", fromExercise)
            context.startActivity(intent)
        }

        /**
         * These keys are private, so only this class writes and reads them.
         */
        private const val EXTRA_DAYS_COUNT = "extra_daysCount"
        private const val EXTRA_CLOCK_TIME = "extra_clockTime"
        private const val EXTRA_POP_POSTER = "extra_pop_poster"
    }

    override fun initTitle() {
        super.initTitle()
        // Assigned after super.initTitle, so it replaces any value set there.
        recordType = 1
    }

    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        daysCount = intent.getIntExtra(EXTRA_DAYS_COUNT, 0)
        clockTime = intent.getLongExtra(EXTRA_CLOCK_TIME, 0)
        // Falls back to the field's current value, which is false on a fresh instance.
        popPoster = intent.getBooleanExtra(EXTRA_POP_POSTER, popPoster)
    }

    override fun initContent() {
        // A new poster view is built on each call, so every automatic or manual trigger gets its
        // own share panel.
        val shareContentView = DayExerciseShareContentView(this)
        shareContentView.loadPosters(daysCount, doneCount, clockTime)
        ShareManager.getInstance().share(
            this,
            object : SharePopListener {
                override fun onShareResult(shareMedia: SHARE_MEDIA?) {
                }

                override fun onSaveImage(filePath: String?) {
                }

                override fun onShareClick(shareHandler: ShareHandler, shareTypeModel: ShareTypeModel) {
                    // The WeChat option goes to shareToWechat. Every other channel shares the
                    // rendered poster bitmap as an image to that channel's media and logs a share
                    // event.
                    when (shareTypeModel) {
                        ShareTypeModel.SHARE_WECHAT -> shareToWechat()
                        else -> {
                            // A fresh random id is created for each click and passed to the stat
                            // call.
                            val shareId = UUID.randomUUID().toString()
                            val shareBitmap = shareContentView.getShareBitmap()
                            shareHandler.shareWeChatImg(this@DayExerciseReportActivity, shareBitmap, shareTypeModel.shareMedia)
                            StatAgent.onAppShare(
                                this@DayExerciseReportActivity,
                                this@DayExerciseReportActivity.reportTitle,
                                shareTypeModel.shareChannel,
                                getStatCategoryId(), getStatCategoryName(), "图片", shareId, "右上角分享"
                            )
                        }
                    }
                }

            },
            ShareModelManger.communityShareTypes,
            null,
            null,
            object : Application.ActivityLifecycleCallbacks {
                // Runs while the dialog activity is being created, so the custom theme is in place
                // before the resume-time styling below.
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity is ShareDialogActivity) {
                        activity.setTheme(R.style.day_exercise_report_share_style)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                // Runs on every resume of the share dialog. It makes the dialog and status bar
                // transparent, stretches the content container to the full screen width, and
                // places a background behind it.
                override fun onActivityResumed(activity: Activity) {
                    if (activity is ShareDialogActivity) {
                        val shareDialog = activity
                        shareDialog.applyTransparentStyle()
                        StatusBarUtils.setStatusBarColor(activity, 0)
                        StatusBarUtils.setStatusBarLightMode(activity, false)
                        shareDialog.getBinding().shareContentContainer.layoutParams.width = DisplayUtils.getScreenWidth(this@DayExerciseReportActivity)
                        // The root bitmap is captured once for this check and again as Blurry's
                        // source. A radius of 15 with sampling 5 blurs a downscaled copy into the
                        // background image view.
                        if (captureRootBitmap() != null) {
                            shareDialog.getBinding().ivBlurBackground.visibility = View.VISIBLE
                            Blurry.with(this@DayExerciseReportActivity)
                                    .radius(15)
                                    .sampling(5)
                                    .from(captureRootBitmap()!!)
                                    .into(shareDialog.getBinding().ivBlurBackground)
                        } else {
                            // Without a capture, a semi-transparent black fill is used instead.
                            shareDialog.getBinding().root.setBackgroundColor(Color.parseColor("#99000000"))
                        }
                        // The 36f margin is given in dp and converted to pixels for the current
                        // screen density.
                        shareDialog.setShareContentView(shareContentView, false, DisplayUtils.dip2px(this@DayExerciseReportActivity, 36f))
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            }
        )
    }

    override fun showReport(exerciseReportModel: ExerciseReportModel) {
        super.showReport(exerciseReportModel)
        // Each level is checked for null before end_time is read, and only a positive end time
        // replaces the launch-time clock.
        if (exerciseReportModel.homeworkAnswer != null
                && exerciseReportModel.homeworkAnswer.homeworkAnswerInfo != null
                && exerciseReportModel.homeworkAnswer.homeworkAnswerInfo.end_time > 0) {
            clockTime = exerciseReportModel.homeworkAnswer.homeworkAnswerInfo.end_time
        }
        // The panel opens only after the report has loaded, so the poster uses the updated
        // clockTime. For example, a launch with the current time and end_time 0 keeps the launch
        // time.
        if (popPoster) {
            initContent()
        }
    }

    override fun getPageName(): String {
        return "每日一练-练习报告页"
    }
}
