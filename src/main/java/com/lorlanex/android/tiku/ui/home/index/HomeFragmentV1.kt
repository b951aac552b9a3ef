/*
 * Runs a home page screen: it asks a presenter for a page model and shows its sections through a
 * HomeAdapter in a RecyclerView. onAttach reads the arguments and builds the presenter, the
 * refresh handler and the adapter. onViewCreated, pull-to-refresh and some bus messages call
 * loadPageModel, which attaches the presenter and requests data. The presenter answers through the
 * view callbacks, and each callback pushes its result into the adapter. A one-second loop on
 * uiHandler redraws the exam and mock lists. Submitting a mock exam leads to onMockSubjectLoaded,
 * which sets an alarm, a calendar reminder or both, depending on how far off the start time is.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.tiku.architect.model.PaperInfo
import androidx.recyclerview.widget.RecyclerView
import com.velrono.data.DataApiFactory
import com.zaltenex.newclass.message.LogicMessage
import com.zaltenex.newclass.message.LogicType
import com.lorlanex.android.examchannel.model.GiftModelManager
import com.lorlanex.android.platform.utils.ActivitiesStack
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtil
import com.lorlanex.android.platform.utils.permission.CalendarReminderUtils
import com.lorlanex.android.platform.utils.permission.PermissionDelegate
import com.lorlanex.android.platform.widgets.CommonDialog
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.HistoryExamActivity
import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.FragmentHomeV1Binding
import com.lorlanex.android.tiku.estimatescore.categorylist.EstimateCategoryActivity
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.storage.bean.QuestionBox
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.challengequestions.ChallengeHomeActivity
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.ui.essence.EssenceChapterActivity
import com.lorlanex.android.tiku.activity.ExerciseRecordActivity
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.model.MsgPopBeanManager
import com.lorlanex.android.tiku.ui.home.index.model.WeChatSaleBeanManager
import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.lorlanex.android.tiku.ui.material.MaterialGroupDetailActivity
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockCalendarInfo
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockCategoryViewHolder
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.yy.android.educommon.log.YLog
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeExamGroupViewHolder

/**
 * Serves as the MVP view, as the exam group button listener and as the chapter click interceptor;
 * createAdapter hands the fragment itself to the adapter for the last two roles.
 */
open class HomeFragmentV1 : AppBaseFragment(),
    HomeFragmentContract.IHomeFragmentMvpView, HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener,
    IChapterExerciseClickIntercept {

    /**
     * A parent fragment that implements this gets the list's scroll state changes, passed on by
     * the scroll listener added in onCreateView.
     */
    interface IHomeFragmentScrollListener {
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    }

    /**
     * The parent is reached through a safe cast, so a parent that doesn't implement this gets no
     * calls and nothing fails.
     */
    interface IHomeIndexSubFragmentCallback {
        fun onParentEntranceChanged(isEntrance: Boolean)
        fun onParentRefreshed();
    }

    /**
     * Read from the arguments in onAttach and replaced by setQuestionBoxes; while it is 0,
     * loadPageModel skips the material lookup.
     */
    protected var categoryId = 0

    /**
     * 小Tab分类ID
     */
    protected var secondCategoryId = 0

    /**
     * 套餐ID
     */
    protected var boxId: Long = 0

    /**
     * 菜单ID
     */
    protected var materialId: Long = 0

    // 顶级页面标题
    protected var pageTitle: String? = null

    companion object {
        /**
         * Writes the same three keys that onAttach reads back; the keys must stay matched on both
         * sides.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            categoryId: Int = 0, boxId: Long = 0,
            pageTitle: String? = null
        ): HomeFragmentV1 {
            val fragment = HomeFragmentV1()
            val args = Bundle()
            args.putInt("extra_category_id", categoryId)
            args.putString("extra_page_title", pageTitle)
            args.putLong("extra_box_id", boxId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in onAttach and handed to the adapter; onDestroyView drops every callback and
     * message on it.
     */
    protected lateinit var mRefreshHandler: Handler
    protected lateinit var binding: FragmentHomeV1Binding
    private lateinit var presenter: HomeFragmentContract.IHomeFragmentMvpPresenter<HomeFragmentContract.IHomeFragmentMvpView>
    protected lateinit var adapter: HomeAdapter
    /**
     * Exists only between onCreateView and onDestroyView; message 1 on it drives the one-second
     * list redraw loop.
     */
    private var uiHandler: AppBaseFragment.UIHandler? = null
    /**
     * Set before the reminder dialog is shown and read when OK is tapped, so the click uses the
     * info set most recently.
     */
    private var pendingCalendarInfo: MockCalendarInfo? = null
    private var scrollListener: IHomeFragmentScrollListener? = null

    /**
     * 收到章节记录刷新消息时标记为true，
     * 进入onResume检测到为true则刷新
     */
    private var needRefreshChapterRecord = false

    //微信openid
    private var openId: String? = null
    private val mockTitle = "万人模考"
    /**
     * Posted with a delay in onViewCreated and removed by both the success and the failure
     * callback of the page load.
     */
    private val showRefreshSpinner = Runnable { binding.refreshLayout.isRefreshing = true }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is done once here, so the scroll listener later calls the parent without
        // checking its type again.
        if (parentFragment is IHomeFragmentScrollListener) {
            scrollListener = parentFragment as IHomeFragmentScrollListener
        }
        val arguments = arguments
        if (arguments != null) {
            categoryId = arguments.getInt("extra_category_id", 0)
            pageTitle = arguments.getString("extra_page_title")
            boxId = arguments.getLong("extra_box_id")
        }
        // The adapter is built last on purpose: createAdapter reads categoryId, secondCategoryId,
        // mRefreshHandler and pageTitle, and all of them are set above.
        presenter = createPresenter(context)
        mRefreshHandler = Handler()
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategory(context)
        // A second category that was never stored becomes -1, and loadPageModel then returns
        // without loading; a stored "12" becomes 12.
        this.secondCategoryId = if (secondCategoryId.isEmpty()) -1 else secondCategoryId.toInt()
        this.adapter = createAdapter(context)
    }

    /**
     * Feature taps go to openFeature and activity items to openActivityItem; the two-argument
     * lambda ignores its arguments and only tells the parent it is not at the entrance.
     */
    open fun createAdapter(context: Context): HomeAdapter {
        return HomeAdapter(context, this.categoryId, this.secondCategoryId,
            mRefreshHandler,
            { homeFeatureModel ->
                openFeature(
                    context,
                    homeFeatureModel
                )
            },
            { item -> openActivityItem(context, item) },
            this,
            { _, _ -> notifyParentNotEntrance() },
            this,
            pageTitle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any exception while the view is set up goes to YLog, to the Bugly log and to a
        // caught-exception report, and is not rethrown.
        try {
            binding = FragmentHomeV1Binding.inflate(inflater, container, false)
            binding.recyclerView.layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
            binding.recyclerView.addItemDecoration(createItemDecoration())
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollListener?.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
            binding.refreshLayout.setColorSchemeResources(R.color.theme_primary_color)
            // Pull-to-refresh loads with isRefresh true, so a successful reload also notifies the
            // parent fragment.
            binding.refreshLayout.setOnRefreshListener {
                loadPageModel(true)
            }
            uiHandler = AppBaseFragment.UIHandler(this)
            // These observers are tied to viewLifecycleOwner and stop when the view is destroyed;
            // each change triggers only a partial adapter refresh, not a page reload.
            WeChatSaleBeanManager.getInstance().getSaleBeanLiveData().observe(viewLifecycleOwner) {
                adapter.refreshWeChatSale()
            }
            MsgPopBeanManager.getInstance().getMsgPopLiveData().observe(viewLifecycleOwner) {
                adapter.refreshMsgPop()
            }
            GiftModelManager.getInstance().getGiftLiveData().observe(viewLifecycleOwner) {
                adapter.refreshGift()
            }
        } catch (e: Exception) {
            YLog.error(this, "HomeFragmentV1 onCreateView error: ", e);
            BuglyLog.e("HomeFragmentV1", e.message ?: "", e);
            CrashReport.postCatchedException(e)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter so its callbacks stop reaching a dead view; loadPageModel
        // attaches it again on the next load.
        presenter.onDetach()
        // Clears pending messages and then nulls the handler, so onHandleMessage can't post the
        // next one-second tick.
        uiHandler?.removeMessages(1)
        uiHandler?.removeMessages(2)
        uiHandler = null
        mRefreshHandler.removeCallbacksAndMessages(null)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration {
        return HomeMallItemDecoration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load passes false, so the parent is not told about entrance or refresh for it.
        loadPageModel(false)
        // Shows the spinner after 300 ms rather than at once. A load that finishes within that
        // time cancels it, so the spinner is not turned on afterwards.
        view.postDelayed(showRefreshSpinner, 300)
    }

    /**
     * Uses the id of the first box chosen for the current second category, or 0 if none is chosen,
     * and reloads only the chapter record, not the whole page.
     */
    private fun requestBoxData() {
        val currentBox = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(context, secondCategoryId)
        val boxId = if (currentBox.isNullOrEmpty()) 0L else currentBox[0].id
        val token = UserHelper.getAuthorization()
        presenter.loadChapterRecord(materialId, boxId, token, categoryId)
    }


    /**
     * Cancels the delayed spinner, so a load that finishes within 300 ms never shows it. Then it
     * replaces the adapter's pairs and redraws the whole list.
     */
    override fun onPageModelLoaded(model: HomePageModel, isRefresh: Boolean) {
        view?.removeCallbacks(showRefreshSpinner)
        binding.refreshLayout.isRefreshing = false
        val list = model.pairs
        adapter.setMPairs(list)
        adapter.notifyDataSetChanged()
        if (adapter.hasExamList() || adapter.hasMockExamList()) {
            // Removing before sending keeps a single one-second loop running, even when a page
            // loads several times.
            uiHandler?.removeMessages(1)
            uiHandler?.sendEmptyMessage(1)
        }
        // Only refresh loads notify the parent; the parent gets entrance true and then a refreshed
        // call.
        if (isRefresh) {
            notifyParentEntrance(true)
            notifyParentRefreshed()
        }
    }

    override fun onChapterRecordLoaded(homeChapterRecordModel: HomeChapterRecordModel) {
        adapter.setChapterRecord(homeChapterRecordModel)
    }

    override fun onExamGroupLoaded(group: List<List<PaperInfo>>) {
        adapter.setExamGroup(group)
    }

    override fun onMockExamLoaded(examBean: MockSubjectBean) {

    }

    override fun onMockExamCategoryRefreshed(homeClassifyExamModel: HomeClassifyExamModel) {
        adapter.setClassifyExam(homeClassifyExamModel)
    }

    override fun onUrlReceived(url: String) {

    }

    override fun onGetPageModelFailure(throwable: Throwable) {
        YLog.error(this, "onGetPageModelFailure: ", throwable)
        view?.removeCallbacks(showRefreshSpinner)
        binding.refreshLayout.setRefreshing(false)
    }

    /**
     * Updates the bean in place: the reservation flag is set to 1 and the count goes up by one,
     * for example 99 to 100. Then the mock list is redrawn from it.
     */
    override fun onReservationSuccess(homeExamCardBean: HomeExamCardBean) {
        homeExamCardBean.isReservation = 1
        homeExamCardBean.reservationNum = homeExamCardBean.reservationNum + 1
        adapter.refreshMockExamList()
    }

    override fun onApplyWeeklyExamFailure(throwable: Throwable) {
        YLog.error(this, "onApplyWeeklyExamFailure: ", throwable)
        ToastUtil.showMessage(requireContext(), throwable.message)
    }

    /**
     * Runs after a mock exam is applied for. A resit starts the exam at once. Otherwise, when the
     * start is still ahead, the time left picks one branch: over 30 min (1,800,000 ms), 10 to 30
     * min (600,000 ms), or under 10 min. When the start has already passed, only the progress is
     * updated.
     */
    override fun onMockSubjectLoaded(mockSubjectListBean: MockSubjectBean) {
        adapter.updateExamGroupProgress()
        if (mockSubjectListBean.isResitApply()) {
            activity?.let {
                val mockExam = mockSubjectListBean.toMockExam()
                MockCategoryViewHolder.startMockExam(requireActivity(), mockExam)
            }
        } else {
            val now = System.currentTimeMillis()
            if (now < mockSubjectListBean.mockStartTime) {
                if (mockSubjectListBean.mockStartTime - now > 1000 * 60 * 30) {
                    // With a start 45 min away, the alarm fires 30 min before it, that is 15 min
                    // from now, and the dialog below offers a calendar reminder.
                    scheduleMockExamAlarm(mockSubjectListBean.mockStartTime - 1000 * 60 * 30)
                    //超过半个小时，提示用户添加日历提醒
                    val description = "$mockTitle" + "马上就要开始了，千万不要错过哦~"
                    // The reminder is set for 10 minutes before the start, with an alarm.
                    pendingCalendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒", description, mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime, 10, true
                    )
                    activity?.let {
                        CommonDialog.Builder(requireActivity())
                            .setMessage("我们将会在开考前提醒您参加考试，注意手机提醒哦~")
                            .setPositiveButton(
                                R.string.ok,
                                object : CommonDialog.OnButtonClickListener {
                                    override fun onClick(dialog: CommonDialog?, which: Int) {
                                        // Reads the field at click time rather than capturing the
                                        // local value.
                                        addCalendarByPermission(pendingCalendarInfo)
                                    }
                                }
                            ).show()
                    }

                } else if (mockSubjectListBean.mockStartTime - now > 1000 * 60 * 10) {
                    //提示用户添加日历提醒
                    val description = "$mockTitle" + "马上就要开始了，千万不要错过哦~"
                    pendingCalendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒", description, mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime, 10, true
                    )
                    CommonDialog.Builder(requireActivity())
                        .setMessage("我们将会在开考前提醒您参加考试，注意手机提醒哦~")
                        .setPositiveButton(
                            R.string.ok,
                            object : CommonDialog.OnButtonClickListener {
                                override fun onClick(dialog: CommonDialog?, which: Int) {
                                    addCalendarByPermission(pendingCalendarInfo)
                                }
                            }
                        ).show()
                } else {
                    //距开考不足十分钟，直接添加日历提醒
                    val description = "$mockTitle" + "马上就要开始了，千万不要错过哦~"
                    // With under 10 minutes left, the calendar event is added without asking, with
                    // 0 reminder minutes and no alarm.
                    pendingCalendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒", description, mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime, 0, false
                    )

                    addCalendarByPermission(pendingCalendarInfo)
                }

            }

        }
    }

    /**
     * Reserves the exam with the user's passport; a success comes back through
     * onReservationSuccess and a failure through onRequestFailure or onSubmitFailure.
     */
    override fun onExamCardAction(bean: HomeExamCardBean) {
        val passport = UserHelper.getUserPassport(requireContext())
        presenter.reserveExam(passport, categoryId, secondCategoryId, bean)
    }

    override fun onMockSubjectSubmit(examBean: MockSubjectBean) {
        // The presenter's answer arrives in onMockSubjectLoaded, which handles the alarm and
        // calendar flow.
        val passport = UserHelper.getUserPassport(context)
        presenter.applyMockExam(passport, examBean)
    }

    override fun onCountDownChanged(countDownDay: Int) {

    }

    override fun onError(throwable: Throwable) {

    }

    override fun onRequestFailure(throwable: Throwable) {
        ToastUtil.showMessage(context, throwable.message)
    }

    override fun onSubmitFailure(throwable: Throwable) {
        ToastUtil.showMessage(context, throwable.message)
    }

    /**
     * A stored openId makes openActivityItem open the in-app detail page instead of the mini
     * program.
     */
    override fun onOpenIdReceived(openId: String) {
        this.openId = openId
    }

    open fun notifyParentNotEntrance() {
        notifyParentEntrance(false)
    }

    private fun notifyParentEntrance(isEntrance: Boolean) {
        (parentFragment as? IHomeIndexSubFragmentCallback)?.onParentEntranceChanged(isEntrance)
    }

    private fun notifyParentRefreshed() {
        (parentFragment as? IHomeIndexSubFragmentCallback)?.onParentRefreshed()
    }

    /**
     * Handles CommonMessage events by type. Some trigger a delayed reload, some set a flag for
     * onResume, and the rest update the adapter in place.
     */
    fun onEventMainThread(msg: CommonMessage) {
        when (msg.type) {
            CommonMessage.Type.ON_UPDATE_MATERIAL_LIST -> {
                loadPageModel(false)
            }

            CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL -> {
                (msg.getExtra("extra_category_id"))?.let {
                    // Matches only an Int extra that equals this page's category. The reload is
                    // delayed by 500 ms and runs as a refresh.
                    if (it is Int && it == categoryId) {
                        binding.root.postDelayed(Runnable { loadPageModel(true) }, 500)
                    }
                }
            }
            CommonMessage.Type.HOME_EXAM_GROUP_MOCK_SUBMIT_PAPER -> {
                val paperId = msg.getExtra("extra_paper_id");
                val userAnswerId = msg.getExtra("extra_user_answer_id");
                adapter.onPaperSubmitted(msg.type, paperId, userAnswerId);
            }
            CommonMessage.Type.HOME_CHAPTER_RECORD_REFRESH -> {
                (msg.getExtra("extra_category_id"))?.let {
                    // Compares by string, so an extra of Int 5 or String "5" both match category
                    // 5. The reload waits for onResume, which calls requestBoxData.
                    if (it.toString() == categoryId.toString()) {
                        needRefreshChapterRecord = true
                        YLog.info(
                            this,
                            "keepon onEventMainThread needRefreshChapterRecord = true mCategoryId=$categoryId"
                        )
                    }
                }
            }
            CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS,
            CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS -> {
                val paperId = msg.getExtra("extra_paper_id");
                adapter.updateExamGroupProgress(msg.type, paperId)
            }

            CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER -> {
                val paperId = msg.getExtra("extra_paper_id")
                // The monthly message is compared with the adapter's group paper id 1, and the
                // weekly message below with id 2. Only a match reloads the exam group, after 600
                // ms.
                if (paperId?.toString() == adapter.getExamGroupPaperId(1)) {
                    binding.root.postDelayed(Runnable {
                        val token = UserHelper.getAuthorization()
                        presenter.loadExamGroup(token, categoryId, secondCategoryId)
                    }, 600)
                }
            }

            CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER -> {
                val paperId = msg.getExtra("extra_paper_id")
                if (paperId?.toString() == adapter.getExamGroupPaperId(2)) {
                    binding.root.postDelayed(Runnable {
                        val token = UserHelper.getAuthorization()
                        presenter.loadExamGroup(token, categoryId, secondCategoryId)
                    }, 600)
                }
            }
            CommonMessage.Type.ON_DAY_EXERCISE_QUESTION_COUNT_CHANGED ->
                adapter.refreshDayExercise()
            else -> {}
        }
    }

    @Suppress("unused")
    open fun onEventMainThread(msg: LogicMessage) {
        when (msg.type) {
            LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE -> {
                // Both extras are read as Int. The adapter updates the live id only when the
                // message's second category matches this page's.
                val secondCategoryId = msg.getExtra("secondCategoryId") as Int
                val liveId = msg.getExtra("liveId") as Int
                if (secondCategoryId == this.secondCategoryId) {
                    adapter.updateLiveSubscribeState(liveId)
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {}
        }
    }

    // AppBaseFragment and the view contract both have these; the fragment's own ones are used.
    override fun showLoading() = super<AppBaseFragment>.showLoading()

    override fun hideLoading() = super<AppBaseFragment>.hideLoading()

    /** The exam's boxes (subjects) changed: the chosen one becomes the page's box and category and the page loads again. */
    fun setQuestionBoxes(questionBoxes: List<QuestionBox>) {
        // Takes the first selected box; a null id or category becomes 0. A changed category resets
        // materialId so that loadPageModel looks it up again. If no box is selected, the values
        // stay the same but the page still reloads.
        questionBoxes.firstOrNull { it.isSelected == true }?.let {
            boxId = it.id ?: 0L
            val newCategoryId = it.category_id ?: 0
            if (newCategoryId != categoryId) {
                materialId = 0
            }
            categoryId = newCategoryId
        }
        // Before the view exists, only the fields are updated; onViewCreated then loads with them.
        if (view != null) {
            loadPageModel(true)
        }
    }

    fun isAdapterInitialized(): Boolean {
        // Lets callers check the lateinit adapter before using it, since it is only set in
        // onAttach.
        return this::adapter.isInitialized
    }

    open fun createPresenter(context: Context): HomeFragmentContract.IHomeFragmentMvpPresenter<HomeFragmentContract.IHomeFragmentMvpView> {
        val jApi = ApiFactory.getInstance().jApi
        val tikuApi = ApiFactory.getInstance().tikuApi
        val serverApi = DataApiFactory.getInstance().serverApi
        val otherApi = DataApiFactory.getInstance().otherjApi
        // The disk cache is built on the application context, so it is not bound to the host
        // activity.
        val cache = SimpleDiskLruCache.newInstance(context.applicationContext)
        return HomeFragmentPresenter(context, jApi, tikuApi, serverApi, otherApi, cache)
    }

    /**
     * Message 1 redraws the exam and mock lists that are present and then posts itself again 1000
     * ms later. The loop ends only when onDestroyView removes the message and nulls uiHandler.
     */
    override fun onHandleMessage(fragment: AppBaseFragment?, msg: Message?) {
        if (msg == null) {
            return
        }
        when (msg.what) {
            1 -> {
                //刷新考试列表
                if (adapter.hasExamList()) {
                    adapter.refreshExamList()
                }
                //刷新模考列表
                if (adapter.hasMockExamList()) {
                    adapter.refreshMockExamList()
                }
                uiHandler?.sendEmptyMessageDelayed(msg.what, 1000L)
            }
            else -> {}
        }
    }

    /**
     * Returns early when detached from a context. It reads the second category again on every call
     * and stops if it is -1.
     */
    fun loadPageModel(isRefresh: Boolean) {
        val context = this.context ?: return
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategory(context)
        this.secondCategoryId = if (secondCategoryId.isEmpty()) -1 else secondCategoryId.toInt()
        if (this.secondCategoryId == -1) return
        // Without a material id, the first stored material of the category is used; for category 7
        // with materials [42, 50], materialId becomes 42.
        if (materialId <= 0 && categoryId > 0) {
            val materialList = MaterialeStorage.getInstance().getMaterialesByCategoryId(categoryId.toString())
            if (materialList != null && materialList.size > 0) {
                materialId = materialList[0].id.toLong()
            }
        }
        // Attached before each request because onDestroyView detaches it; results then go to the
        // callbacks above.
        presenter.onAttach(this)
        val token = UserHelper.getAuthorization()
        val appId = Manifest.getAppId(context)
        presenter.loadHomePageModel(
            token,
            boxId,
            this.secondCategoryId,
            categoryId,
            materialId,
            appId,
            isRefresh
        )
    }

    override fun onResume() {
        super.onResume()
        // Handles a chapter-record refresh flagged by a bus message only once, and only when the
        // page resumes.
        if (needRefreshChapterRecord) {
            requestBoxData()
            needRefreshChapterRecord = false
        }
    }

    /**
     * Lets the activity on top of the stack decide about the click; any other top activity allows
     * it.
     */
    override fun interceptClick(activity: Activity): Boolean {
        val topActivity = ActivitiesStack.getInstance().getTopActivity()
        return if (topActivity is IChapterExerciseClickIntercept) {
            topActivity.interceptClick(activity)
        } else {
            false
        }
    }

    open fun openActivityItem(context: Context, item: ActivityListRes.DataBean.ListBean) {
        // Without an openId, it opens the mini program. The query holds the user id, the activity
        // id, groupSource=8, the token and then the web id with an added '&'. With web id "w1" the
        // query ends "...&token=T&w1".
        if (openId.isNullOrBlank()) {
            var webId = Manifest.getWebId(context)
            if (!webId.isNullOrEmpty()) {
                webId = "&$webId"
            }
            WxShareUtil.openMiniProgram(
                context,
                Manifest.getWxAppId(context), "gh_placeholder",
                "pages/activity/activity?hquid=" + UserHelper.getUserId() + "&activityId=" +
                        item.id + "&groupSource=8&token=" + UserHelper.getAuthorization() + webId
            )
        } else {
            MaterialGroupDetailActivity.start(
                context, openId ?: "",
                item.categoryId, item.id
            )
        }
    }

    open fun openFeature(context: Context, homeFeatureModel: HomeFeatureModel) {
        // Chooses the screen by the feature's icon resource; an icon not listed here does nothing.
        when (homeFeatureModel.iconRes) {
            R.mipmap.home_ic_feature_day_exercise -> {
                SelectQuestionNumberForDayExerciseActivity.start(context)
            }

            R.mipmap.home_ic_feature_real -> {
                HistoryExamActivity.start(activity)
            }

            R.mipmap.home_ic_feature_wrong -> {
                getActivity()?.let {
                    it.startActivity(
                        Intent(getActivity(), MyWrongQuestionActivity::class.java)
                    )
                }
            }

            R.mipmap.home_ic_feature_challenge -> {
                activity?.let { ChallengeHomeActivity.start(it) }
            }

            R.mipmap.home_ic_feature_ar -> {
                val intent = Intent()
                // Starts the activity by its class name through an explicit component, so it needs
                // no compile-time reference to the class.
                val componentName = ComponentName(context, "com.android.tiku.fireman.UnityPlayerActivity")
                intent.component = componentName
                context.startActivity(intent)
            }

            R.mipmap.home_ic_feature_wan_ren -> {
                activity?.let { MockExamActivity.start(it, null) }
            }

            R.mipmap.home_ic_feature_record -> {
                activity?.let { ExerciseRecordActivity.start(it) }
            }

            R.mipmap.home_ic_feature_essence -> {
                EssenceChapterActivity.start(context)
            }

            R.mipmap.home_ic_feature_estimate_score -> {
                EstimateCategoryActivity.launch(context, secondCategoryId)
            }
        }
    }

    private fun scheduleMockExamAlarm(timeInMillis: Long) {
        // The broadcast action is the package name plus ".MOCK_EXAM_NOTIFICATION", and it is
        // limited to this package. Request code 1 and the same intent give back the same
        // PendingIntent, so a new call replaces the alarm set before.
        val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent =
            Intent(activity?.packageName + ".MOCK_EXAM_NOTIFICATION")
        intent.setPackage(activity?.packageName)
        //闹钟触发时发送的广播
        val pendingIntent = PendingIntent.getBroadcast(
            activity?.applicationContext, 1, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP measures time by the wall clock, like System.currentTimeMillis, and wakes the
        // device when the alarm fires.
        alarmManager[AlarmManager.RTC_WAKEUP, timeInMillis] = pendingIntent
    }

    /**
     * Does nothing for null info or when the host activity is not a PermissionDelegate. The event
     * is added only after the calendar permission is granted.
     */
    private fun addCalendarByPermission(info: MockCalendarInfo?) {
        if (info == null) {
            return
        }
        if (activity != null && activity is PermissionDelegate) {
            (activity as PermissionDelegate)
                .addCalendarByCheckPermission(object :
                    PermissionDelegate.OnPermissionAndDeniedGrantListener {
                    override fun onDenied(shouldShowRequestPermissionRationale: Boolean): Boolean {
                        return true
                    }

                    override fun onGrant() {
                        addCalendarEvent(info)
                    }
                })
        }
    }

    private fun addCalendarEvent(info: MockCalendarInfo) {
        // An IllegalArgumentException from the calendar helper is only logged; the user sees no
        // message.
        try {
            CalendarReminderUtils.addCalendarEvent(
                context,
                info.title, info.description, info.startTime, info.endTime, info.remindMinutes, info.hasAlarm
            )
        } catch (e: IllegalArgumentException) {
            YLog.error(this, "addCalendarEvent: ", e);
        }
    }
}
