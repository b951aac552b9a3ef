/*
 * Shows an AlertDialog around a number box and checks the typed value itself, so a refused score
 * keeps the dialog up instead of closing it. onScore runs only for an accepted value, after the
 * dialog is dismissed; cancelling calls nothing.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.utils.getNeatString

/**
 * Asks the user the score of a sub-topic (from 0 to its full score) and hands it on; a score out of
 * that range, or no number, is refused and the dialog stays open.
 */
class EstimateManualScoreDialog(
    private val context: Context,
    private val fullScore: Double,
    private val currentScore: Double,
    private val onScore: (Double) -> Unit
) {

    fun show() {
        val input = EditText(context).apply {
            // Numbers with a decimal point but no sign flag; the range check below still decides
            // what is accepted.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            hint = context.getString(R.string.estimate_manual_score_hint, fullScore.getNeatString())
            // A current score of 0 leaves the box empty, showing the hint with the full score.
            if (currentScore > 0) setText(currentScore.getNeatString())
        }
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.estimate_confirm, null)
            .create()
        // The positive button's listener is replaced once the dialog shows, since getButton
        // returns null before then and the builder's own listener would dismiss on every click.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val score = input.text.toString().toDoubleOrNull()
                // Bounds are inclusive: with fullScore 5, "5" and "0" pass, "5.5" and "-1" are
                // refused, and blank text parses to null and is refused.
                if (score == null || score < 0 || score > fullScore) {
                    ToastUtil.showMessage(context, R.string.estimate_manual_score_out)
                } else {
                    dialog.dismiss()
                    onScore(score)
                }
            }
        }
        dialog.show()
    }
}
