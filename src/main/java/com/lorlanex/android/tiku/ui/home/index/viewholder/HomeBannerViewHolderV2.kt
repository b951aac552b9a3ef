/*
 * Shows a looping image carousel of banners on the home page. When a banner is clicked, it reports
 * a click statistic and opens the banner's link. bind accepts a mutable banner list, pads it at
 * both ends and hands it to an inner LoopPagerAdapter. The adapter builds one rounded-corner
 * ImageView per page. When the strategy lookup for secondCategoryId finds a strategy, the click
 * also reports that strategy's details and opens it.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velrono.data.server.entity.NewBanner
import com.velrono.data.server.mall.bean.StrategyBean
import com.lorlanex.android.examchannel.model.StrategyManager
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.HomeItemBannerBinding

class HomeBannerViewHolderV2(
    private val mBinding: HomeItemBannerBinding,
    private val secondCategoryId: Int
) : SectionViewHolder(mBinding.root) {

    /**
     * Configures the pager once per holder: a change delay of 3000 and an 8 dp gap between pages,
     * converted to pixels.
     */
    init {
        mBinding.bannerViewPager.changeDelay = 3000
        mBinding.bannerViewPager.pageMargin = DisplayUtils.dip2px(itemView.context, 8f)
    }

    private fun bindBanners(list: MutableList<NewBanner>) {

        // Pad both ends so the pager can loop seamlessly
        if (list.size > 1) {
            // The padding changes the caller's list in place. With [A, B, C], the first insert
            // gives [C, A, B, C], then list[1] (the original first item A) is appended, giving [C,
            // A, B, C, A]. A single-item list is left unpadded.
            val lastItem = list[list.size - 1]
            list.add(0, lastItem)
            list.add(list[1])
        }
        // A new adapter is created on every bind, and the indicator is reattached so it follows
        // the new page set.
        val bannerAdapter = BannerAdapter(itemView.context, list)
        mBinding.bannerViewPager.adapter = bannerAdapter
        mBinding.bannerIndicator.setViewPager(mBinding.bannerViewPager)
    }


    override fun bind(bannerModel: Any?) {
        // Any MutableList passes this check and is cast to a list of NewBanner without checking
        // its elements; any other model is ignored.
        if (bannerModel is MutableList<*>){
            bindBanners(bannerModel as MutableList<NewBanner>)
        }

    }

    inner class BannerAdapter constructor(
        context: Context?,
        datas: List<NewBanner>
    ) : LoopPagerAdapter<NewBanner>(context, datas, null) {

        /**
         * Corner radius for the Glide RoundedCorners transform, 5 dp converted to pixels once per
         * adapter.
         */
        private val cornerRadius: Int = DisplayUtils.dip2px(context, 5f)

        override fun onInstantiateItem(
            container: ViewGroup,
            position: Int,
            item: NewBanner?
        ): Any {
            // Each page is a bare ImageView, stretched with FIT_XY, that fills the width at the
            // fixed banner_height dimension.
            val context = container.context
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val layoutParams: ViewGroup.LayoutParams = ViewPager.LayoutParams()
            layoutParams.height = itemView.context.resources.getDimensionPixelSize(R.dimen.banner_height)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(imageView, layoutParams)

            /* 使用 Glide 加载图片 */
            Glide.with(context)
                .load(item?.pic)
                .transform(RoundedCorners(cornerRadius))
                .placeholder(R.mipmap.banner_default)
                .into(imageView)

            // A null item gives an image with no click effect. The reported index is
            // toRealPosition(position) plus one, as a string.
            imageView.setOnClickListener { v: View ->
                val categoryIndex = (toRealPosition(position) + 1).toString()
                val strategyBean: StrategyBean? = StrategyManager.getInstance()
                    .getStrategyBean(secondCategoryId, 4)
                // Strategy id 4 under secondCategoryId decides which stat call is made: with a
                // strategy bean, its id, name, exam and sort number are added to the banner click
                // report.
                if (item != null) {
                    if (strategyBean != null) {
                        StatAgent.onClickBanner(
                            v.context,
                            "首页",
                            "轮播图",
                            item.title,
                            item.url,
                            categoryIndex,
                            strategyBean.id,
                            strategyBean.name,
                            strategyBean.strategyBelongExam,
                            strategyBean.strategySortNum
                        )
                    } else {
                        StatAgent.onClickBanner(
                            v.context,
                            "首页",
                            "轮播图",
                            item.title,
                            item.url,
                            categoryIndex
                        )
                    }
                    // After reporting, the app service opens the banner URL, and then the same
                    // strategy is opened through StrategyManager.
                    ServiceFactory.getAppService().redirect(v.context, item.url, "首页", "轮播图", categoryIndex)
                    StrategyManager.getInstance()
                        .openStrategy(context, secondCategoryId, 4)
                }
            }
            return imageView
        }

        /**
         * The page object returned by onInstantiateItem is the ImageView itself, so it can be
         * removed directly and compared by identity.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }
}
