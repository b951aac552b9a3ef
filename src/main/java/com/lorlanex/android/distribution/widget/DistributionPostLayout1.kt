/*
 * Defines a poster variant that inflates its own poster layout into itself, sizes the root to the
 * full design dimensions and shrinks it with setScale, keeping the base class's 3dp cover corners.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.databinding.DistributionLayoutPoster1Binding

import kotlin.jvm.JvmOverloads

class DistributionPostLayout1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): DistributionBasePostLayout(context, attrs, defStyleAttr) {

    lateinit var binding: DistributionLayoutPoster1Binding

    init {
        // The binding is attached to this view so that the root receives layout params from this
        // ConstraintLayout, and the next lines then modify those params.
        binding = DistributionLayoutPoster1Binding.inflate(LayoutInflater.from(context),this,true)
        val root = binding.root
        val layoutParams = root.layoutParams
        // The root must be at full width and height before setScale runs, because its margins and
        // pivot are computed from those same full dimensions.
        layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        setScale(binding.root)
    }

}
