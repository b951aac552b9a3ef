/*
 * Builds a swipeable set of daily-exercise share posters and turns the one on screen into a bitmap
 * for sharing. loadPosters reads random sayings off the main thread, builds four models with the
 * same day count, question count and clock time, and gives them to PosterAdapter. The adapter
 * inflates one of four poster layouts per page, fills it through bindPosterViews, and remembers
 * the page the pager last reported as primary. getShareBitmap draws that remembered view, so it
 * only yields a bitmap after loadPosters has delivered its result and the pager has shown a page.
 */
package com.lorlanex.android.tiku.ui.dayexercise

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.TimeUtils
import com.lorlanex.android.platform.widgets.CenterAlignImageSpan
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseShareBinding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseShareStyle1Binding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseShareStyle2Binding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseShareStyle3Binding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseShareStyle4Binding
import com.android.tiku.architect.utils.FileUtil
import com.lorlanex.android.tiku.widgets.ShareImageContentView
import com.yy.android.educommon.log.YLog
import java.util.Calendar
import java.util.Date
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DayExerciseShareContentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ShareImageContentView(context, attrs, defStyleAttr) {

    /**
     * Inflated in init and attached to this view, so it is ready before any other method runs.
     */
    val binding: LayoutDayExerciseShareBinding

    lateinit var posterAdapter: PosterAdapter

    init {
        binding = LayoutDayExerciseShareBinding.inflate(LayoutInflater.from(context), this, true)
        // The 16dp margin is converted to pixels, leaving a visible gap between neighbouring
        // posters.
        binding.viewPager.pageMargin = DisplayUtils.dip2px(binding.root.context, 16f)
    }

    /**
     * Sayings are read on the io scheduler, and the result is handled on the main thread because
     * it builds the adapter and touches views.
     */
    fun loadPosters(days: Int, exerciseCount: Int, clockTime: Long) {
        Observable.create<List<String>> { subscriber ->
            subscriber.onNext(FileUtil.getRandomSayings(context, 4))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sayings ->
                val posters = mutableListOf<DayExerciseShareModel>()
                // Four posters are always built; when fewer than four sayings come back, the later
                // models are left without a saying set here.
                for (i in 0..3) {
                    val model = DayExerciseShareModel(days, exerciseCount)
                    model.setClockTime(clockTime)
                    if (sayings.size > i) {
                        model.setSaying(sayings[i])
                    }
                    posters.add(model)
                }
                // wrap both ends so the pager can loop
                if (posters.size > 1){
                    val firstPoster = posters[0]
                    val lastPoster = posters[posters.size - 1]
                    posters.add(firstPoster)
                    posters.add(0,lastPoster)
                }
                // Keeps up to three pages on each side of the current one alive, so with six items
                // most pages stay instantiated while swiping.
                binding.viewPager.offscreenPageLimit = 3
                posterAdapter = PosterAdapter(context, posters)
                binding.viewPager.adapter = posterAdapter
                // The indicator is bound only after the adapter is set, so it sees the final page
                // count.
                binding.indicator.setViewPager(binding.viewPager)
            }
    }

    /**
     * Allocates an ARGB_8888 bitmap at the primary view's measured size and draws the view into
     * it. Any exception is logged and null is returned: posterAdapter not yet initialized, no
     * primary view yet (the !! throws), or a zero measured size, which makes createBitmap throw.
     */
    override fun getShareBitmap(): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val view = posterAdapter.getPrimaryView()!!

                bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
                YLog.error(this, "ShareImageConentView getShareBitmap 异常 ", e)
            }
            return bitmap
    }

    class PosterAdapter @JvmOverloads constructor(context: Context, itemList: List<DayExerciseShareModel>? = null) : LoopPagerAdapter<DayExerciseShareModel>(context, itemList, null) {

        /**
         * Null until the pager first calls setPrimaryItem; afterwards it holds the page last
         * reported as current.
         */
        private var primaryView: View? = null
        fun getPrimaryView(): View? {
            return primaryView
        }

        /**
         * The layout depends on the value toRealPosition returns: 0, 1 and 2 select styles 1 to 3,
         * and any other value falls through to style 4. Each branch adds its root to the container
         * and returns that same root, which isViewFromObject and destroyItem rely on.
         */
        override fun onInstantiateItem(container: ViewGroup, position: Int, posterBean: DayExerciseShareModel): Any {
            val pos = toRealPosition(position)
            var mShareSloganDrawable: Drawable?
            when (pos) {
                0 -> {
                    val binding = LayoutDayExerciseShareStyle1Binding.inflate(LayoutInflater.from(container.context), container, false)
                    container.addView(binding.root)
                    mShareSloganDrawable = ContextCompat.getDrawable(container.context, R.mipmap.share_day_exercise_report_hqwx_slogan_black_ic)
                    // Bounds must be set before the drawable goes into an image span; styles 1, 2
                    // and 4 use the drawable's intrinsic size.
                    mShareSloganDrawable?.setBounds(0, 0, mShareSloganDrawable.intrinsicWidth, mShareSloganDrawable.intrinsicHeight)
                    bindPosterViews(
                            container.context, binding.tvSaying, binding.tvSayingSingleLine,
                            binding.tvTitle, binding.tvExerciseDaysCount, binding.tvExerciseQuestionCount,
                            binding.tvDate, posterBean, mShareSloganDrawable!!,
                            true)
                    return binding.root
                }

                1 -> {
                    val binding = LayoutDayExerciseShareStyle2Binding.inflate(LayoutInflater.from(container.context), container, false)
                    container.addView(binding.root)
                    mShareSloganDrawable = ContextCompat.getDrawable(container.context, R.mipmap.share_day_exercise_report_hqwx_slogan_black_ic)
                    mShareSloganDrawable?.setBounds(0, 0, mShareSloganDrawable.intrinsicWidth, mShareSloganDrawable.intrinsicHeight)
                    bindPosterViews(
                            container.context, binding.tvSaying, binding.tvSayingSingleLine,
                            binding.tvTitle, binding.tvExerciseDaysCount, binding.tvExerciseQuestionCount,
                            binding.tvDate, posterBean, mShareSloganDrawable!!,
                            false)
                    return binding.root
                }
                2 -> {
                    val binding = LayoutDayExerciseShareStyle3Binding.inflate(LayoutInflater.from(container.context), container, false)
                    container.addView(binding.root)
                    mShareSloganDrawable = ContextCompat.getDrawable(container.context, R.mipmap.share_day_exercise_report_hqwx_slogan_ic)
                    // Style 3 sizes the slogan to a fixed 83 by 18.5dp rather than its intrinsic
                    // size.
                    mShareSloganDrawable?.setBounds(0, 0, DisplayUtils.dip2px(container.context, 83f), DisplayUtils.dip2px(container.context, 18.5f))
                    bindPosterViews(
                            container.context, binding.tvSaying, binding.tvSayingSingleLine,
                            binding.tvTitle, binding.tvExerciseDaysCount, binding.tvExerciseQuestionCount,
                            binding.tvDate, posterBean, mShareSloganDrawable!!,
                            false)
                    return binding.root
                }
            }
            // Unlike the other styles, this layout is inflated without a parent and added to the
            // container only after binding.
            val binding = LayoutDayExerciseShareStyle4Binding.inflate(LayoutInflater.from(container.context))
            mShareSloganDrawable = ContextCompat.getDrawable(container.context, R.mipmap.share_day_exercise_report_hqwx_slogan_ic)
            mShareSloganDrawable?.setBounds(0, 0, mShareSloganDrawable.intrinsicWidth, mShareSloganDrawable.intrinsicHeight)
            bindPosterViews(
                    container.context, binding.tvSaying, binding.tvSayingSingleLine,
                    binding.tvTitle, binding.tvExerciseDaysCount, binding.tvExerciseQuestionCount,
                    binding.tvDate, posterBean, mShareSloganDrawable!!,
                    false)
            container.addView(binding.root)
            return binding.root
        }

        /**
         * Writes the same saying into both the multi-line and the single-line view, builds the
         * title with the slogan image, and fills the counts and the date.
         */
        private fun bindPosterViews(context: Context, tvSaying: TextView, tvSayingSingleLine: TextView, tvTitle: TextView,
                                    tvExerciseDaysCount: TextView, tvExerciseQuestionCount: TextView,
                                    tvDate: TextView, posterBean: DayExerciseShareModel, shareSloganDrawable: Drawable,
                                    first: Boolean) {
            // An empty or null saying leaves both saying views with the text their layout already
            // has.
            if (!TextUtils.isEmpty(posterBean.getSaying())) {
                tvSaying.text = posterBean.getSaying()
                tvSayingSingleLine.text = posterBean.getSaying()
            }

            val appName = context.getString(R.string.tiku_app_name)
            // The span range lies entirely inside the fixed six-character prefix before the app
            // name, so the app name's length does not shift it.
            val ssb = SpannableStringBuilder("我在示例学堂${appName}每日一练")
            // the slogan image replaces the characters at 2..6
            ssb.setSpan(CenterAlignImageSpan(shareSloganDrawable), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTitle.text = ssb
            tvExerciseDaysCount.text = posterBean.getDays().toString()
            tvExerciseQuestionCount.text = posterBean.getExerciseCount().toString()
            // The date uses the device's default time zone, so the day shown can differ from one
            // computed in another zone.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = posterBean.getClockTime()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val week = TimeUtils.getWeekDay(Date(posterBean.getClockTime()))
            // Calendar months are zero-based: a clock time on 5 March gives month 2, which is
            // shown as 3月5日 followed by a tab and the weekday from TimeUtils.
            tvDate.text = "${month + 1}月${day}日\t$week"

            tvDate.text = "${month + 1}月${day}日\t$week"
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes exactly the root view that onInstantiateItem added for this page.
            container.removeView(obj as View)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Recording the current page here is what getShareBitmap reads when it captures the
            // visible poster.
            primaryView = obj as View
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Identity comparison works because onInstantiateItem returns the page's root view
            // itself as the key object.
            return view === obj
        }
    }
}
