/*
 * Defines a poster variant that inflates its own layout, sizes the root to the full design
 * dimensions and then shrinks it with setScale. Unlike the base defaults, its course cover has 5dp
 * rounded top corners and square bottom corners.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.databinding.DistributionLayoutPoster2Binding
import com.lorlanex.android.platform.utils.DisplayUtils

import kotlin.jvm.JvmOverloads

class DistributionPostLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DistributionBasePostLayout(context, attrs, defStyleAttr) {

    lateinit var binding: DistributionLayoutPoster2Binding

    init {
        // The binding is attached to this view, and the root's params are then set to the full
        // poster size.
        binding = DistributionLayoutPoster2Binding.inflate(LayoutInflater.from(context),this,true)
        val root = binding.root
        val layoutParams = root.layoutParams
        layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        // This call comes after the full size is set, since the scale, the negative margins and
        // the pivot are all derived from the full dimensions.
        setScale(binding.root)

    }



    /**
     * A bottom radius of 0 leaves the cover's lower corners square in handleData's
     * GranularRoundedCorners.
     */
    override fun getBottomCornerRadius(context: Context): Float {
        return DisplayUtils.dpToPxFloat(context,0f)
    }

    /**
     * The top corners are rounded at 5dp converted to pixels, larger than the base class's 3dp
     * default.
     */
    override fun getTopCornerRadius(context: Context): Float {
        return DisplayUtils.dpToPxFloat(context,5f)
    }
}
