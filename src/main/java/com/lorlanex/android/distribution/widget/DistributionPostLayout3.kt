/*
 * Defines a poster variant that inflates its own layout into itself, sizes the root to the full
 * design dimensions and shrinks it with setScale, using the base class's 3dp cover corners on all
 * four sides.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.databinding.DistributionLayoutPoster3Binding

import kotlin.jvm.JvmOverloads

class DistributionPostLayout3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): DistributionBasePostLayout(context, attrs, defStyleAttr) {

    lateinit var binding: DistributionLayoutPoster3Binding

    init {
        // The binding is attached to this layout, which gives the root the layout params that the
        // next lines resize.
        binding = DistributionLayoutPoster3Binding.inflate(LayoutInflater.from(context),this,true)
        val root = binding.root
        val layoutParams = root.layoutParams
        layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        // setScale relies on the root already being at its full width and height, because the
        // scale factors, margins and pivot are all computed from those sizes.
        setScale(binding.root)
    }


}
