/*
 * Shows one month's papers for a category, where the month comes from the endTime argument, and
 * marks each paper the current user already has a stored exercise record for. onCreateView reads
 * the arguments, builds the presenter, adapter and list spacing, and loads the record ids before
 * the first request. The presenter answers through showPapers, onError and the loading callbacks.
 * Pull-to-refresh, a tap on the status view, and the paper-list update broadcast all send the same
 * request again; the broadcast reloads the record ids first. onDestroyView detaches the presenter
 * and unregisters the receiver that onCreateView registered on the activity.
 */
package com.lorlanex.android.tiku.ui.monthly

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
import com.lorlanex.android.tiku.presenter.monthlyexam.MonthlyExamContract
import com.lorlanex.android.tiku.presenter.monthlyexam.MonthlyExamPresenterImpl
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import java.util.Calendar

class MonthlyExamFragment :AppBaseFragment(), MonthlyExamContract.View {
    lateinit var presenter: MonthlyExamContract.Presenter
    lateinit var binding: PlatformCommonFragmentListBinding
    lateinit var adapter:MonthlyExamAdapter
    var secondCategoryId : Int? = null
    /**
     * Millisecond timestamp, -1 until the arguments are read; only its year and month are sent to
     * the presenter, and it is passed unchanged to every list model.
     */
    var endTime: Long = -1
    /**
     * Paper ids that have a stored record; showPapers reads it, so it must be assigned before the
     * first load finishes.
     */
    private lateinit var recordSet: Set<Long>

    private val refreshReceiver= object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Record ids are reloaded before the list so that the isRecord flags reflect the
            // record that caused the broadcast.
            if (TextUtils.equals(intent.action, "com.android.tiku.action.UPDATE_PAPER_LIST") && adapter != null) {
                recordSet = loadRecordIds()
                loadMonthlyExam()
            }
        }

    }


    /**
     * Also ends the pull-to-refresh animation, so a refresh stops spinning whether the request
     * succeeds or fails.
     */
    override fun hideLoadingView() {
        super<AppBaseFragment>.hideLoadingView()
        binding.refreshLayout.finishRefresh()
    }

    /**
     * A null or empty record list gives an empty set; duplicate ids collapse into one entry.
     */
    private fun loadRecordIds(): Set<Long>{
        var recordList =  ChapterOrPaperExerciseRecordStorage.getInstance()
            .getRecords(UserHelper.getUserId().toString(),"8")
        val recordSet = LinkedHashSet<Long>()
        if (recordList != null && recordList.size > 0) {
            for (record in recordList) {
                val chapterIdOrPaperId = record.safeChapterIdOrPaperId
                recordSet.add(chapterIdOrPaperId)
            }
        }
        return recordSet
    }

    private fun initEvent() {
        getActivity()?.registerReceiver(refreshReceiver, IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"))
    }

    private fun loadMonthlyExam() {
        val cal = Calendar.getInstance();
        cal.timeInMillis = endTime!!

        // The grade value sent with the request is the question category id stored in preferences
        // for this activity.
        val grades  = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this.getActivity()).toInt()
        val authorization = UserHelper.getAuthorization()

        // Calendar.MONTH counts from zero, so a timestamp in March is sent as year and month 3 (2
        // + 1).
        presenter.getMonthlyExam(authorization,
            secondCategoryId!!,
            grades,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1)
    }

    /**
     * On a null or empty list only the empty view is shown, and the adapter keeps whatever items
     * it already held.
     */
    override fun showPapers(paperList : List<PaperInfo>?) {
        if (paperList == null || paperList.isEmpty()) {
            Log.e("TAG","MonthlyExamFragment onGetMonthlyExamSuccess [paperList]:")
            mLoadingStatusView.showEmptyView()
        } else {
            adapter.clearData()

            // The header model always goes first, so the paper items start at adapter position 1.
            var topModel = MonthlyExamTopModel(endTime)
            adapter.addData(topModel)

            for (paperInfo in paperList) {
                // paperId is widened to Long to match the stored ids; for example, a paper with id
                // 42 is flagged when 42 is in recordSet.
                val isRecord = recordSet.contains(paperInfo.paperId.toLong())
                var model = MonthlyExamModel(paperInfo, isRecord, endTime)
                adapter.addData(model)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val topDecoration = DisplayUtils.dip2px(activity, 16f)
        val contentDecoration = DisplayUtils.dip2px(activity, 15f)

        binding = PlatformCommonFragmentListBinding.inflate(inflater)
        mLoadingStatusView = binding.statusView
        binding.root.setBackgroundColor(Color.parseColor("#F5F5F5"))

        var apiFactory = ApiFactory.getInstance()
        presenter = MonthlyExamPresenterImpl(apiFactory.getJApi())
        presenter.onAttach(this)

        var bundle = arguments
        // With no arguments the category id falls back to 0 and endTime to -1.
        secondCategoryId = bundle?.getInt("extra_secondCategoryId") ?: 0
        endTime = bundle?.getLong("extra_endTime") ?: -1

        // The adapter has to exist before any request starts, because showLoadingView reads its
        // item count.
        adapter = MonthlyExamAdapter(activity!!)
        binding.refreshLayout.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener({
            loadMonthlyExam ()
        })

        // The list gets a 16dp top margin; the decoration below adds 15dp on each side and 16dp
        // under every item.
        var layoutParams = binding.refreshLayout.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topDecoration.toInt()
        binding.refreshLayout.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 左右留出内容边距，条目之间留出间隔
                outRect.set(contentDecoration.toInt(), 0, contentDecoration.toInt(), topDecoration.toInt())
            }
        })

        // The whole month arrives in one response, so load-more is turned off and only
        // pull-to-refresh remains.
        binding.refreshLayout.setEnableLoadMore(false)
        // A tap on the status view, such as the error or empty view, repeats the same request.
        mLoadingStatusView.setOnClickListener(View.OnClickListener {
                loadMonthlyExam ()
        })

        // Loaded before the first request so that showPapers can flag papers as soon as the
        // response arrives.
        recordSet = loadRecordIds()

        initEvent()

        loadMonthlyExam()

        return binding.root
    }

    /**
     * The receiver is unregistered from the same activity it was registered on in initEvent.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        getActivity()?.unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    override fun onError(throwable: Throwable) {
        mLoadingStatusView.showErrorViewByThrowable(throwable)
        YLog.error(this, " onError ", throwable)
    }

    /**
     * The full-screen loading view appears only while the list is empty, so a refresh keeps the
     * existing items visible.
     */
    override fun showLoadingView() {
        if (adapter.itemCount == 0) {
            super<AppBaseFragment>.showLoadingView()
        }
    }

    companion object {

        /**
         * The argument keys must match the ones onCreateView reads; selectTime becomes endTime.
         */
        @JvmStatic
        fun create(secondCategoryId : Int, selectTime : Long): MonthlyExamFragment {
            var bundle = Bundle()
            bundle.putInt("extra_secondCategoryId", secondCategoryId)
            bundle.putLong("extra_endTime", selectTime)
            var instance = MonthlyExamFragment()
            instance.arguments = bundle
            return instance
        }
    }

}
