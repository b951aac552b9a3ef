/*
 * A bottom popup with one text field, prefilled from an optional TextView. On save, it writes the
 * trimmed text back to that view and to an optional listener. Construction wires up the buttons,
 * hint, numeric mode and a watcher, then hands the inflated layout to configWindow. show finds the
 * host Activity from mContext, shows the popup at the bottom of its decor view, and then opens the
 * soft keyboard.
 */
package com.lorlanex.android.tiku.widgets

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.TintContextWrapper
import com.lorlanex.android.platform.widgets.HqPopupWindow
import com.lorlanex.android.tiku.databinding.LayoutInputDialogBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 编辑输入框
 */
class InputPopupWindow @JvmOverloads constructor(
        val context: Context,
        val textView: TextView? = null,
        private val onInputSaveListener: OnInputSaveListener? = null,
        hint: String? = null,
        editNumBerInputType: Boolean = false
) : HqPopupWindow(context) {
    private var binding: LayoutInputDialogBinding = LayoutInputDialogBinding.inflate(LayoutInflater.from(context))

    var showTextCountLimit: Boolean = false
        set(value) {
            // Setting this, whether true or false, also replaces the input filters with a
            // 300-character length limit.
            field = value
            binding.textCountLimitView.visibility = if (value) View.VISIBLE else View.GONE
            binding.etInput.filters = arrayOf(InputFilter.LengthFilter(300))
        }

    init {
        binding.cancelView.setOnClickListener { v: View? ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Saved text is trimmed, so "  ab " is stored as "ab". The target view is updated before
        // the listener is told, and the popup closes last.
        binding.saveView.setOnClickListener { v: View? ->
            textView?.text = binding.etInput.text.trim()
            onInputSaveListener?.onInputSaved(binding.etInput.text.trim())
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        textView?.apply {
            binding.etInput.setText(this.text)
        }

        hint?.let {
            binding.etInput.hint = it
        }

        if (editNumBerInputType) {
            binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // The watcher is added after the prefill, so the prefilled text does not change the save
        // button's enabled state. Later edits enable the button only while the field holds at
        // least one character.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    binding.saveView.isEnabled = it.isNotEmpty()
                }
            }
        })
        // During construction the property still holds false, so the counter starts hidden until a
        // caller sets showTextCountLimit.
        binding.textCountLimitView.visibility = if (showTextCountLimit) {
            View.VISIBLE
        } else {
            View.GONE
        }
        configWindow(binding.root)
    }

    fun show() {
        // Accepts an Activity, or a ContextThemeWrapper or TintContextWrapper whose base context
        // is an Activity. Any other context leaves activity null, which the !! below turns into an
        // exception.
        val activity = when(val currentContext = mContext) {
            is Activity -> currentContext
            is ContextThemeWrapper -> {
                if(currentContext.baseContext is Activity) {
                    currentContext.baseContext as Activity
                } else {
                    null
                }
            }
            is TintContextWrapper -> {
                if(currentContext.baseContext is Activity) {
                    currentContext.baseContext as Activity
                } else {
                    null
                }
            }
            else -> null
        }
        showAtLocation(activity!!.window.decorView, Gravity.BOTTOM, 0, 0)
        // The keyboard toggle is posted 300 ms after the popup is shown and the field has
        // requested focus.
        binding.root.postDelayed({
            (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }, 300)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Dims the background to 0.7 through the inherited setBackgroundAlpha before showing. It
        // then focuses the field so the keyboard opened from show goes to it.
        setBackgroundAlpha(0.7f)
        super.showAtLocation(parent, gravity, x, y)
        binding.etInput.requestFocus()
    }

    interface OnInputSaveListener {
        fun onInputSaved(text: CharSequence)
    }
}
