/*
 * A share button variant whose theme hook recolors the inherited binding's background, icon and
 * label. The white theme uses the black share icon and dark text, and the other theme uses the
 * white icon and white text.
 */
package com.lorlanex.android.tiku.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.lorlanex.android.tiku.R

class EntranceAssessmentShareLayout constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ShareLayout(context, attrs, defStyleAttr) {


    override fun handleChangeTheme(isWhiteTheme: Boolean) {
        if (isWhiteTheme) {
            binding.backgroundView.fillColor = Color.parseColor("#00FFFFFF")
            binding.shareIconView.setImageResource(R.mipmap.platform_share_ic_black)
            binding.shareTextView.setTextColor(Color.parseColor("#010B16"))
        } else {
            binding.backgroundView.fillColor = Color.parseColor("#4D000000")
            binding.shareIconView.setImageResource(R.mipmap.platform_share_ic_white)
            binding.shareTextView.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
}
