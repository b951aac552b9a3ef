/*
 * Shows one protocol's text in a WebView, with an agree checkbox below it. Tapping the surrounding
 * layout toggles the checkbox, and both the checkbox and the layout report clicks to the analytics
 * helper. The delegate reads the box state through isAgreeChecked and sets it through
 * setAgreeChecked.
 */
package com.zaltenex.newclass.protocol.funsupervision

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenex.newclass.protocol.databinding.ProtocolDetailViewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ProtocolDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var mBinding: ProtocolDetailViewBinding

    init {
        // Inflates into this layout, so the binding's views become its children.
        mBinding = ProtocolDetailViewBinding.inflate(LayoutInflater.from(getContext()), this)
        // Only reports the click for analytics; the checked state is read on demand.
        mBinding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

        WebViewConfiguration.initWebView(mBinding.webView)
        mBinding.webView.isVerticalScrollBarEnabled = true
        mBinding.webView.isHorizontalScrollBarEnabled = false
        mBinding.webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        // 点击协议区域时切换勾选状态
        mBinding.agreeLayout.setOnClickListener { v ->
            mBinding.cbAgree.isChecked = !mBinding.cbAgree.isChecked
            // The box is toggled before the click is tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun setAgreeChecked(isAgree: Boolean) {
        mBinding.cbAgree.isChecked = isAgree
    }

    fun isAgreeChecked(): Boolean {
        return mBinding.cbAgree.isChecked
    }

    fun loadProtocolContent(content: String) {
        // Html.fromHtml parses the content, and only its plain-text string is given to the WebView
        // loader.
        WebViewConfiguration.loadHtmlContent(mBinding.webView, Html.fromHtml(content).toString(), false)
    }

    fun loadUrl(url: String) {
        mBinding.webView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(mBinding.webView, url)
    }
}
