/*
 * A bottom sheet dialog fragment base that sizes its sheet on start. onCreate applies the dialog
 * style. onStart then finds the Material sheet container and calls applyBottomSheetLayout, which
 * sets the sheet's height and its behaviour's peek height from two overridable properties.
 */
package com.lorlanex.android.platform.widgets.bottomsheetdialog

import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlanex.android.platform.widget.R

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Stays null until onStart finds it; while it is null, applyBottomSheetLayout does nothing.
     */
    protected var sheetContainer: FrameLayout? = null
    /**
     * Example: on a display 2000 px tall, this gives (2000 * 0.74).toInt() = 1480 px.
     */
    protected open val sheetHeight: Int
        get() = (resources.displayMetrics.heightPixels * 0.74f).toInt()
    protected open val peekHeight: Int
        get() = (resources.displayMetrics.heightPixels * 0.74f).toInt()
    /**
     * Set by applyBottomSheetLayout, so it stays null before onStart or when no sheet container is
     * found.
     */
    var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.platform_BaseBottomSheetDialogStyle);
        isCancelable = true

    }

    override fun onStart() {
        super.onStart()
        // Throws if the dialog is not a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        dialog.window?.apply {
            attributes
        }
        sheetContainer = dialog.delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        applyBottomSheetLayout()
    }

    protected fun applyBottomSheetLayout() {
        sheetContainer?.apply {
            // Assumes the sheet's parent is a CoordinatorLayout.
            val layoutParamsMine = layoutParams as CoordinatorLayout.LayoutParams
            layoutParamsMine.height = sheetHeight
            // Assigning the params back requests a new layout, so the new height takes effect.
            layoutParams = layoutParamsMine

            // BottomSheetBehavior.from throws if the view's params carry no BottomSheetBehavior.
            sheetBehavior = BottomSheetBehavior.from(this).also {
                it.peekHeight = peekHeight
            }
        }
    }
}
