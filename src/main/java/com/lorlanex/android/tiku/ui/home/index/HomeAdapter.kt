/*
 * Lays out the home page from a list of (type, model) pairs, where the type is both the view type
 * and the key that replace() looks up. The chapter record and the banner use their own holders.
 * Features and the exam group use a plain LinearLayout, and every other type uses a padded
 * TextView. onBindViewHolder sends each holder and model to the matching binding. setMPairs sets
 * the whole page, and the set methods swap or append one typed entry. getExamGroupPaperId takes 1
 * or 2 to the first paper of the group's first or second list, and returns null when the group,
 * that list or its first paper is missing.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.databinding.HomeItemBannerBinding
import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.R
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeBannerViewHolderV2
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeChapterRecordViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeExamGroupViewHolder
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.monthly.v2.MonthlyExamActivityV2
import com.lorlanex.android.tiku.ui.weeklytest.WeeklyTestActivity

/**
 * The home page list: the exam's banners, a row of feature entries, the chapter-exercise card, the exam group
 * (monthly exam and weekly test) and the material-pack activities, in the order of the page model's pairs.
 */
class HomeAdapter(
    private val context: Context,
    private val categoryId: Int,
    private val secondCategoryId: Int,
    private val handler: Handler,
    private val onFeatureClick: (HomeFeatureModel) -> Unit,
    private val onActivityClick: (ActivityListRes.DataBean.ListBean) -> Unit,
    private val examGroupListener: HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener,
    private val onEntranceChanged: (Int, Boolean) -> Unit,
    private val intercept: IChapterExerciseClickIntercept,
    private val pageTitle: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constants serve both as the first value of each pair and as view types, so each must
     * stay distinct.
     */
    companion object {
        const val TYPE_LIVE = 7
        const val TYPE_FEATURES = 1
        const val TYPE_CHAPTER_RECORD = 2
        const val TYPE_ACTIVITY = 3
        const val TYPE_CLASSIFY_EXAM = 4
        const val TYPE_BANNER = 5
        const val TYPE_EXAM_GROUP = 6
    }

    private var pairs: MutableList<Pair<Int, Any>> = mutableListOf()

    fun setMPairs(list: List<Pair<Int, Any>>) {
        // The list is copied so that replace() edits this adapter's own list and never the
        // caller's.
        pairs = list.toMutableList()
    }

    override fun getItemCount() = pairs.size

    /**
     * Pair.first can be null; 0 matches no type and so falls to the plain TextView.
     */
    override fun getItemViewType(position: Int) = pairs[position].first ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CHAPTER_RECORD) {
            return HomeChapterRecordViewHolder(HomeItemChapterRecordBinding.inflate(LayoutInflater.from(context), parent, false), intercept)
        }
        if (viewType == TYPE_BANNER) {
            return HomeBannerViewHolderV2(HomeItemBannerBinding.inflate(LayoutInflater.from(context), parent, false), secondCategoryId)
        }
        // Features and the exam group get a LinearLayout row; the activity, live and classify-exam
        // types get a padded TextView.
        val view = if (viewType == TYPE_FEATURES || viewType == TYPE_EXAM_GROUP) LinearLayout(context) else TextView(context).apply { setPadding(32, 24, 32, 24) }
        // Views made in code carry no layout params, so full width is set here so that weighted
        // children can share the row.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = pairs[position].second
        if (holder is HomeChapterRecordViewHolder) return holder.bind(model)
        // the holder pads the list it is given to loop, so each bind gets a copy
        if (holder is HomeBannerViewHolderV2) return holder.bind((model as List<*>).toMutableList())
        // The exam group is checked by view type before the generic LinearLayout branch. Otherwise
        // it would be bound as a feature row, and filterIsInstance would drop all its entries.
        if (holder.itemViewType == TYPE_EXAM_GROUP) return bindExamGroup(holder.itemView as LinearLayout, model as List<*>)
        when (val view = holder.itemView) {
            is LinearLayout -> {
                // A recycled row still holds its old entries, so they are cleared before the
                // features are added.
                view.removeAllViews()
                (model as List<*>).filterIsInstance<HomeFeatureModel>().forEach { feature ->
                    view.addView(TextView(context).apply {
                        text = feature.title
                        gravity = Gravity.CENTER
                        // The second argument places the icon above the title.
                        setCompoundDrawablesWithIntrinsicBounds(0, feature.iconRes, 0, 0)
                        setOnClickListener { onFeatureClick(feature) }
                    }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
            is TextView -> when (model) {
                is ActivityListRes.DataBean.ListBean -> {
                    view.text = model.name
                    view.setOnClickListener { onActivityClick(model) }
                }
                is GoodsLiveDetailBean -> {
                    // isSubscribe 1 picks the subscribed label; any other value shows the
                    // subscribe label.
                    view.text = model.title + "  " + context.getString(
                        if (model.isSubscribe == 1) R.string.mall_live_subscribed else R.string.mall_live_subscribe)
                    // The live id is a Long and is narrowed to Int for the detail screen.
                    view.setOnClickListener { GoodsLiveDetailActivity.start(context, model.id.toInt()) }
                }
                else -> view.text = ""
            }
        }
    }

    /** The monthly exam and the weekly test of the exam group, each with its first paper, opening its list. */
    private fun bindExamGroup(view: LinearLayout, group: List<*>) {
        view.removeAllViews()
        // Index 0 is the monthly exam and index 1 the weekly test, so the group must hold at least
        // two lists.
        listOf("月月考", "周周测").forEachIndexed { i, title ->
            val paper = (group[i] as List<*>).firstOrNull() as PaperInfo? ?: return@forEachIndexed
            view.addView(TextView(context).apply {
                text = "$title：${paper.title}"
                setPadding(32, 24, 32, 24)
                // i decides which list screen opens; the paper only supplies the shown title.
                setOnClickListener { if (i == 0) MonthlyExamActivityV2.start(context) else WeeklyTestActivity.start(context) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun replace(type: Int, model: Any) {
        // Only the first pair of the given type is looked at.
        val index = pairs.indexOfFirst { it.first == type }
        // An existing entry keeps its place. A type not yet on the page is appended at the end,
        // after the current rows.
        if (index >= 0) pairs[index] = Pair(type, model) else pairs.add(Pair(type, model))
        notifyDataSetChanged()
    }

    fun setChapterRecord(model: HomeChapterRecordModel) = replace(TYPE_CHAPTER_RECORD, model)

    fun setExamGroup(group: List<List<PaperInfo>>) = replace(TYPE_EXAM_GROUP, group)

    fun setClassifyExam(model: HomeClassifyExamModel) = replace(TYPE_CLASSIFY_EXAM, model)

    /** The page model carries no exam or mock-exam cards, so these lists are always empty. */
    fun hasExamList() = false

    fun hasMockExamList() = false

    /**
     * Each refresh and update method from here on redraws every row from the current pairs.
     */
    fun refreshExamList() = notifyDataSetChanged()

    fun refreshMockExamList() = notifyDataSetChanged()

    fun refreshWeChatSale() = notifyDataSetChanged()

    fun refreshMsgPop() = notifyDataSetChanged()

    fun refreshGift() = notifyDataSetChanged()

    fun refreshDayExercise() = notifyDataSetChanged()

    fun onPaperSubmitted(type: Any?, paperId: Any?, userAnswerId: Any?) = notifyDataSetChanged()

    fun updateExamGroupProgress() = notifyDataSetChanged()

    fun updateExamGroupProgress(type: Any?, paperId: Any?) = notifyDataSetChanged()

    /** The paper shown for the exam group's monthly exam (1) or weekly test (2). */
    fun getExamGroupPaperId(index: Int): String? =
        ((pairs.firstOrNull { it.first == TYPE_EXAM_GROUP }?.second as List<*>?)?.getOrNull(index - 1) as List<*>?)
            ?.firstOrNull()?.let { (it as PaperInfo).id }

    fun updateLiveSubscribeState(liveId: Int) {
        // The flag is changed on the beans in place with no notify, so the new label shows on the
        // next bind. The Int id is widened to Long to compare.
        pairs.map { it.second }.filterIsInstance<GoodsLiveDetailBean>().filter { it.id == liveId.toLong() }.forEach { it.isSubscribe = 1 }
    }
}
