/*
 * A text view that loads the typeface at fonts/DIN-Medium.otf from the app assets and applies it
 * when it is constructed.
 */
package com.lorlanex.android.platform.widgets.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DINMediumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        try {
            val face = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            typeface = face
        } catch (e: Exception) {
            // If the asset is missing or unreadable, the stack trace is printed and the view keeps
            // its inherited typeface.
            e.printStackTrace()
        }
    }
}
