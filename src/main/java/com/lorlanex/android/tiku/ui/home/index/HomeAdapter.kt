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

/**
 * The home page list: the exam's banners, a row of feature entries, the chapter-exercise card and the material-pack
 * activities, in the order of the page model's pairs.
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

    companion object {
        const val TYPE_LIVE = 7
        const val TYPE_FEATURES = 1
        const val TYPE_CHAPTER_RECORD = 2
        const val TYPE_ACTIVITY = 3
        const val TYPE_CLASSIFY_EXAM = 4
        const val TYPE_BANNER = 5
    }

    private var pairs: MutableList<Pair<Int, Any>> = mutableListOf()

    fun setMPairs(list: List<Pair<Int, Any>>) {
        pairs = list.toMutableList()
    }

    override fun getItemCount() = pairs.size

    override fun getItemViewType(position: Int) = pairs[position].first ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CHAPTER_RECORD) {
            return HomeChapterRecordViewHolder(HomeItemChapterRecordBinding.inflate(LayoutInflater.from(context), parent, false), intercept)
        }
        if (viewType == TYPE_BANNER) {
            return HomeBannerViewHolderV2(HomeItemBannerBinding.inflate(LayoutInflater.from(context), parent, false), secondCategoryId)
        }
        val view = if (viewType == TYPE_FEATURES) LinearLayout(context) else TextView(context).apply { setPadding(32, 24, 32, 24) }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = pairs[position].second
        if (holder is HomeChapterRecordViewHolder) return holder.bind(model)
        // the holder pads the list it is given to loop, so each bind gets a copy
        if (holder is HomeBannerViewHolderV2) return holder.bind((model as List<*>).toMutableList())
        when (val view = holder.itemView) {
            is LinearLayout -> {
                view.removeAllViews()
                (model as List<*>).filterIsInstance<HomeFeatureModel>().forEach { feature ->
                    view.addView(TextView(context).apply {
                        text = feature.title
                        gravity = Gravity.CENTER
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
                    view.text = model.title + "  " + context.getString(
                        if (model.isSubscribe == 1) R.string.mall_live_subscribed else R.string.mall_live_subscribe)
                    view.setOnClickListener { GoodsLiveDetailActivity.start(context, model.id.toInt()) }
                }
                else -> view.text = ""
            }
        }
    }

    private fun replace(type: Int, model: Any) {
        val index = pairs.indexOfFirst { it.first == type }
        if (index >= 0) pairs[index] = Pair(type, model) else pairs.add(Pair(type, model))
        notifyDataSetChanged()
    }

    fun setChapterRecord(model: HomeChapterRecordModel) = replace(TYPE_CHAPTER_RECORD, model)

    fun setClassifyExam(model: HomeClassifyExamModel) = replace(TYPE_CLASSIFY_EXAM, model)

    /** The page model carries no exam or mock-exam cards, so these lists are always empty. */
    fun hasExamList() = false

    fun hasMockExamList() = false

    fun refreshExamList() = notifyDataSetChanged()

    fun refreshMockExamList() = notifyDataSetChanged()

    fun refreshWeChatSale() = notifyDataSetChanged()

    fun refreshMsgPop() = notifyDataSetChanged()

    fun refreshGift() = notifyDataSetChanged()

    fun refreshDayExercise() = notifyDataSetChanged()

    fun onPaperSubmitted(type: Any?, paperId: Any?, userAnswerId: Any?) = notifyDataSetChanged()

    fun updateExamGroupProgress() = notifyDataSetChanged()

    fun updateExamGroupProgress(type: Any?, paperId: Any?) = notifyDataSetChanged()

    fun getExamGroupPaperId(index: Int): String? = null

    fun updateLiveSubscribeState(liveId: Int) {
        pairs.map { it.second }.filterIsInstance<GoodsLiveDetailBean>().filter { it.id == liveId.toLong() }.forEach { it.isSubscribe = 1 }
    }
}
