/*
 * Builds its screen in code: a text poster of the estimated score above a share button. A tap
 * snapshots the poster into a bitmap and passes it to WxShareUtilV2, together with the share text
 * from the intent and a mini program path carrying the paper id. start puts the three extras that
 * onCreate and the click handler read back.
 */
package com.lorlanex.android.tiku.estimatescore

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.android.tiku.architect.net.DomainConfig
import com.lorlanex.android.platform.utils.WxShareUtilV2
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.utils.getNeatString
import java.util.UUID

/** The estimate's poster (the estimated score) and sharing it to WeChat as a mini program card of the paper. */
class EstimateShareActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, score: Double, shareInfo: String?, paperId: Long) {
            // A missing extra reads back as score 0.0, paper id 0 and a null share text.
            context.startActivity(Intent(context, EstimateShareActivity::class.java)
                .putExtra("extra_score", score).putExtra("extra_share_info", shareInfo).putExtra("extra_paper_id", paperId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val poster = TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(48, 96, 48, 96)
            text = getString(R.string.estimate_share_tips) + "\n" +
                intent.getDoubleExtra("extra_score", 0.0).getNeatString() + getString(R.string.estimate_report_score_unit)
        }
        val share = Button(this).apply {
            setText(R.string.estimate_share)
            setOnClickListener {
                // At least 1 by 1, because Bitmap.createBitmap rejects a zero width or height,
                // which the poster has before it is laid out; RGB_565 has no alpha channel.
                val card = Bitmap.createBitmap(Math.max(1, poster.width), Math.max(1, poster.height), Bitmap.Config.RGB_565)
                poster.draw(Canvas(card))
                // the estimate paper's page in the mini program, as the paper's own share opens it
                val path = "pages/questionAssessment/questionAssessment?paperId=${intent.getLongExtra("extra_paper_id", 0)}" +
                    "&utm_source=快题库app&appShareId=${UUID.randomUUID()}"
                WxShareUtilV2.shareMiniProgram(this@EstimateShareActivity, DomainConfig.getInstance().getShareWebUrl(),
                    intent.getStringExtra("extra_share_info"), path, "YOUR_MINI_PROGRAM_ID", card)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(poster)
            addView(share)
        })
    }
}
