/*
 * Lists the weekly test papers for one second category and one week end time, both read from the
 * arguments that newInstance sets. onCreateView builds the list, attaches a
 * WeeklyTestPresenterImpl, loads the ids of papers the user already has exercise records for, and
 * requests the papers. The presenter answers through showWeeklyTestPapers, which marks a paper as
 * done when its id is in that set. A broadcast with the paper-list update action reloads both the
 * records and the papers. It is registered in onCreateView and unregistered in onDestroyView,
 * where the presenter is also detached.
 */
package com.lorlanex.android.tiku.ui.weeklytest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.page.databinding.PlatformCommonFragmentListBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.tiku.presenter.weeklytest.WeeklyTestContract
import com.lorlanex.android.tiku.presenter.weeklytest.WeeklyTestPresenterImpl
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog

class WeeklyTestFragment : AppBaseFragment(), WeeklyTestContract.View {

    lateinit var presenter: WeeklyTestContract.Presenter

    lateinit var binding: PlatformCommonFragmentListBinding

    lateinit var adapter: WeeklyTestAdapter

    var secondCategoryId: Int? = null

    /**
     * Must be assigned before any papers arrive, because showWeeklyTestPapers reads it.
     */
    private lateinit var recordSet: Set<Long>

    /**
     * Stays -1 only until onCreateView reads the argument.
     */
    var endTime: Long = -1L //本周最后一天手机时间

    /**
     * Collects the chapter-or-paper ids from the current user's records stored under "10". Returns
     * an empty set when there are no records.
     */
    private fun loadRecordIds(): Set<kotlin.Long> {
        val loadRecords =
            ChapterOrPaperExerciseRecordStorage.getInstance().getRecords(UserHelper.getUserId().toString(), "10")
        val recordIds = mutableSetOf<kotlin.Long>()
        loadRecords?.let {
            if (it.size > 0) {
                for (record in it) {
                    Log.e(
                        "TAG",
                        "MonthlyExamFragment loadRecord [] " + record.safeChapterIdOrPaperId + ":"
                    )
                    recordIds.add(record.safeChapterIdOrPaperId)
                }
            }
        }
        Log.e("TAG", "MonthlyExamFragment loadRecord [] " + recordIds.size + ":")
        return recordIds
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentPaddingBottom = DisplayUtils.dip2px(activity, 16f)
        val itemshadowSpace = DisplayUtils.dip2px(activity, 15f)
        binding = PlatformCommonFragmentListBinding.inflate(inflater)
        binding.root.setBackgroundColor(Color.parseColor("#F5F5F5"))
        mLoadingStatusView = binding.statusView
        // Tapping the status view, for example on the error screen, runs the request again.
        mLoadingStatusView.setOnClickListener {
            loadData()
        }
        presenter = WeeklyTestPresenterImpl(ApiFactory.getInstance().jApi)
        presenter.onAttach(this)
        binding.refreshLayout.setEnableLoadMore(false)
        // Without arguments, the category falls back to 0 and the end time to -1.
        secondCategoryId = arguments?.getInt(ARG_PARAM_SECOND_CATEGORY_ID) ?: 0
        endTime = arguments?.getLong(ARG_PARAM_END_TIME) ?: -1L
        adapter = WeeklyTestAdapter(requireActivity())
        binding.refreshLayout.recyclerView.adapter = adapter
        binding.refreshLayout.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = itemshadowSpace
                    outRect.right = itemshadowSpace
                    // 最后一项底部留白
                    if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                        outRect.bottom = contentPaddingBottom
                    }
                }
            }
        )
        // The record ids are loaded before the request so each paper can be marked when the reply
        // arrives.
        recordSet = loadRecordIds()
        loadData()
        initEvent()
        return binding.root
    }

    override fun onDestroyView() {
        presenter.onDetach()
        // Pairs with the registration in initEvent, which runs once per onCreateView.
        activity?.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    private fun initEvent() {
        activity?.registerReceiver(
            updateReceiver,
            IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST")
        )
    }

    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(
                    intent.action,
                    "com.android.tiku.action.UPDATE_PAPER_LIST"
                )
            ) {
                if (adapter != null) {
                    recordSet = loadRecordIds()
                    loadData()
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        YLog.error(this, throwable)
        mLoadingStatusView.showErrorViewByThrowable(throwable)
    }

    private fun loadData() {
        // The listener is set again on every load, and a pull-to-refresh simply repeats this
        // request.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        presenter.getWeeklyTest(
                UserHelper.getAuthorization(),
                secondCategoryId!!,
                endTime
        )
    }

    override fun showLoadingView() {
        // The full loading view appears only while the list is empty, so a refresh keeps the
        // current papers visible.
        if (adapter.itemCount == 0) {
            super<AppBaseFragment>.showLoadingView()
        }
    }

    override fun showWeeklyTestPapers(paperList: List<PaperInfo>?) {
        adapter.clearData()
        // With no papers, a header is still shown: the week's days as its tab names them, from
        // two days before endTime.
        if (paperList == null || paperList.isEmpty()) {
            adapter.addData(
                WeeklyTestTopModel(
                    startTime = endTime - 2 * 24 * 60 * 60 * 1000,
                    endTime = endTime
                )
            )
        } else {
            // The header uses the first paper's own start and end times, and a row for each paper
            // follows.
            paperList.forEachIndexed { index, paperInfo ->
                if (index == 0) {
                    adapter.addData(
                        WeeklyTestTopModel(
                            paperInfo.startTime,
                            paperInfo.endTime
                        )
                    )
                }
                adapter.addData(
                    WeeklyTestModel(
                        paperInfo,
                        recordSet.contains(paperInfo.paperId.toLong())
                    )
                )
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun hideLoadingView() {
        super<AppBaseFragment>.hideLoadingView()
        // Also ends the pull-to-refresh animation, whether the load succeeded or failed.
        binding.refreshLayout.finishRefresh()
    }

    companion object {

        private const val ARG_PARAM_SECOND_CATEGORY_ID = "extra_secondCategoryId"
        private const val ARG_PARAM_END_TIME = "extra_endTime"

        /**
         * The fragment reads the category and end time from these arguments in onCreateView.
         */
        fun newInstance(
            secondCategoryId: Int,
            endTime: Long
        ): WeeklyTestFragment {
            val args = Bundle().apply {
                putInt(ARG_PARAM_SECOND_CATEGORY_ID, secondCategoryId)
                putLong(ARG_PARAM_END_TIME, endTime)
            }
            return WeeklyTestFragment().apply {
                arguments = args
            }
        }
    }
}
