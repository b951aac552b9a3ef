/*
 * Builds the shared report screen for exercise and paper reports: the answer card list, a
 * knowledge-point summary, a bottom area that shows either a weakness-advice card or a sale card,
 * and a back-press prompt to view the analysis. Subclasses supply a BaseReportDataConverter and
 * call setupAnswerCardGroup. Knowledge reports come back from the presenter and may arrive before
 * the converter is set. In that case they are held in pendingKnowledgeReports and bound when
 * setupAnswerCardGroup runs. Advice and sale data arrive through separate callbacks, and each
 * arrival re-runs updateBottomViews, so the bottom layout is correct whichever of the two lands
 * first.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.response.GoodsGroupRes
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.platform.widgets.CheckboxDialog
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardGroupAdapter
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo
import com.lorlanex.android.tiku.databinding.ActivityExerciseReportV2Binding
import com.lorlanex.android.tiku.dataconverter.report.BaseReportDataConverter
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.storage.sp.PrefUtils
import com.lorlanex.android.tiku.ui.assessment.BaseReportActivity
import com.lorlanex.android.tiku.ui.assessment.model.ReportKnowledgeModel
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.ui.report.knowledge.ReportKnowledgeAdapter
import com.lorlanex.android.tiku.ui.report.knowledge.presenter.ReportKnowledgeContract
import com.lorlanex.android.tiku.ui.report.knowledge.presenter.ReportKnowledgePresenter
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.CustomScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yy.android.educommon.log.YLog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 报告页面的基类v2版本，抽取公共的部分
 */
abstract class ExerciseAndPaperReportBaseActivityV2<P : MvpPresenter<out MvpView>> :
        BaseReportActivity<P>(), View.OnClickListener,
        ReportKnowledgeContract.View,
        ReportKnowledgeAnswerCardItemManager.AnswerCardItemClickListener {
    /**
     * Assigned only in createContentView, so any access before the content view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityExerciseReportV2Binding

    /**
     * Read by the wrong-analysis click. When it is null or empty that click opens nothing,
     * although it still counts as an analysis click.
     */
    var wrongQuestionIds: List<Long>? = null

    /**
     * If this is still null when knowledge reports arrive, binding is deferred rather than
     * dropped.
     */
    var dataConverter: BaseReportDataConverter? = null
    var knowledgePresenter: ReportKnowledgeContract.Presenter<ReportKnowledgeContract.View>? = null
    private var paperAdviceInfo: PaperAdviceInfo? = null
    // 知识点报告早于数据转换器返回时暂存
    private var pendingKnowledgeReports: List<KnowledgeReportsBean>? = null

    /**
     * Once true, shouldInterceptBack returns false, so the back prompt is never shown after the
     * user has opened any analysis.
     */
    var mAnalysisClicked = false

    /**
     * Back interception only applies when this is true; it stays false unless the launching intent
     * sets it.
     */
    var fromExercise = false

    override fun onParseIntent(intent: Intent) {
        super.onParseIntent(intent)
        // The current value is the default, so a missing "extra_fromExercise" extra leaves it
        // false.
        fromExercise = intent.getBooleanExtra("extra_fromExercise", fromExercise)
    }

    /**
     * Default does nothing; getTrialCourse delivers its successful result here for subclasses to
     * override.
     */
    open fun onGetTrialCourseSuccess(trialCourseList: List<GoodsGroupListBean>) {}
    /**
     * Stores the advice, then recomputes which bottom card is visible, since the sale data may
     * already be present.
     */
    override fun onGetPaperAdviceSuccess(paperAdviceInfo: PaperAdviceInfo) {
        paperAdviceInfo.let {
            this.paperAdviceInfo = it
        }
        updateBottomViews()
    }

    
    override fun getScrollView(): CustomScrollView {
        return binding.scrollView
    }

    /**
     * The adapter gets the converter's answer card pairs, and tapping a question opens its
     * analysis at childIndex with mode 1. The wrong-analysis button is enabled only when the
     * converter reports at least one wrong question id. Reports that arrived before this call are
     * bound last, because binding needs the converter's question map.
     */
    protected fun setupAnswerCardGroup(exerciseReportDataConverter: BaseReportDataConverter) {
        //初始化展开折叠答题卡模块
        binding.rvAnswerCard.setLayoutManager(LinearLayoutManager(this))
        val adapter = AnswerCardGroupAdapter(object : AnswerCardItemAdapter.AnswerCardItemClickListener {
            override fun onItemClick(answerItem: IAnswerCard) {
                if (answerItem is ReportQuestionItem) {
                    this@ExerciseAndPaperReportBaseActivityV2.openAnalysis(answerItem.childIndex, 1, null)
                }
            }
        })
        adapter.mPairs = exerciseReportDataConverter.getAnswerCardPairs()
        binding.rvAnswerCard.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        binding.layoutAnalysis.tvWrongAnalysis.setEnabled(!exerciseReportDataConverter.getWrongQuestionIds().isNullOrEmpty())
        pendingKnowledgeReports?.let {
            bindKnowledgeReports(it, exerciseReportDataConverter)
        }
    }

    /**
     * Four cases: with both advice and sale, the sale layout is hidden and the suggestion view
     * shows the advice and is also handed the sale bean. With advice only, the suggestion view
     * shows it. With sale only, the sale layout receives it and the suggestion view is hidden.
     * With neither, both are hidden.
     */
    private fun updateBottomViews() {
        YLog.info(this, "keepon  paperAdviceInfo " + paperAdviceInfo + "  wechatSaleBean=" + getWechatSale() + " ")
        if (paperAdviceInfo != null && getWechatSale() != null) {
            //如果作战课和薄弱建议都存在，只显示薄弱建议卡片
            binding.wechatSaleLayout.setVisibility(View.GONE)
            binding.suggestView.setVisibility(View.VISIBLE)
            binding.suggestView.setSuggestData(paperAdviceInfo)

            binding.suggestView.onGetWechatSaleSuccess(false, getWechatSale());
            binding.wechatSaleLayout.setBelongPage(pageName)
        } else if (paperAdviceInfo != null && getWechatSale() == null) {
            binding.wechatSaleLayout.setVisibility(View.GONE)
            binding.suggestView.setVisibility(View.VISIBLE)
            binding.suggestView.setSuggestData(paperAdviceInfo)
        } else if (getWechatSale() != null && paperAdviceInfo == null) { /*如果作战课存在，但是薄弱建议不存在*/
            binding.wechatSaleLayout.onGetWechatSaleSuccess(false, getWechatSale())
            binding.wechatSaleLayout.setBelongPage(pageName)

            binding.suggestView.setVisibility(View.GONE)
        } else { //隐藏这两个
            binding.suggestView.setVisibility(View.GONE)
            binding.wechatSaleLayout.setVisibility(View.GONE)
        }
    }


    /**
     * The knowledge presenter is created with the shared JApi and attached to this view. onDestroy
     * detaches it.
     */
    override fun initPresenter() {
        super.initPresenter()
        val api: JApi = ApiFactory.getInstance().jApi
        val reportKnowledgePresenter = ReportKnowledgePresenter<ReportKnowledgeContract.View>(api)
        knowledgePresenter = reportKnowledgePresenter
        reportKnowledgePresenter.onAttach(this)
    }

    /**
     * An empty list returns early, so the knowledge section is never made visible. Question ids
     * missing from the converter's map are skipped and do not count toward the total.
     */
    private fun bindKnowledgeReports(knowledgeReports: List<KnowledgeReportsBean>, dataConverter: BaseReportDataConverter) {
        if (knowledgeReports.isEmpty()) return
        binding.layoutKnowledge.setVisibility(View.VISIBLE)
        val res: MutableList<Visitable> = ArrayList()
        binding.rvKnowledge.setLayoutManager(LinearLayoutManager(this))
        val reportKnowledgeAdapter: ReportKnowledgeAdapter = ReportKnowledgeAdapter(this, object : AnswerCardItemAdapter.AnswerCardItemClickListener {
            override fun onItemClick(answerItem: IAnswerCard) {
                if (answerItem is ReportQuestionItem) {
                    this@ExerciseAndPaperReportBaseActivityV2.openAnalysis(answerItem.childIndex, 1, null)
                }
            }
        })
        for ((knowledgeIndex, reportsBean) in knowledgeReports.withIndex()) {
            val questionIds: List<Long> = reportsBean.questionIds

            val questionItems: MutableList<ReportQuestionItem> = ArrayList()
            var rightCount = 0

            val allQuestions: Map<Long, ReportQuestionItem> = dataConverter.getQuestionItemMap()
            for (questionId in questionIds) {
                allQuestions[questionId]?.let {
                    if (it.isAnswerRight) {
                        rightCount++
                    }
                    questionItems.add(it)
                }
            }
            // The rate is right / found * 100, truncated. For example, 2 right of 3 found gives
            // 66.67, stored as 66. If no ids match, 0/0 is NaN, and NaN.toInt() is 0.
            reportsBean.setKnowledgeRightRate((rightCount * 1.0 / questionItems.size * 100).toInt())
            reportsBean.setQuestionItems(questionItems)
            reportsBean.setQuestionTotal(questionItems.size)
            reportsBean.setRightQuestionTotal(rightCount)
            res.add(ReportKnowledgeModel(reportsBean))
        }
        // Only the first two knowledge points are shown inline. The full list is kept for the
        // "more" screen.
        val visitables: List<Visitable> = res.subList(0, Math.min(2, res.size))
        reportKnowledgeAdapter.setData(visitables)
        binding.rvKnowledge.setAdapter(reportKnowledgeAdapter)
        // The complete list goes through the singleton manager before ReportKnowledgeActivity
        // starts, which is how that screen gets its data.
        binding.tvKnowledgeMore.setOnClickListener(View.OnClickListener {
            view: View ->
            ReportKnowledgeAnswerCardItemManager.instance.setKnowledgeList(res)
            ReportKnowledgeActivity.start(view.getContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        )
    }

    /**
     * Binds immediately when a converter exists; otherwise the list is stashed and
     * setupAnswerCardGroup binds it later.
     */
    override fun onGetReportKnowledgeSuccess(knowledgeReports: List<KnowledgeReportsBean>) {
        YLog.info(this, "keepon onGetReportKnowledgeSuccess ")
        dataConverter?.let {
            bindKnowledgeReports(knowledgeReports, it)
        } ?: kotlin.run {
            pendingKnowledgeReports = knowledgeReports
        }
    }


    /**
     * A failure is only logged, so the knowledge section stays in whatever visibility the layout
     * gives it.
     */
    override fun onGetReportKnowledgeFailed(e: Throwable) {
        YLog.error(this, "keepon onGetReportKnowledgeFailed ", e)
    }

    /**
     * Registers this activity with the singleton manager so item taps on the knowledge screen
     * reach openAnalysis here. The title bar's left button follows the same interception rule as
     * onBackPressed.
     */
    override fun initListener() {
        super.initListener()
        ReportKnowledgeAnswerCardItemManager.instance.setAnswerCardItemClickListener(this)
        getTitleBar().setOnLeftClickListener { view, bar ->
            if (shouldInterceptBack()) {
                showUnviewedAnalysisDialog()
            } else {
                finish()
            }
        }
    }

    
    /**
     * Both analysis buttons route to onClick, which tells them apart by view id.
     */
    override fun createContentView(): View {
        binding = ActivityExerciseReportV2Binding.inflate(getLayoutInflater())
        binding.layoutAnalysis.tvAllAnalysis.setOnClickListener(this)
        binding.layoutAnalysis.tvWrongAnalysis.setOnClickListener(this)
        return binding.getRoot()
    }

    /**
     * All-analysis opens from index 0 in mode 3. Wrong-analysis opens mode 2 with
     * wrongQuestionIds. Both set mAnalysisClicked before anything else.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.getId()) {
                R.id.tv_all_analysis -> {
                    mAnalysisClicked = true
                    openAnalysis(0, 3, null)
                }

                R.id.tv_wrong_analysis -> {
                    mAnalysisClicked = true
                    //错题为空时不进入错题解析
                    if (wrongQuestionIds != null && wrongQuestionIds!!.size > 0) {
                        openAnalysis(0, 2, wrongQuestionIds)
                    }
                }
                else -> {}
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Releases the singleton manager's state and listener, detaches the knowledge presenter, and
     * stops the suggestion view's refresh so none of them outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ReportKnowledgeAnswerCardItemManager.instance.release()
        knowledgePresenter?.onDetach()
        binding.suggestView.stopRefresh()
    }

    /**
     * The sale bean is stored first because updateBottomViews reads it through getWechatSale.
     */
    override fun onGetWechatSaleSuccess(isEntrance: Boolean, wechatSaleBean: ISaleBean?) {
        setWechatSale(wechatSaleBean)
        updateBottomViews()
    }

    /**
     * Forwards the failure to the sale layout without changing the suggestion view.
     */
    override fun onGetWechatSaleFailed(isEntrance: Boolean, e: Throwable?) {
        binding.wechatSaleLayout.onGetWechatSaleFailed(isEntrance, e!!)
    }

    /**
     * Only hides the suggestion view; advice stored earlier is kept, and updateBottomViews does
     * not run.
     */
    override fun onGetPaperAdviceFailed(e: Throwable) {
        binding.suggestView.setVisibility(View.GONE)
    }

    /**
     * While the prompt applies, back shows the dialog and does not finish the activity.
     */
    public override fun onBackPressed() {
        if (shouldInterceptBack()) {
            showUnviewedAnalysisDialog()
            return
        }
        super.onBackPressed()
    }

    /**
     * Intercepts only when the screen came from an exercise, no analysis has been opened, the user
     * has not ticked the "report_back_show_dialog" preference, and PrefUtils reports the dialog
     * should show.
     */
    open fun shouldInterceptBack(): Boolean {
        if (fromExercise && !mAnalysisClicked && !EduPrefStore.getInstance().getBoolean(this, "report_back_show_dialog")) {
            val showReportBackDialog = PrefUtils.shouldShowReportBackDialog(this)
            YLog.info(this, "keepon interceptBackPress showReportBackDialog $showReportBackDialog")
            return showReportBackDialog
        }
        return false
    }

    /**
     * PrefUtils records the dialog as shown before it is displayed. The first listener clicks the
     * all-analysis button, so the mode 3 path runs and sets mAnalysisClicked. The checkbox saves
     * its state under "report_back_show_dialog". The final listener sets mAnalysisClicked so later
     * back presses pass straight through.
     */
    open fun showUnviewedAnalysisDialog() {
        PrefUtils.setReportBackDialogShown(this)
        val dialog = CheckboxDialog(this, "", "本次练习解析还未查看哦，\n快去看看吧？", "查看解析",
                View.OnClickListener {
                    view: View? ->
                    binding.layoutAnalysis.tvAllAnalysis.performClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }, { buttonView, isChecked ->
            EduPrefStore.getInstance().putBoolean(this, "report_back_show_dialog", isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        },
                null, View.OnClickListener {
            v: View? ->
            mAnalysisClicked = true
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        dialog.show()
    }

    override fun getPageName(): String {
        return "练习报告页"
    }

    /**
     * The request runs on the IO dispatcher with the user's authorization, the source id and 2.
     * The result is awaited on the main thread, and only a non-null, successful response reaches
     * onGetTrialCourseSuccess. Other results are ignored.
     */
    fun getTrialCourse() {
        lifecycleScope.launch(Dispatchers.IO) {
            val deferred: Deferred<GoodsGroupRes?> = async {
                val authorization = UserHelper.getAuthorization()
                TaskNetwork.getTrialGoodsGroupList(
                    authorization,
                    getSourceId(),
                    2
                )
            }

            withContext(Dispatchers.Main) {
                val result: GoodsGroupRes? = deferred.await()
                if (result != null && result.isSuccessful()) {
                    val goodsGroupListBeans: List<GoodsGroupListBean> = result.getData()
                    onGetTrialCourseSuccess(goodsGroupListBeans)
                    Log.e("TAG", "ExerciseAndPaperReportBaseActivityV2 getTrialCourse [] ${result}:")
                }
            }
        }
    }
}
