/*
 * Shows one product row of a course schedule by putting the product name on screen and keeping the
 * bound ProductScheduleModel in the root view's tag. A single click listener, set once in init,
 * reads that tag back when the row is tapped. It looks up the main and sub category names in the
 * DbStore database, logs a stat event for products that support pre-listen, and opens
 * CourseScheduleDetailActivity. bind must run before a click does anything, because an empty or
 * foreign tag makes the listener do nothing.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product

import com.zaltenex.newclass.mall.R
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemProductScheduleBinding
import com.zaltenex.newclass.mall.goodsdetail.CourseScheduleDetailActivity
import com.zaltenex.newclass.storage.DbStore
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.widgets.SectionViewHolder

class GoodsDetailProductHolder(
    private val biding: MallGoodsDetailItemProductScheduleBinding
) : SectionViewHolder(biding.root) {
    
    init {
        // The model is read from the tag at click time, so a recycled holder opens whichever item
        // it was last bound to.
        biding.root.setOnClickListener { view ->
            val model = view.tag as? ProductScheduleModel
            model?.let {
                val goodsGroupProductBean = it.product
                // A categoryId of 0 keeps the string resource name; any other value, negative ones
                // included, is looked up in the database.
                var mainCategoryName =
                    view.context.getString(R.string.mall_tab_course_schedule_zero_secondcategory_name)
                if (goodsGroupProductBean.categoryId != 0) {
                    mainCategoryName =
                        DbStore.getInstance().database.getCategoryName(goodsGroupProductBean.categoryId)
                }
                if (goodsGroupProductBean.isSupportPreListen) {
                    StatAgent.onEvent(
                        itemView.context,
                        "Home_CourseDetail_CourseCatalogue_clickAudition"
                    )
                }
                var subCategoryName = ""
                // Only a positive secondCategory is looked up, so zero or negative values pass an
                // empty sub category name.
                if (goodsGroupProductBean.secondCategory > 0) {
                    subCategoryName =
                        DbStore.getInstance().database.getCategoryName(goodsGroupProductBean.secondCategory)
                }
                CourseScheduleDetailActivity.start(
                    itemView.context,
                    goodsGroupProductBean.categoryId,
                    mainCategoryName,
                    goodsGroupProductBean.productName,
                    goodsGroupProductBean.objId,
                    goodsGroupProductBean.type,
                    goodsGroupProductBean.secondCategory,
                    subCategoryName,
                    it.position.toInt()
                )
            }
        }
    }
    
    override fun bind(itemModel: Any?) {
        super.bind(itemModel)
        if (itemModel is ProductScheduleModel) {
            biding.tvProductName.text = itemModel.product.productName
            // The click listener in init depends on this tag; without it the click is ignored.
            biding.root.tag = itemModel
        }
    }
}
