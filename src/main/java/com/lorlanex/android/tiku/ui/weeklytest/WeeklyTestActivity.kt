/*
 * Shows weekly practice as view-pager tabs, each holding a WeeklyTestFragment built from the
 * stored second category and a week's end time. getFragmentPages works out that end time from the
 * local calendar and titles each tab with a day range from formatDateRange. When the current
 * moment falls in the three days before that end, it adds a second tab for the following week.
 * start sets the new-task flag, so it can be called from a context that is not an activity.
 */
package com.lorlanex.android.tiku.ui.weeklytest

import android.content.Context
import android.content.Intent
import com.lorlanex.android.tiku.common.base.CommonViewpagerActivity
import com.lorlanex.android.tiku.common.ui.viewpager.FragmentPage
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.yy.android.educommon.log.YLog
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * ==============================================
 * Description:周周练 页面
 * ==============================================
 */
class WeeklyTestActivity : CommonViewpagerActivity() {

    override fun getPageTitle(): String {
        return "周周测"
    }

    val dateFormat = SimpleDateFormat("MM月dd日")

    /**
     * Formats the last three days up to endTime. For example, an end on 15 March gives "03月13日"
     * and "03月15日", which become "3月13日-3月15日". Only a zero at the very start is removed, so a day
     * such as "05" keeps its zero.
     */
    private fun formatDateRange(endTime: Long): String {
        var startTimeStr = dateFormat.format(endTime - 2 * 24 * 60 * 60 * 1000)
        var endTimeStr = dateFormat.format(endTime)
        if (startTimeStr.startsWith("0")) {
            startTimeStr = startTimeStr.substring(1, startTimeStr.length)
        }
        if (endTimeStr.startsWith("0")) {
            endTimeStr = endTimeStr.substring(1, endTimeStr.length)
        }
        val stringBuffer = StringBuffer()
        stringBuffer.append(startTimeStr)
        stringBuffer.append("-")
        stringBuffer.append(endTimeStr)
        return stringBuffer.toString()
    }

    override fun getFragmentPages(): List<FragmentPage> {
        val pageList = arrayListOf<FragmentPage>()
        val dateMid = Calendar.getInstance()

        // 当前本地时间
        val currentYear = dateMid[Calendar.YEAR]
        val currentMonth = dateMid[Calendar.MONTH]
        val dayOfWeek = dateMid[Calendar.DAY_OF_WEEK]
        val dayOfMonth = dateMid[Calendar.DAY_OF_MONTH]
        //获取本周日 23:59:59 时间戳
        val endTime = when (dayOfWeek) {
            Calendar.SUNDAY -> {
                dateMid[Calendar.HOUR_OF_DAY] = 23
                dateMid[Calendar.MINUTE] = 59
                dateMid[Calendar.SECOND] = 59
                dateMid.timeInMillis
            }
            Calendar.SATURDAY -> {
                dateMid[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY // 周六
                dateMid[Calendar.HOUR_OF_DAY] = 23
                dateMid[Calendar.MINUTE] = 59
                dateMid[Calendar.SECOND] = 59
                dateMid.timeInMillis + 1 * 24 * 60 * 60 * 1000
            }
            else -> {
                dateMid[Calendar.DAY_OF_WEEK] = Calendar.FRIDAY // 周五周六周日
                dateMid[Calendar.HOUR_OF_DAY] = 23
                dateMid[Calendar.MINUTE] = 59
                dateMid[Calendar.SECOND] = 59
                dateMid.timeInMillis + 2 * 24 * 60 * 60 * 1000
            }
        }
        YLog.info(this, "keepon getFragmentPageList dayOfWeek=$dayOfWeek endTime=$endTime")
        // The stored category is converted to Int because the fragment arguments hold it as an
        // Int.
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategory(this)
        val currentPage = FragmentPage(
                WeeklyTestFragment.newInstance(
                        secondCategoryId.toInt(),
                        endTime
                ), formatDateRange(endTime)
        )
        // Exactly one week later, which is the next week's Sunday 23:59:59.
        val advanceTime = endTime + 7 * 24 * 60 * 60 * 1000
        val advancePage = FragmentPage(
                WeeklyTestFragment.newInstance(
                        secondCategoryId.toInt(),
                        advanceTime
                ), formatDateRange(advanceTime)
        )
        // The next week is offered only when now is before endTime and less than three days ahead
        // of it. For example, on Friday at noon about 2.5 days remain, so both tabs appear; on
        // Tuesday only the current week appears.
        if (endTime > System.currentTimeMillis() && System.currentTimeMillis() > (endTime - 3 * 24 * 60 * 60 * 1000)) {
            pageList.add(currentPage)
            pageList.add(advancePage)
        } else {
            pageList.add(currentPage)
        }
        return pageList
    }

    companion object {
        const val threeDaysMillis = 3 * 24 * 60 * 60 * 1000L //3天ms
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WeeklyTestActivity::class.java)
            // A new task is required when the context passed in is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
