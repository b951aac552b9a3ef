/*
 * Contract for a coupon card that the coupon lists fill in different modes: by state, for
 * selection with availability, for special use, or for taking. It also supplies the view whose
 * taps open the coupon's detail.
 */
package com.zaltenex.newclass.coupon.widget

import android.view.View
import com.velrono.data.server.entity.UserCouponBean

/** A coupon card as the coupon lists show it: in the user's list, when picking one, or to take. */
interface ICouponView {
    /** state 1: usable, 2: used, else expired. */
    fun setCouponState(coupon: UserCouponBean, state: Int)

    fun setCouponSelection(coupon: UserCouponBean, isSelected: Boolean, isAvailable: Boolean)

    fun setCouponForSpecial(item: UserCouponBean)

    fun setCouponForTake(item: UserCouponBean)

    /** The view whose taps show the coupon's detail. */
    fun getShowDetailView(): View
}
