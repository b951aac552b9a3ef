/*
 * Shows one estimate category as a tab-paged screen, one fragment per question box, on top of
 * BaseCategoryTabActivity. launch puts the two category ids into the intent and readIntentExtras
 * copies them into fields, which createFragment and selectCategoryTab then read. Once the first
 * layout pass is done, two placeholder views are resized from measured heights. Paper delete,
 * submit and save events reload the data. The share button sends a WeChat mini program card and
 * logs a share event.
 */
package com.lorlanex.android.tiku.estimatescore.categorylist

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtilV2
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.databinding.ActEstimateCategoryBinding
import com.android.tiku.architect.net.DomainConfig
import com.lorlanex.android.tiku.storage.bean.QuestionBox
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID
import kotlin.jvm.JvmStatic

class EstimateCategoryActivity : BaseCategoryTabActivity(),IHandleShare {
    /**
     * Stays 0 unless the intent has extra_second_category_id. It is passed to every fragment and
     * put into the share path as gid.
     */
    private var secondCategoryId = 0

    /**
     * The category whose tab opens first. The default of 0 means no tab is chosen here.
     */
    private var categoryId = 0
    private lateinit var binding: ActEstimateCategoryBinding
    override fun inflateBinding() {
        binding = ActEstimateCategoryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
    }

    override fun isUIFullScreen(): Boolean = true

    override fun createFragment(questionBox: QuestionBox): AppBaseFragment {
        return EstimateCategoryFragment.newInstance(
            secondCategoryId,
            questionBox!!.safeCategoryId,
            questionBox.safeId
        )
    }

    override fun selectCategoryTab() {
        var index = -1
        // Every box is checked and the loop never breaks, so the last match wins: box categories
        // [3, 5, 5] with categoryId 5 give index 2.
        if (categoryId > 0 && mQuestionBoxList != null) {
            for ((i, questionBox) in mQuestionBoxList.withIndex()) {
                if (questionBox.safeCategoryId == getCategoryId()) {
                    index = i
                }
            }
        }
        // If categoryId is 0, the list is null or nothing matches, the base class picks the tab.
        if (index >= 0) {
            mViewPager.currentItem = index
        } else {
            super.selectCategoryTab()
        }
    }

    override fun readIntentExtras() {
        // When an extra is missing, the field keeps its current value, which starts as 0.
        secondCategoryId = intent.getIntExtra("extra_second_category_id", secondCategoryId)
        categoryId = intent.getIntExtra("extra_category_id", categoryId)
        // Both fields are set before the base class reads its own extras.
        super.readIntentExtras()
    }

    override fun initViews() {
        mViewPager = binding.viewPager
        mTabLayout = binding.layoutTab.tabLayout
        mTabMoreView = binding.layoutTab.ivMore
        binding.layoutTab.root
            .setBackgroundColor(resources.getColor(android.R.color.white))
        // Posting runs the resize after layout. Before that, the measured heights would still be
        // 0.
        binding.root.post { adjustLayoutHeights() }
        binding.tvCategoryName.text = EduPrefStore
            .getInstance()
            .getCategoryName(this)
    }

    private fun adjustLayoutHeights() {
        val mainHeight: Int = binding.mainLayout.height
        val bottomOffset = DisplayUtils.dip2px(
            this@EstimateCategoryActivity,
            20.0f
        )
        val bottomNavHeight: Int = binding.titleBar.root.height
        // A 20dp offset is 60px at density 3, so with a 150px title bar holderView2 becomes 210px
        // high.
        val holderView2Height = bottomOffset + bottomNavHeight

        // 调整tab holder高度
        val tabLayoutParam = binding.tabHolderView.layoutParams
        // The tab holder is given the same height as mainLayout.
        tabLayoutParam.height = mainHeight
        binding.tabHolderView.setLayoutParams(tabLayoutParam)

        // 调整副布局holder高度
        val holder2LayoutParam = binding.holderView2.layoutParams
        holder2LayoutParam.height = holderView2Height
        binding.holderView2.setLayoutParams(holder2LayoutParam)
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.titleBar.ivShare.setOnClickListener {
            shareMiniProgram()
        }
        // The tab holder is turned off so it takes no clicks of its own.
        binding.tabHolderView.isClickable = false
        binding.tabHolderView.isEnabled = false
    }

    override fun onEventMainThread(message: CommonMessage) {
        // The base handler runs first. After that, only the three estimate paper events reload the
        // data and any other type is ignored.
        super.onEventMainThread(message)
        when (message.type) {
            CommonMessage.Type.ESTIMATE_PAPER_DELETE, CommonMessage.Type.ESTIMATE_PAPER_SUBMIT, CommonMessage.Type.ESTIMATE_PAPER_SAVE ->
                reloadData()
            else -> {}
        }
    }

    override fun shareMiniProgram() {
        val uuid = UUID.randomUUID().toString()
        // Each share gets a fresh random appShareId in the query string, next to gid.
        val path = "pages/assessmentList/assessmentList" + "?gid=${secondCategoryId}&utm_source=sampleapp&appShareId=${uuid}"
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.share_estimate_miniogram_card_bg)
        // If the card image cannot be decoded, nothing is shared and no stat is logged.
        bitmap?.let {
            val title = getString(
                R.string.share_mini_program_path_tips_estimate,
                EduPrefStore.getInstance().getCategoryName(this@EstimateCategoryActivity)
            )
            WxShareUtilV2.shareMiniProgramCropped(
                this@EstimateCategoryActivity,
                DomainConfig.getInstance().getShareUrl(),
                title,
                path,
                "YOUR_MINIPROGRAM_USERNAME",
                it,
                false,
                object : UMShareListener {
                    override fun onStart(shareMedia: SHARE_MEDIA) {
                    }

                    override fun onResult(shareMedia: SHARE_MEDIA) {
                        // Only a successful share shows a toast. Start, error and cancel do
                        // nothing.
                        ToastUtil.showMessage(this@EstimateCategoryActivity, "分享成功")
                    }

                    override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                    }

                    override fun onCancel(shareMedia: SHARE_MEDIA) {
                    }

                })
            // This id is separate from the appShareId in the share path, so the two never match.
            val uniqueId = UUID.randomUUID().toString()
            // The event is logged as soon as the share call returns, before the listener reports
            // any result.
            StatAgent.onAppShare(
                applicationContext,
                "真题估分列表页",
                "微信好友",
                secondCategoryId,
                title,
                "小程序",
                uniqueId,
                "邀请好友"
            )
        }
    }

    fun getSecondCategoryId(): Int = secondCategoryId

    fun getCategoryId(): Int = categoryId

    fun setSecondCategoryId(secondCategoryId: Int) {
        this.secondCategoryId = secondCategoryId
    }

    /**
     * Changing the field does not switch tabs by itself. The new value is only used on the next
     * selectCategoryTab call.
     */
    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, secondCategoryId: Int, categoryId: Int = 0) {
            val intent = Intent(context, EstimateCategoryActivity::class.java)
                .putExtra("extra_second_category_id", secondCategoryId)
                .putExtra("extra_category_id", categoryId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
