/*
 * Builds the answer card popup in code, with no layout resource. For each pair in groups it adds
 * the pair's title and then a six-column grid of number cells, all stacked in one vertical page
 * inside a scroll view. Each cell's colour comes from the card's unanswered and right flags. A
 * click on a cell closes the popup and then passes that card to the listener's onItemClick. The
 * window spans the full width, is as tall as its content, and closes on a touch outside.
 */
package com.lorlanex.android.tiku.ui.exercise.answercard

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.util.Pair
import com.lorlanex.android.tiku.model.view.IAnswerCard

/**
 * The answer card over a question screen: each group's title and its questions' numbers (green
 * right, red wrong, grey not answered); a tap closes the card and hands the question to the
 * listener. type is the screen's kind (1 an analysis).
 */
class AnswerCardWindow(
    context: Context, groups: List<Pair<String, List<*>>>,
    private val listener: IAnswerCardWindowListener, type: Int
) : PopupWindow(context) {

    interface IAnswerCardWindowListener {
        fun onItemClick(answerCard: IAnswerCard)

        fun onFirstButtonClick(view: View)

        fun onSecondButtonClick(view: View)
    }

    init {
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.setPadding(32, 32, 32, 32)
        page.setBackgroundColor(Color.WHITE)
        for (group in groups) {
            page.addView(TextView(context).apply { text = group.first })
            val grid = GridLayout(context)
            grid.columnCount = 6
            // orEmpty turns a null list into an empty grid, and filterIsInstance skips any entry
            // that is not an IAnswerCard, so such entries get no cell.
            for (card in group.second.orEmpty().filterIsInstance<IAnswerCard>()) {
                grid.addView(TextView(context).apply {
                    // cardIndex counts from zero. The card at index 0 shows 1, and index 11 shows
                    // 12, the last cell of the second row of six.
                    text = (card.cardIndex + 1).toString()
                    setPadding(24, 16, 24, 16)
                    // isUnanswered is tested first, so an unanswered card is grey whatever
                    // isAnswerRight returns.
                    setTextColor(if (card.isUnanswered) Color.GRAY else if (card.isAnswerRight) Color.GREEN else Color.RED)
                    setOnClickListener {
                        dismiss()
                        listener.onItemClick(card)
                    }
                })
            }
            page.addView(grid)
        }
        // A ScrollView holds only one child, so the vertical page wraps every title and grid and
        // the whole card scrolls as one.
        contentView = ScrollView(context).apply { addView(page) }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and touchable outside lets a tap beyond the card, or the back key, close
        // it.
        isFocusable = true
        isOutsideTouchable = true
    }
}
