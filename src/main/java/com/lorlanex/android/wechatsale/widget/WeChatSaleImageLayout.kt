/*
 * An entry view that stays as it was laid out until sale data arrives. It then shows itself on
 * success and hides itself on failure. Because it implements IGetWechatSaleView, it can receive
 * the callbacks that a sale observer relays. belongPage goes to the router when the view is
 * clicked.
 */
package com.lorlanex.android.wechatsale.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.wechatsale.databinding.WechatsaleImageLayoutBinding
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView
import kotlin.jvm.JvmOverloads

/**
 * 微信班入口
 **/
class WeChatSaleImageLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context!!, attrs, defStyle), IGetWechatSaleView {
    val binding: WechatsaleImageLayoutBinding = WechatsaleImageLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only when a click happens, so it can still be set after the success callback.
     */
    var belongPage: String = ""


    /**
     * 获取宣传icon
     */
    fun getWechatSaleImageView(): ImageView {
        return binding.ivWechatsale
    }

    override fun onGetWechatSaleSuccess(
        isEntrance: Boolean,
        wechatSaleBean: ISaleBean?
    ) {
        binding.root.visibility = VISIBLE
        // A tap opens the sale page only when a bean arrived and isEntrance is false. Otherwise
        // the tap does nothing. Each success replaces the previous click listener.
        binding.root.setOnClickListener {
            if (wechatSaleBean != null && !isEntrance){
                AppRouter.startWechatSale(context, wechatSaleBean.jsonString, belongPage)
            }

        }
    }

    override fun onGetWechatSaleFailed(isEntrance: Boolean, throwable: Throwable) {
        // GONE also removes the view from the layout, so it takes up no space.
        binding.root.visibility = GONE
    }


}
