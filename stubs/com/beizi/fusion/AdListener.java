// Stand-in for the unserved Beizi ad SDK: ad callbacks.
package com.beizi.fusion;

public abstract class AdListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdTick(long millisUntilFinished);

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdShown();
}
