/*
 * Shows a goods card inside a FrameLayout and hands nearly all binding work to a delegate built
 * around this view, so the view itself mainly owns the inflated layout and the click listener.
 * Callers feed data through setData or the other interface methods, each of which is forwarded to
 * the delegate. setData first hides the content holder, and reset makes it visible again while
 * clearing the text fields and emptying the top and bottom containers.
 */
package com.lorlanex.android.goodscardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.goodscardview.databinding.GcvLayoutGoodsCardViewBinding
import kotlin.jvm.JvmOverloads

class GoodsCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IGoodsCardViewDelegate {
    private val binding = GcvLayoutGoodsCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    var delegate: IGoodsCardViewDelegate
    var onGoodsCardViewListener: GoodsCardViewDelegate.OnGoodsCardViewListener? = null

    init {
        // The lambda reads onGoodsCardViewListener at click time, so a listener set after
        // construction still receives clicks; assigning a different delegate later drops this
        // wiring.
        delegate = GoodsCardViewDelegate.create(this) { itemView, bean ->
            onGoodsCardViewListener?.onGoodsCardViewClicked(itemView, bean)
        }
    }

    override fun setData(bean: GoodsGroupListBean?) {
        // The content holder stays hidden after this call; within this class only reset turns it
        // back to visible.
        hideContent()
        delegate.setData(bean)
    }

    /**
     * 重置视图状态
     */
    fun reset() {
        binding.contentHolderLayout.root.visibility = View.VISIBLE
        binding.tvCount.text = null
        binding.tvName.text = null
        binding.top.removeAllViews()
        binding.bottom.removeAllViews()
        binding.tvCouponPrice.text = null
        binding.tvTitle.text = null
        binding.tvOriginalPrice.text = null
        binding.tvPrice.text = null
        binding.tvLabel.visibility = View.GONE
    }

    /**
     * 隐藏内容
     */
    private fun hideContent() {
        binding.contentHolderLayout.root.visibility = View.GONE

    }

    override fun bindWithPayloads(bean: GoodsGroupListBean?, payloads: MutableList<Any>?) =
        delegate.bindWithPayloads(bean, payloads)

    override fun bind(bean: GoodsGroupListBean?) = delegate.bind(bean)

    override fun showItem(bean: GoodsGroupListBean?) = delegate.showItem(bean)

    override fun refresh(bean: GoodsGroupListBean?) = delegate.refresh(bean)

    override fun recycle() = delegate.recycle()

    override fun setItemBackground(resId: Int) = delegate.setItemBackground(resId)

    companion object {
        private const val TAG = "GoodsCardView"
    }
}
