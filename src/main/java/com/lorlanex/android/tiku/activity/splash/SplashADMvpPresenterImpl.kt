/*
 * Loads a full-screen splash ad through the Beizi fusion SDK and passes its outcome to the splash
 * view. loadSplashAd reads the placement id from manifest metadata and keeps the SplashAd in a
 * field, so the load callback can show it in the view's container. cancelSplashAd later cancels
 * the ad through that same field.
 */
package com.lorlanex.android.tiku.activity.splash

import android.content.Context
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.utils.Manifest

class SplashADMvpPresenterImpl<V : SplashContract.SplashADMvpView> : BaseMvpPresenter<V>(), SplashContract.SplashADMvpPresenter<V> {
    /**
     * Set by loadSplashAd and null until then, so calling cancelSplashAd before any load does
     * nothing.
     */
    private var splashAd: SplashAd? = null
    override fun loadSplashAd(context: Context) {
        val beizhiSplashId = Manifest.MetaData.getString(context, "BEIZI_SPLASH_ID")
        val listener: AdListener = object : AdListener() {
            override fun onAdLoaded() {
                // Callbacks can arrive after the view has gone, so each one checks isActive before
                // it touches mvpView.
                if (isActive) {
                    val splashAd = splashAd
                    if (splashAd != null) {
                        splashAd.show(mvpView.adContainer)
                    }
                }
            }

            override fun onAdFailedToLoad(i: Int) {
                if (isActive) {
                    mvpView.onAdFailedToLoad()
                }
            }

            override fun onAdTick(l: Long) {}
            override fun onAdClicked() {}
            override fun onAdClosed() {
                if (isActive) {
                    mvpView.onAdClosed()
                }
            }

            override fun onAdShown() {}
        }
        // The field is assigned before loadAd runs, so it is already set when onAdLoaded reads it.
        splashAd = SplashAd(context, null, beizhiSplashId, listener, 3000L)
        // The ad is requested at the full screen size, converted from pixels to dp.
        splashAd!!.loadAd(
                DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context).toFloat()),
                DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context).toFloat())
        )
    }

    override fun cancelSplashAd(context: Context) {
        if (splashAd != null) {
            splashAd!!.cancel(context)
        }
    }
}
