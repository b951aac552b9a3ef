/*
 * Gives every item the same bottom gap of 10 dp converted to pixels. At density 2.75 that is 27.5,
 * which is truncated to 27 px.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the home page's sections apart. */
class HomeMallItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (view.resources.displayMetrics.density * 10).toInt()
    }
}
