/*
 * A canvas-clipping text view that draws every instance with fake bold turned on in its paint, set
 * once at construction.
 */
package com.lorlanex.android.tiku.widgets

import android.content.Context
import android.util.AttributeSet
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView

class MediumBoldCanvasTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CanvasClipTextView(context, attrs, defStyleAttr) {

    init {
       paint.isFakeBoldText = true
    }
}
