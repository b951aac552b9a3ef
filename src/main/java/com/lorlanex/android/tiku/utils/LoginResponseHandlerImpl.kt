/*
 * Intercepts each login response and records its loginReg flag in a companion field that all
 * instances share. It returns the response unchanged, so the login flow continues as before.
 */
package com.lorlanex.android.tiku.utils

import com.lorlanex.android.account.repo.ILoginResponseHandler
import com.lorlanex.android.account.response.UserResponseRes
import com.yy.android.educommon.log.YLog

class LoginResponseHandlerImpl: ILoginResponseHandler {

    override fun handleUserResponseRes(userResponseRes: UserResponseRes): UserResponseRes {
        YLog.info(this, "keepon GetSubAccountPresenter handleUserResponseRes 登录结果拦截 ")
        if (userResponseRes.data != null) {
            loginReg = userResponseRes.data.loginReg
        }
        return userResponseRes
    }

    companion object {
        /**
         * Starts false and is only overwritten when a response carries data, so a response without
         * data keeps the previous value.
         */
        private var loginReg = false
        @JvmStatic
        fun isLoginRegister(): Boolean {
            return loginReg
        }
    }
}
