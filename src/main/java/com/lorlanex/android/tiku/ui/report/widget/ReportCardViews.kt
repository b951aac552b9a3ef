/*
 * Three plain text views taking the calls a report makes of its cards. ReportSuggestView shows
 * report_suggest_text whatever the advice, and report_suggest_with_sale with the sale's title once
 * a non-null sale arrives; isEntrance is ignored. WechatSaleLayout shows the sale's title, hiding
 * itself on a null sale or a failure. RecommendView only keeps the page and seat it is given.
 */
package com.lorlanex.android.tiku.ui.report.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo
import com.velrono.data.server.wechatsale.entity.ISaleBean

/** The study-advice card under a report; with a sales contact it names the contact too. */
class ReportSuggestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSuggestData(advice: PaperAdviceInfo?) {
        // Called after a sale has arrived, this puts back the plain text, so the order of the two
        // calls decides what shows.
        setText(R.string.report_suggest_text)
    }

    fun onGetWechatSaleSuccess(isEntrance: Boolean, sale: ISaleBean?) {
        if (sale != null) text = context.getString(R.string.report_suggest_with_sale, sale.title)
    }

    /** Nothing refreshes in this card. */
    fun stopRefresh() {
    }
}

/** A sales contact offered under a report (on the page named): shown with its title when there is one. */
class WechatSaleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var page: String? = null

    fun setBelongPage(page: String?) {
        this.page = page
    }

    fun onGetWechatSaleSuccess(isEntrance: Boolean, sale: ISaleBean?) {
        visibility = if (sale == null) View.GONE else View.VISIBLE
        // With a null sale the text is cleared as well.
        text = sale?.title
    }

    fun onGetWechatSaleFailed(isEntrance: Boolean, e: Throwable) {
        visibility = View.GONE
    }
}

/** The place for recommended courses under a report, named by page and seat; none are offered in this build. */
class RecommendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var page: String? = null
    private var seat: String? = null

    fun setBelongPageAndSeat(page: String?, seat: String?) {
        this.page = page
        this.seat = seat
    }
}
