/*
 * Shows one month's exam papers for a category and marks those the user already has saved practice
 * records for. onCreateView reads the arguments, builds the presenter and adapter, and fills the
 * record-id set. It then registers the update receiver and asks the presenter for papers for the
 * year and month taken from endTime. The presenter answers through showPapers, onError and the
 * loading callbacks. The update broadcast rebuilds the record set and reloads the list, and
 * onDestroyView undoes what onCreateView registered.
 */
package com.lorlanex.android.tiku.ui.monthly.v2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.page.databinding.PlatformCommonFragmentListBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.JApi
import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.tiku.presenter.monthlyexam.MonthlyExamContract
import com.lorlanex.android.tiku.presenter.monthlyexam.MonthlyExamPresenterImpl
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.monthly.MonthlyExamModel
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import java.util.Calendar
import kotlin.jvm.JvmStatic

class MonthlyExamFragmentV2 : AppBaseFragment(), MonthlyExamContract.View {

    lateinit var binding: PlatformCommonFragmentListBinding
    lateinit var adapter: MonthlyExamAdapterV2
    lateinit var presenter: MonthlyExamContract.Presenter
    var secondCategoryId: Int? = null
    var categoryId: Int? = null
    /**
     * Paper ids taken from saved practice records; assigned in onCreateView before the first load
     * and replaced on each update broadcast.
     */
    private lateinit var recordSet: MutableSet<Long>
    /**
     * Only its year and month drive the request, and the full value is also handed to every list
     * item model.
     */
    var endTime: Long = -1

    companion object {
        @JvmStatic
        fun create(secondCategoryId: Int, endTime: Long): MonthlyExamFragmentV2{
            val args = Bundle()
            args.putInt("extra_secondCategoryId", secondCategoryId)
            args.putLong("extra_endTime", endTime)
            val fragment =  MonthlyExamFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }

    private val updateReceiver : BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                recordSet = queryRecordIds()
                loadData()
            }
        }
    }

    /**
     * Collects the ids from the current user's saved records of type "8"; a null or empty result
     * yields an empty set, and repeated ids collapse into one entry.
     */
    private fun queryRecordIds(): MutableSet<Long> {

        // 查询当前用户已保存的做题记录，收集其试卷ID
        val storage: ChapterOrPaperExerciseRecordStorage = ChapterOrPaperExerciseRecordStorage.getInstance()
        val records : MutableList<ChapterOrPaperExerciseRecord>? = storage.getRecords(UserHelper.getUserId().toString(), "8")

        val recordSet =  mutableSetOf<Long>()
        records?.let {
            if (it.size > 0) {
                for (r in it) {
                    val safeChapterIdOrPaperId = r.safeChapterIdOrPaperId
                    recordSet.add(safeChapterIdOrPaperId)
                }
            }
        }

        return recordSet
    }

    private fun initEvent() {
        activity?.registerReceiver(updateReceiver, IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"))
    }

    private fun loadData() {
        val c: Calendar = Calendar.getInstance()
        c.setTimeInMillis(endTime)
        // Calendar months start at zero, so a March endTime gives MONTH 2 and the request asks for
        // month 3; both ids are assigned in onCreateView before any load.
        presenter.getMonthlyExam(UserHelper.getAuthorization(), secondCategoryId!!, categoryId!!, c[Calendar.YEAR], c[Calendar.MONTH] + 1)
    }

    /**
     * A null or empty list only switches to the empty view; otherwise the adapter is rebuilt, and
     * a paper is flagged as done when its id, as a Long, is in recordSet.
     */
    override fun showPapers(paperList: List<PaperInfo>?) {
        if (paperList.isNullOrEmpty()) {
            mLoadingStatusView.showEmptyView()
        } else {
            adapter.clearData()
            for (paperInfo in paperList) {
                adapter.addData(MonthlyExamModel(paperInfo, recordSet.contains(paperInfo.paperId.toLong()),endTime))
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun hideLoadingView() {
        super<AppBaseFragment>.hideLoadingView()
        // Also stops the pull-to-refresh indicator, so a swipe refresh ends once the presenter
        // finishes loading.
        binding.refreshLayout.finishRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dp_12 holds 16dp in pixels and becomes the list's top margin.
        val dp_12 = DisplayUtils.dp2px(activity, 16f)
        val dp_15 = DisplayUtils.dp2px(activity, 15f)
        binding = PlatformCommonFragmentListBinding.inflate(inflater)
        mLoadingStatusView = binding.statusView
        binding.getRoot().setBackgroundColor(Color.parseColor("#F5F5F5"))
        val api: JApi = ApiFactory.getInstance().jApi
        presenter = MonthlyExamPresenterImpl(api)
        presenter.onAttach(this)
        // getInt yields 0 for a missing key, and the elvis also covers absent arguments.
        secondCategoryId = arguments?.getInt("extra_secondCategoryId") ?: 0
        categoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(activity).toInt()

        // getLong yields 0 for a missing key, so -1 remains only when there are no arguments at
        // all.
        endTime = arguments?.getLong("extra_endTime") ?: -1

        adapter = MonthlyExamAdapterV2(requireActivity())

        binding.refreshLayout.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener{
            loadData()
        }
        (binding.refreshLayout.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp_12
        binding.refreshLayout.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Every item with a valid adapter position gets 15dp of bottom spacing, while
                // views being removed get none.
                if (position != RecyclerView.NO_POSITION) {
                    outRect.bottom = dp_15
                }
            }
        })

        binding.refreshLayout.setEnableLoadMore(false)

        // Tapping the status view, such as the error or empty state, retries the same request.
        mLoadingStatusView.setOnClickListener {
            loadData()

        }

        // The record set must be ready before loadData, because showPapers reads it when the
        // result arrives.
        recordSet = queryRecordIds()
        initEvent()
        loadData()
        return binding.root
    }
    override fun onDestroyView() {
        // Pairs with onCreateView: the presenter stops calling back and the receiver registered on
        // the activity is released.
        presenter.onDetach()
        activity?.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    override fun onError(throwable: Throwable) {
        mLoadingStatusView.showErrorViewByThrowable(throwable)
        YLog.error(this, " onError ", throwable)
    }

    override fun showLoadingView() {
        // The full loading view appears only when the list is empty, so refreshing keeps existing
        // items visible.
        if (adapter.itemCount == 0) {
            super<AppBaseFragment>.showLoadingView()
        }
    }
}
