/*
 * Adds permission-gated actions (phone call, calendar, camera, album, media, notifications,
 * storage) to an activity by forwarding each call to a PermissionDelegate that is created on first
 * use. That delegate is built from this activity and then reused, so every forwarded call and each
 * permission result share one instance. Permission results from the system arrive in
 * onRequestPermissionsResult and go to that same delegate.
 */
package com.lorlanex.android.platform

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.lorlanex.android.platform.utils.ImageCaptureManager
import com.lorlanex.android.platform.utils.permission.PermissionDelegate
import com.lorlanex.android.platform.utils.permission.PermissionDelegate.OnPermissionAndDeniedGrantListener
import com.lorlanex.android.platform.utils.permission.PermissionDelegateImpl

open class BasePermissionActivity : AppCompatActivity(), PermissionDelegate {

    protected var mPermissionDelegate: PermissionDelegate? = null

    private val defaultPhoneNumber = "4000000000"

    /**
     * Subclasses can override this to supply their own delegate; otherwise a
     * PermissionDelegateImpl bound to this activity is created once and cached in
     * mPermissionDelegate.
     */
    open fun getPermissionDelegate(): PermissionDelegate {
        if (mPermissionDelegate == null) {
            mPermissionDelegate = PermissionDelegateImpl(this)
        }
        // Non-null here because the branch above fills the field whenever it is empty.
        return mPermissionDelegate!!
    }

    /**
     * 是否需要自行处理请求权限
     */
    private val handleRequestPermissionsResult: Boolean
        get() = true

    /**
     * Generates Java overloads so Java callers can also leave out the number and get
     * defaultPhoneNumber; this path passes no listener to the delegate.
     */
    @JvmOverloads
    fun callPhoneByCheckPermission(phoneNumberOrUrl: String = defaultPhoneNumber) {
        getPermissionDelegate().callPhoneByCheckPermission(null, phoneNumberOrUrl)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This getter always returns true, so every result reaches the delegate after the
        // framework's own handling.
        if (handleRequestPermissionsResult) {
            getPermissionDelegate().handlePermissionResult(requestCode, permissions, grantResults)
        }
    }

    override fun callPhoneByCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener, phoneNumber: String) {
        getPermissionDelegate().callPhoneByCheckPermission(onPermissionGrantListener, phoneNumber)
    }

    override fun addCalendarByCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener) {
        getPermissionDelegate().addCalendarByCheckPermission(onPermissionGrantListener)
    }

    override fun getImageCaptureManager(): ImageCaptureManager {
        return getPermissionDelegate().getImageCaptureManager()
    }

    override fun jumToSystemCamera() {
        getPermissionDelegate().jumToSystemCamera()
    }

    override fun jumpToSysAlbum(activity: Activity) {
        getPermissionDelegate().jumpToSysAlbum(activity)
    }

    /**
     * Unlike the other overrides, this does not go to the delegate; it returns the implementation
     * inherited through PermissionDelegate.
     */
    override fun handlePermissionResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?): Boolean {
        return super.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun mediaCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener, permissions: List<String>) {
        getPermissionDelegate().mediaCheckPermission(onPermissionGrantListener, permissions)
    }

    /**
     * The only forwarded request here whose listener may be null.
     */
    override fun notificationByCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener?) {
        getPermissionDelegate().notificationByCheckPermission(onPermissionGrantListener)
    }

    override fun rwStorageByCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener) {
        getPermissionDelegate().rwStorageByCheckPermission(onPermissionGrantListener)
    }

    override fun takePhotoByCheckPermission(onPermissionGrantListener: OnPermissionAndDeniedGrantListener) {
        getPermissionDelegate().takePhotoByCheckPermission(onPermissionGrantListener)
    }
}
