/*
 * Shows an estimated-score report for one paper, with a paged comment list beneath it. Launch
 * extras are read in onParseIntent, and loadReportData asks the report presenter (mvpPresenter)
 * for the report. onGetEstimateReportSuccess fills the score header and builds the question-type
 * grid three to a row. It then creates the note presenter with the paper id parsed from that
 * report and requests the first page of comments. The note presenter calls back through the
 * DayExerciseNoteContract.View methods to refill or append the adapter, update likes and show
 * errors. scoreInfo is the shared state: note calls, sharing and the loading-view skip all depend
 * on it having been set first.
 */
package com.lorlanex.android.tiku.estimatescore.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.DoubleClickCheckUtils
import com.lorlanex.android.platform.utils.ProgressDialogUtil
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.ui.question.EstimateReportQuestionItemLayout
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteViewHolder
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.mynote.ThumbUpBean
import com.lorlanex.android.tiku.databinding.ActivityEstimateReportV2Binding
import com.lorlanex.android.tiku.estimatescore.EstimateShareActivity
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateScoreInfo
import com.lorlanex.android.tiku.estimatescore.paper.EstimatePaperActivity
import com.lorlanex.android.tiku.estimatescore.report.note.EstimateNotePresenter
import com.lorlanex.android.tiku.estimatescore.report.note.EstimateReportCommentListAdapter
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.assessment.BaseReportActivity
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCommentEmptyModel
import com.lorlanex.android.tiku.ui.dayexercise.presenter.DayExerciseNoteContract
import com.lorlanex.android.tiku.utils.ToastUtils
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.getNeatString
import com.lorlanex.android.tiku.utils.getSafeDouble
import com.lorlanex.android.tiku.utils.handleFinishLoadMoreData
import com.lorlanex.android.tiku.utils.handleFinishRefreshData
import com.lorlanex.android.tiku.widgets.CustomScrollView
import com.lorlanex.android.tiku.widgets.InputPopupWindow
import com.lorlanex.android.tiku.widgets.ShareImageContentView
import com.yy.android.educommon.log.YLog

class EstimateReportActivity : BaseReportActivity<EstimateReportContract.Presenter<EstimateReportContract.View>>(),
    EstimateReportContract.View, DayExerciseNoteContract.View<QuestionComment> {

    /**
     * The extra keys written by launch are exactly the ones onParseIntent reads back, so renaming
     * a key on one side only leaves that field at its default.
     */
    companion object {
        /**
         * 启动评估报告页面
         * @param popPoster 启动页面后是否直接弹出分享框
         */
        @JvmStatic
        fun launch(
            context: Context,
            boxId: Long,
            esPaperId: String,
            esPaperName: String?,
            popPoster: Boolean = false
        ) {
            Intent(context, EstimateReportActivity::class.java).apply {
                putExtra("extra_es_paperId", esPaperId)
                putExtra("extra_es_paperName", esPaperName)
                putExtra("extra_pop_poster", popPoster)
                putExtra("extra_box_id", boxId)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Assigned in createContentView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEstimateReportV2Binding
    private var esPaperId: String = ""
    private var esPaperName: String = ""
    private var boxId: Long = 0
    private var popPoster = false
    /**
     * Null until the first report arrives; parsePaperId returns 0 and shareReport sends a 0.0
     * score while it is null.
     */
    private var scoreInfo: EstimateScoreInfo? = null

    /**
     * Built in initCommentList; the item decoration in initView reads view types from this field
     * rather than from the RecyclerView's adapter.
     */
    lateinit var adapter: EstimateReportCommentListAdapter
    /**
     * Note presenter, created only after a report arrives, so load-more, like and comment calls
     * made before that do nothing through the safe calls.
     */
    private var presenter: DayExerciseNoteContract.Presenter<QuestionComment>? = null

    /**
     * Each extra falls back to the field's current value when it is absent.
     */
    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        esPaperId = intent.getStringExtra("extra_es_paperId") ?: esPaperId
        boxId = intent.getLongExtra("extra_box_id", boxId)
        esPaperName = intent.getStringExtra("extra_es_paperName") ?: esPaperName
        popPoster = intent.getBooleanExtra("extra_pop_poster", popPoster)
    }

    override fun createContentView(): View {
        binding = ActivityEstimateReportV2Binding.inflate(LayoutInflater.from(this))
        return binding.root
    }

    /**
     * Acts only while isTransparentTheme is true; applyWhiteTheme is its mirror and acts only when
     * it is false.
     */
    override fun applyTransparentTheme() {
        if (isTransparentTheme) {
            titleBar.setLeftTextBackground(R.mipmap.platform_ic_title_bar_back)
            themeManager.changeToWhiteTheme(false)
            titleBar.setTitleTextColor(resources.getColor(android.R.color.black))
            titleBarContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
            StatusBarUtils.setStatusBarLightMode(this, false)
            StatusBarUtils.setStatusBarColor(this, 0)
            updateTitleBarStatus(titleBarMode, false)
        }
    }

    override fun applyWhiteTheme() {
        if (!isTransparentTheme) {
            titleBar.setLeftTextBackground(R.mipmap.platform_ic_title_bar_back)
            themeManager.changeToWhiteTheme(true)
            titleBar.setTitleTextColor(resources.getColor(android.R.color.black))
            titleBarContainer.setBackgroundColor(resources.getColor(android.R.color.white))
            StatusBarUtils.setStatusBarLightMode(this, true)
            updateTitleBarStatus(titleBarMode, true)
        }
    }

    override fun onGetEstimateReportSuccess(estimateScoreInfo: EstimateScoreInfo) {
        YLog.info(this, "keepon onGetEstimateReportSuccess ")

        // Must be set before initNotePresenter and shareReport run, since both derive the paper id
        // or score from it.
        scoreInfo = estimateScoreInfo

        (presenter as? EstimateNotePresenter)?.apply {
            setPaperName(estimateScoreInfo.paperName)
        }


        binding.tvPaperName.text = estimateScoreInfo.paperName
        binding.tvScore.text = estimateScoreInfo.score.getNeatString()
        val espInfo = estimateScoreInfo.espInfo
        espInfo?.apply {
            binding.tvJoinCount.text = "${count}人已参与"
        }

        // 题型得分按每行三个排列
        binding.layoutQuestionTypeScore.removeAllViews()
        // Row under construction; it is added to the container once it holds three items or takes
        // the last item, then reset so the next index starts a new row.
        var itemLayout: LinearLayout? = null
        estimateScoreInfo.questionTypeScoreList?.forEachIndexed { index, questionTypeScore ->
            if (itemLayout == null) {
                itemLayout = LinearLayout(this)
            }
            val item = EstimateReportQuestionItemLayout(this)
            // True at a row's end or on the last item, and the divider is passed as its negation.
            // With 5 scores, index 2 (3 % 3 == 0) and index 4 (last) hide the divider, giving rows
            // [0,1,2] and [3,4].
            val showDivider = index == estimateScoreInfo.questionTypeScoreList?.size?.minus(1) || ((index + 1) % 3 == 0)
            item.setData(questionTypeScore, !showDivider)
            // Each cell takes a third of the container's current measured width, e.g. 1080 px
            // gives 360 px cells.
            val gridItemWidth = binding.layoutQuestionTypeScore.measuredWidth / 3f
            val lp = (LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                width = gridItemWidth.toInt()
            }
            itemLayout?.addView(item, lp)
            // The last-item check flushes a short final row; without it, 4 or 5 items would lose
            // everything after the first row.
            if (itemLayout?.childCount == 3 || index == estimateScoreInfo.questionTypeScoreList?.size?.minus(1)) {
                binding.layoutQuestionTypeScore.addView(itemLayout)
                itemLayout = null
            }
        }
        // The note presenter is created here rather than in initView because its paper id comes
        // from scoreInfo.
        initNotePresenter()
        refreshCommentList()
        if (popPoster) {
            // Cleared before sharing so a later report delivery does not open the share screen
            // again.
            popPoster = false
            shareReport()
        }
    }

    private fun initNotePresenter() {
        // Created once; later reports reuse it, so it keeps the paper id parsed from the first
        // report.
        if (presenter == null) {
            presenter = EstimateNotePresenter(
                ApiFactory.getInstance().jApi,
                parsePaperId()
            ).also {
                it.onAttach(this)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            bottomBar.run {
                btnShare.setOnClickListener { shareReport() }
                // Opens the estimate paper again and finishes this screen, so going back does not
                // return to this report.
                btnReEstimate.setOnClickListener {
                    EstimatePaperActivity.start(
                        it.context,
                        boxId,
                        esPaperId,
                        esPaperName
                    )
                    finish()
                }
            }
            ivBanner.setOnClickListener {
                StatAgent.onClickBanner(
                    it.context, "估分结果页", "",
                    "估分结果页直播banner", "", "1"
                )
                // The banner target URL is taken from preferences on each click.
                AppRouter.openUrl(this@EstimateReportActivity, EduPrefStore.getInstance().getBannerUrl(this@EstimateReportActivity))
            }
        }
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is disabled; paging happens only through load-more, which asks the note
        // presenter for its next page.
        binding.refreshLayout.run {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener { _ ->
                presenter?.getNextPageDataList()
            }
        }
        // Gives the empty-comment item and comment items 16 dp left and right insets, and a bottom
        // inset only when the item is last in the list.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val offset = DisplayUtils.dip2px(this@EstimateReportActivity, 16f)

            val paint = Paint().apply {
                isAntiAlias = true
                color = Color.WHITE
            }

                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    // Without an attached adapter there is no item count to compare against, so no
                    // offset is applied.
                    val adapter = parent.adapter ?: return
                    // View types are layout resource ids, which is why they are compared with
                    // R.layout values.
                    val viewType = this@EstimateReportActivity.adapter.getItemViewType(itemPosition)
                    if (viewType == R.layout.layout_day_exercise_comment_empty || viewType == R.layout.layout_question_comment_item_v2) {
                        outRect.left = offset
                        outRect.right = offset
                        outRect.bottom = if (itemPosition == adapter.itemCount - 1) {
                            offset
                        } else {
                            0
                        }
                    }
                }
            })
        binding.refreshHeader.setBackgroundColor(0)
    }

    /**
     * Sets the title, wires the comment listener into the adapter, then shows an empty placeholder
     * until the first page of comments arrives.
     */
    override fun initCommentList() {
        super.initCommentList()
        setTitleText("估分结果")
        adapter = EstimateReportCommentListAdapter(
            this,
            object : QuestionNoteViewHolder.OnNoteItemEventListener {
                override fun onAddClicked(view: View) {
                    showInputPopup(view)
                }

                override fun onQuestionClick(questionComment: QuestionComment) {
                }

                override fun onCommentLike(questionComment: QuestionComment) {
                    // Repeated taps are dropped; the request asks for the opposite of the
                    // comment's current like state.
                    if (!DoubleClickCheckUtils.isValidClick()) return
                    presenter?.likeComment(UserHelper.getAuthorization(), questionComment.id, !questionComment.isLike)
                }

                override fun onCommentDelete(questionComment: QuestionComment) {
                }

                override fun onCommentItemClick(commentBean: QuestionComment) {
                }
            }
        )
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@EstimateReportActivity)
            adapter = this@EstimateReportActivity.adapter
        }
        addEmptyCommentItem()
    }

    /**
     * This report presenter is separate from the note presenter field; it only loads the score
     * report.
     */
    override fun createPresenter(): EstimateReportContract.Presenter<EstimateReportContract.View> {
        return EstimateReportPresenter(
            ApiFactory.getInstance().retrofitKjApi
        ).also {
            it.onAttach(this)
        }
    }

    override fun onDestroy() {
        // Only the note presenter is detached here.
        presenter?.onDetach()
        super.onDestroy()
    }

    /**
     * Rebuilds the list from scratch: a header empty model first, then each comment tagged with
     * fromType 101. A null list throws at data!!. Load-more stays enabled only while more pages
     * remain.
     */
    override fun onRefreshListData(data: MutableList<QuestionComment>?, isNoMore: Boolean) {
        binding.refreshLayout.handleFinishRefreshData(isNoMore)
        val emptyItem = DayExerciseCommentEmptyModel(false)
        adapter.clearData()
        adapter.addData(emptyItem)
        data!!.forEach {
            it.fromType = 101
            adapter.addData(it)
        }
        adapter.notifyDataSetChanged()
        binding.refreshLayout.setEnableLoadMore(!isNoMore)
    }

    /**
     * Appends to the existing items without re-adding the header model.
     */
    override fun onGetMoreListData(data: MutableList<QuestionComment>?, isNoMore: Boolean) {
        binding.refreshLayout.handleFinishLoadMoreData(isNoMore)
        data!!.forEach {
            it.fromType = 101
            adapter.addData(it)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Stops whichever indicator matches the failed request, then shows the server message for
     * HqException or a generic failure text otherwise.
     */
    override fun onError(isRefresh: Boolean, e: Throwable?) {
        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        if (e is HqException) {
            ToastUtil.showMessage(this, e.message)
        } else {
            ToastUtil.showMessage(this, "加载失败")
        }
    }

    override fun onLikeError(throwable: Throwable) {
        if (throwable is HqException) {
            ToastUtil.showMessage(this, throwable.message)
        } else {
            ToastUtil.showMessage(this, "点赞失败")
        }
    }

    /**
     * Updates the count and flag locally instead of refetching, e.g. 5 likes become 6 on a like
     * and 4 on an unlike; an unknown commentId changes nothing but still redraws.
     */
    override fun onCommentLikeChanged(commentId: Long, thumbUpBean: ThumbUpBean, isLike: Boolean) {
        adapter.datas.filterIsInstance<QuestionComment>().find { it.id == commentId }?.also {
            it.thumb_up_num = if (isLike) it.thumb_up_num + 1 else it.thumb_up_num - 1
            it.isLike = isLike
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCommentSuccess(content: String) {
        ToastUtils.show(this, "评论成功", 0)
        // Reloads the first page so the new comment appears.
        refreshCommentList()
    }

    override fun onCommentError(throwable: Throwable) {
        if (throwable is HqException) {
            ToastUtil.showMessage(this, throwable.message)
        } else {
            ToastUtil.showMessage(this, "评论失败")
        }
    }

    override fun onNoData() {
    }

    override fun onNoMoreData() {
        binding.refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * The popup's saved text is sent as a comment on the parsed paper id; with no note presenter
     * yet, saving does nothing.
     */
    private fun showInputPopup(view: View) {
        InputPopupWindow(view.context, null, object : InputPopupWindow.OnInputSaveListener {
            override fun onInputSaved(text: CharSequence) {
                presenter?.addComment(UserHelper.getAuthorization(), 7, parsePaperId(), text.toString())
            }
        }, "请输入留言内容").run {
            showTextCountLimit = true
            setBackgroundDrawable(BitmapDrawable())
            show()
        }
    }

    private fun refreshCommentList() {
        presenter?.getRefreshDataList()
    }

    /**
     * Load-more is disabled so paging cannot start before any comment page has loaded.
     */
    private fun addEmptyCommentItem() {
        adapter.addData(DayExerciseCommentEmptyModel())
        adapter.notifyDataSetChanged()
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Converts the report's string id; a null report or id gives 0, and a non-numeric id such as
     * "abc" is caught and also gives 0, while "12345" gives 12345.
     */
    private fun parsePaperId(): Long {
        return try {
            scoreInfo?.paperId?.toLong() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Passes the score as a double, 0.0 when it is missing, together with the base class's
     * sharePath.
     */
    private fun shareReport() {
        EstimateShareActivity.start(
            this, scoreInfo?.score?.getSafeDouble() ?: 0.0, sharePath, parsePaperId()
        )
    }

    override fun getScrollView(): CustomScrollView {
        return binding.scrollView
    }

    override fun onActivityReady() {
        super.onActivityReady()
    }

    override fun loadReportData() {
        // Sends the account service's token and the paper id from the launch extras.
        mvpPresenter.requestEstimateReport(
            ServiceFactory.getAccountService().hqToken, esPaperId
        )
    }

    override fun showLoading() {
        ProgressDialogUtil.show(this)
    }

    /**
     * Once a report is shown, reloads keep the content visible instead of replacing it with the
     * full-page loading view.
     */
    override fun showLoadingView() {
        if (scoreInfo != null) {
            return
        }
        super.showLoadingView()
    }

    override fun hideLoading() {
        ProgressDialogUtil.dismiss()
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
    }

    override fun createShareImageView(useLoadImageListener: Boolean): ShareImageContentView? {
        return null
    }
}
