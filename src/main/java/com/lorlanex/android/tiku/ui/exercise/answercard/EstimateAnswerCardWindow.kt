/*
 * Builds the estimate answer card popup in code. The paper's name comes first. Then, for each pair
 * in groups, comes its title and a six-column grid of number cells. A hand-in button sits last,
 * and everything scrolls inside one view. A number cell and the button both close the popup before
 * calling the listener: onAnswerCardItemClick gets the tapped card, and onSubmitClick gets the
 * button view. Width, height and outside-touch closing match the plain answer card.
 */
package com.lorlanex.android.tiku.ui.exercise.answercard

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.util.Pair
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.model.view.IAnswerCard

/**
 * The answer card of an estimate paper: the paper's name, each question type's question numbers (grey not
 * estimated, green all marked right, orange estimated otherwise) and a hand-in button; a tap on a
 * number closes the card and hands the question to the listener.
 */
class EstimateAnswerCardWindow(
    context: Context, paperName: String?,
    groups: List<Pair<String, out List<IAnswerCard>>>,
    private val listener: IAnswerCardWindowListener
) : PopupWindow(context) {

    interface IAnswerCardWindowListener {
        fun onAnswerCardItemClick(iAnswerCard: IAnswerCard)

        fun onSubmitClick(view: View)
    }

    init {
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.setPadding(32, 32, 32, 32)
        page.setBackgroundColor(Color.WHITE)
        // TextView shows a null text as empty, so a null paperName leaves a blank heading line.
        page.addView(TextView(context).apply { text = paperName })
        for (group in groups) {
            page.addView(TextView(context).apply { text = group.first })
            val grid = GridLayout(context)
            grid.columnCount = 6
            // groups are already typed as IAnswerCard lists, so no filtering is needed; orEmpty
            // only guards a null list.
            for (card in group.second.orEmpty()) {
                grid.addView(TextView(context).apply {
                    // Numbers start at one: cardIndex 0 shows 1.
                    text = (card.cardIndex + 1).toString()
                    setPadding(24, 16, 24, 16)
                    // 0xFFFF8800 is an opaque ARGB orange. The literal exceeds Int's range, so
                    // Kotlin types it as Long, and toInt wraps it to the negative Int value that
                    // setTextColor expects.
                    setTextColor(if (card.isUnanswered) Color.GRAY else if (card.isAnswerRight) Color.GREEN else 0xFFFF8800.toInt())
                    setOnClickListener {
                        dismiss()
                        listener.onAnswerCardItemClick(card)
                    }
                })
            }
            page.addView(grid)
        }
        // The button is added after the loop, so it always ends the page below the last group.
        page.addView(Button(context).apply {
            setText(R.string.estimate_submit)
            setOnClickListener {
                dismiss()
                // it is the button itself, the view passed on to onSubmitClick.
                listener.onSubmitClick(it)
            }
        })
        contentView = ScrollView(context).apply { addView(page) }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
    }
}
