// Stand-in for the unserved Beizi ad SDK: there is never an ad; loadAd reports a load failure.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        // Every load reports failure with code -1 and no ad is fetched, unlike the Beizi SDK,
        // which requests an ad.
        if (listener != null) {
            listener.onAdFailedToLoad(-1);
        }
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
