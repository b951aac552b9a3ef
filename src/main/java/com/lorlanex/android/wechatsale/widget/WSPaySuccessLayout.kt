/*
 * Shows a payment-success panel that is filled from an ISaleBean and passes taps on to a listener.
 * Setting saleBean copies its texts into the bound views and loads the QR image with Glide. init
 * connects three views to the listener and the copy button to the clipboard, and it builds the
 * two-colour "start study" text. The click handlers read listener and saleBean only when a tap
 * happens, so the two can be set in either order. setEnrollMsg reveals an extra message line.
 */
package com.lorlanex.android.wechatsale.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.platform.utils.ClipboardUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.wechatsale.databinding.WsPaySuccessAddChatLayoutBinding
import kotlin.jvm.JvmOverloads

/**
 * 微信班支付成功后的添加微信布局
 **/
class WSPaySuccessLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle){
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout straight away.
     */
    private val binding: WsPaySuccessAddChatLayoutBinding = WsPaySuccessAddChatLayoutBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Each callback receives this layout and the view that was tapped.
     */
    interface WSPaySuccessLayoutListener{
        fun onRootClick(layoutView: WSPaySuccessLayout, clickedView: View)
        fun onFirstButtonClick(layoutView: WSPaySuccessLayout, clickedView: View)
        fun onSecondButtonClick(layoutView: WSPaySuccessLayout, clickedView: View)
        fun onThirdButtonClick(layoutView: WSPaySuccessLayout, clickedView: View)
    }

    /**
     * While this is null, taps on the three buttons have no effect.
     */
    private var listener: WSPaySuccessLayoutListener? = null
    @JvmName("setWsPaySuccessLayoutListener")

    /**
     * 设置点击回调
     */
    fun setWsPaySuccessLayoutListener(listener: WSPaySuccessLayoutListener?) {
        this.listener = listener
    }


    @JvmName("getWsPaySuccessLayoutListener")
    /**
     * 获取点击回调
     */
    fun getWsPaySuccessLayoutListener(): WSPaySuccessLayoutListener? {
        return listener
    }

    var saleBean: ISaleBean? = null
    set(value) {
        field = value
        // A null bean is stored, but the texts and image already shown stay as they are.
        if (value != null){
            binding.tvSuccessMessage.text = value.successMessage
            binding.tvTitle.text = value.title
            binding.tvDescription.text = value.description
            binding.tvAddText.text = value.addText
            value.qrCodeUrl?.let {
                // A null or empty URL skips loading and leaves ivQrCode showing what it already
                // had.
                it.takeIf { it.isNotEmpty() }?.let {
                    Glide.with(context).load(value.qrCodeUrl).into(binding.ivQrCode)
                }
            }
        }
    }

    init {
        binding.firstButton.setOnClickListener {
            listener?.onFirstButtonClick(this@WSPaySuccessLayout, it)
        }
        binding.tvAddText.setOnClickListener {
            listener?.onSecondButtonClick(this@WSPaySuccessLayout, it)
        }
        binding.tvStartStudy.setOnClickListener {
            listener?.onThirdButtonClick(this@WSPaySuccessLayout, it)
        }
        binding.copyWechatButton.setOnClickListener {
            // Nothing is copied and no toast appears when saleBean or its weChatNo is null.
            saleBean?.let { saleBean->
                saleBean.weChatNo?.let { no->
                    ClipboardUtils.copyToClipboard(
                            it.context,
                            no
                    )
                    ToastUtil.showMessage(
                            it.context,
                            "复制成功"
                    )
                }
            }
        }
        val ss2 = SpannableStringBuilder("添加成功？开始学习>")
        // The question prefix is 5 characters long, so the grey span covers indices 0 to 5. The
        // blue span covers indices 5 to 10, which includes the trailing ">".
        ss2.setSpan(ForegroundColorSpan(Color.parseColor("#FF9499A7")), 0, "添加成功？".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(ForegroundColorSpan(Color.parseColor("#FF366DE8")), "添加成功？".length, ss2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvStartStudy.text = ss2


    }

    fun setEnrollMsg(msg : String){
        // The message is made visible here, and nothing in this class hides it again.
        binding.tvEnrollMsg.visibility = VISIBLE
        binding.tvEnrollMsg.text = msg
    }


}
