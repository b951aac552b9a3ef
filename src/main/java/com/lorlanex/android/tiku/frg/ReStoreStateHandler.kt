/*
 * Both fields are process-wide statics shared by every caller; the list starts null and the
 * position at 0.
 */
package com.lorlanex.android.tiku.frg

import com.lorlanex.android.tiku.model.wrapper.QuestionStoreState

/** The question pages' states and the page shown, as the pager last restored them. */
class ReStoreStateHandler {
    companion object {
        var currentPosition: Int = 0

        @JvmStatic
        var questionStoreStates: List<QuestionStoreState>? = null
    }
}
