/*
 * Declares the MVP contracts for the splash screen: one presenter and view pair for automatic
 * login, and one for the splash ad, where the ad view supplies the container the ad is shown in.
 */
package com.lorlanex.android.tiku.activity.splash

import android.content.Context
import android.widget.FrameLayout
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface SplashContract {
    interface SplashMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun autoLogin()
    }

    interface SplashMvpView : MvpView {
        fun onLoginSucceeded()
        fun onLoginFailed()
    }

    interface SplashADMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun loadSplashAd(context: Context)
        fun cancelSplashAd(context: Context)
    }

    interface SplashADMvpView : MvpView {
        val adContainer: FrameLayout
        fun onAdFailedToLoad()
        fun onAdClosed()
    }
}
