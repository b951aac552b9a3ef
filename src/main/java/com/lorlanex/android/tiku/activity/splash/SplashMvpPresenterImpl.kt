/*
 * Restores the saved user's session at app start by choosing one login method from locally stored
 * credentials, then tells the splash view whether it worked. autoLogin tries account and password
 * first, then a stored token, then a stored third-party union id, and uses the first one that is
 * present. The chosen request is subscribed through the presenter's composite subscription. On
 * success the refreshed user is saved through UserHelper before the view is told.
 */
package com.lorlanex.android.tiku.activity.splash

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.account.util.AccountPrefUtils
import com.lorlanex.android.account.util.UserInfoUtils
import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.metrics.MetricsReportUtils
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import rx.Observable

class SplashMvpPresenterImpl<V : SplashContract.SplashMvpView>(private val context: Context) : BaseMvpPresenter<V>(), SplashContract.SplashMvpPresenter<V> {
    override fun autoLogin() {
        val localUser = UserHelper.getUser()
        // Without a saved user or passport there is nothing to log in with, so the view is told at
        // once that login failed.
        if (localUser == null || TextUtils.isEmpty(localUser.passport)) {
            (mvpView as SplashContract.SplashMvpView).onLoginFailed()
            return
        }
        val mobile = localUser.name
        val password = localUser.sec
        val accountService = AccountRepoFactory.getInstance().getUserApi()
        var request: Observable<UserResponseRes?>? = null
        // Try account/password login first, then token login, then third-party login
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
            request = accountService.login(mobile, password)
            YLog.info(this, "autoLogin: 自动登陆方式为账号密码登录")
        }
        if (request == null) {
            val token = AccountPrefUtils.getToken(context)
            if (!TextUtils.isEmpty(token)) {
                request = accountService.tokenLogin(localUser.id, token)
                YLog.info(this, "autoLogin: 自动登陆方式为Token登录")
            }
        }
        if (request == null) {
            val login_UnionId = AccountPrefUtils.getUnionId(context, localUser.id)
            if (!TextUtils.isEmpty(login_UnionId)) {
                request = accountService.thirdLogin(8, login_UnionId, login_UnionId)
                YLog.info(this, "autoLogin: 自动登陆方式为第三方登录")
            }
        }
        // No credentials of any kind were found. The user is logged and reported as a metric, with
        // the sec field stripped from the JSON because that field holds the stored password.
        if (request == null) {
            val userTree = Gson().toJsonTree(localUser)
            if (userTree.isJsonObject) {
                userTree.asJsonObject.remove("sec")
            }
            val data = userTree.toString()
            YLog.info(this, "autoLogin: 自动登陆方式为空 user:$data")
            MetricsReportUtils.report("autologin", -1, "自动登陆方式为空 user:$data")
            (mvpView as SplashContract.SplashMvpView).onLoginFailed()
            return
        }
        request.subscribeBy(compositeSubscription, mvpView, { result: UserResponseRes? ->
            val remoteUser = if (result != null && result.isSuccessful) result.data else null
            // A response counts as a login only if it is successful, has data, and that data has a
            // null msginfo; anything else fails.
            if (remoteUser != null && remoteUser.msginfo == null) {
                val user = UserInfoUtils.toUser(remoteUser)
                // The stored password is put back on the converted user only when the password
                // path was used, so the saved user still has it for the next auto-login.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                    user.sec = password
                }
                UserHelper.saveUser(context, user)
                (mvpView as SplashContract.SplashMvpView).onLoginSucceeded()
            } else {
                (mvpView as SplashContract.SplashMvpView).onLoginFailed()
            }
        }, { mvpView.onLoginFailed() })
    }
}
