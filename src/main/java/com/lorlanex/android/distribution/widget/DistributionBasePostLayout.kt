/*
 * Lays out an invite poster card: handleData fills views that the caller passes in, using a
 * DistributionInvitePosterBean and the account service, and loads the images through Glide.
 * setScale shrinks an inflated poster root from its full design size to a smaller one. Subclasses
 * inflate their own binding, size the root to the full dimensions and then call setScale. They may
 * also override the two corner-radius hooks to change how the course cover is rounded.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.service.ServiceFactory

import kotlin.jvm.JvmOverloads

open class DistributionBasePostLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    fun handleData(
        context: Context,
        qrDrawable: Drawable? = null,
        position: Int,
        poster: DistributionInvitePosterBean,
        ivCode:ImageView,
        tvCourseName:TextView,
        ivAvatar:ImageView,
        tvUserName:TextView,
        tvLessonCount:TextView,
        ivCourseCover:ImageView,
        ivBg:ImageView,
        ivBgResId:Int
    ) {
        // The QR image is fetched from poster.generateQrcodeUrl only when a drawable is passed.
        // The drawable itself is never displayed, and when it is null, ivCode keeps what its
        // layout set.
        if (qrDrawable != null) {
            Glide.with(context)
                .load(poster.generateQrcodeUrl)
                .into(ivCode)


        }
        tvCourseName.text = poster.courseName
        // The account user name replaces the layout's text only when it is non-empty; a null or
        // empty name leaves the text unchanged.
        if (!TextUtils.isEmpty(ServiceFactory.getAccountService()
                .getUserName())
        ) {

            tvUserName.text = ServiceFactory.getAccountService()
                .getUserName()
        }

        // The avatar load is also skipped when the avatar is null or empty, so the placeholder
        // only appears while a real avatar URL is loading.
        if (!TextUtils.isEmpty(ServiceFactory.getAccountService()
                .getUserAvatar())
        ) {
            Glide.with(context)
                .load(ServiceFactory.getAccountService()
                    .getUserAvatar())
                .placeholder(R.mipmap.default_ic_avatar)
                .into(ivAvatar)
        }
        tvLessonCount.text = "共${poster.lessonCount}次课"
        // The cover is center-cropped first and then rounded, with the top radius on both top
        // corners and the bottom radius on both bottom corners. A hook that returns 0 therefore
        // leaves those corners square.
        Glide.with(context)
            .load(poster.courseCover)
            .apply(
                RequestOptions.placeholderOf(R.mipmap.disrtibution_cover_default_ic)
                    .transform(
                        CenterCrop(),
                        GranularRoundedCorners(
                            getTopCornerRadius(context), getTopCornerRadius(
                                context
                            ), getBottomCornerRadius(context), getBottomCornerRadius(context)
                        )
                    )
            )
            .into(ivCourseCover)

        // The background comes from a resource id, and RoundedCorners at 12dp converted to pixels
        // is the only transform applied to it.
        val radius = DisplayUtils.dpToPx(context, 12f)
        val requestOptions = RequestOptions.noTransformation().transform(
            RoundedCorners(
                radius
            )
        )
        Glide.with(context)
            .load(ivBgResId)
            .apply(requestOptions)
            .into(ivBg)

    }

    /**
     * Both hooks default to 3dp in pixels and feed the cover's GranularRoundedCorners.
     */
    protected open fun getTopCornerRadius(context: Context) : Float{
        return DisplayUtils.dpToPxFloat(context,3f)
    }

    protected open fun getBottomCornerRadius(context: Context) : Float{
        return DisplayUtils.dpToPxFloat(context,3f)
    }

    /**
     * Scales root by small width over full width and small height over full height, pivoting on
     * the centre of the full size; the local names do not match the dimensions they hold. Scaling
     * does not shrink the space a view takes in layout, so negative margins of half the shrinkage
     * on each side pull its box in to match. For example, 600px shrunk to 300px gives a scale of
     * 0.5 and margins of -150px on each side. Margins are set only when the params support them,
     * but the scale always applies.
     */
    fun setScale(root:View){
        val maxWidth = resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.distribution_poster_height_small)
        val originWidth = resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        val originHeight = resources.getDimensionPixelSize(R.dimen.distribution_poster_width_small)
        val layoutParams = root.layoutParams
        if (layoutParams is MarginLayoutParams) {
            val leftOrRightMargin = (originWidth - originHeight) / 2
            val topOrBottomMargin = (maxWidth - maxHeight) / 2
            layoutParams.leftMargin = -leftOrRightMargin
            layoutParams.rightMargin = -leftOrRightMargin
            layoutParams.bottomMargin = -topOrBottomMargin
            layoutParams.topMargin = -topOrBottomMargin
        }
        root.scaleX = originHeight * 1f / originWidth
        root.scaleY = maxHeight * 1f / maxWidth
        //修改ViewGroup的缩放中心点
        root.pivotX = originWidth / 2f
        root.pivotY = maxWidth / 2f
    }
}
