/*
 * Waits on two independent results: the splash ad ending (closed or failed) and the stored-user
 * sign-in ending (either way). Each presenter callback records its half and calls next. next does
 * nothing until the other half has also arrived.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.activity.splash.SplashADMvpPresenterImpl;
import com.lorlanex.android.tiku.activity.splash.SplashContract;
import com.lorlanex.android.tiku.activity.splash.SplashMvpPresenterImpl;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;

/**
 * The launcher: shows the splash ad and signs in again with the stored user meanwhile. When both
 * are done it opens the main screen by its guarded route "/home" (not signed in: the SMS sign-in
 * first, and a sign-in then lands on the main screen), and finishes.
 */
public class AppStarterActivity extends AppCompatActivity
        implements SplashContract.SplashMvpView, SplashContract.SplashADMvpView {

    private final SplashMvpPresenterImpl<AppStarterActivity> loginPresenter = new SplashMvpPresenterImpl<>(this);
    private final SplashADMvpPresenterImpl<AppStarterActivity> adPresenter = new SplashADMvpPresenterImpl<>();
    private FrameLayout adContainer;
    /**
     * Null until sign-in reports, then true or false; next only checks that it is no longer null.
     */
    private Boolean signedIn;
    private boolean adDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_starter);
        adContainer = findViewById(R.id.splash_ad_container);
        // a start link (a book's QR code): its jump waits for the main screen
        QrScanHelper.parseIntent(getIntent());
        // The presenters are attached before loading starts, so their first results find a view.
        adPresenter.onAttach(this);
        loginPresenter.onAttach(this);
        adPresenter.loadSplashAd(this);
        loginPresenter.autoLogin();
    }

    @Override
    protected void onDestroy() {
        // Cancels an ad that is still loading, before the presenters lose their view.
        adPresenter.cancelSplashAd(this);
        adPresenter.onDetach();
        loginPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Reports false from the moment finish() is called, not only after the activity is
        // destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public void onLoginSucceeded() {
        signedIn = true;
        next();
    }

    @Override
    public void onLoginFailed() {
        signedIn = false;
        next();
    }

    @Override
    public void onAdFailedToLoad() {
        adDone = true;
        next();
    }

    @Override
    public void onAdClosed() {
        adDone = true;
        next();
    }

    private void next() {
        // The isFinishing check keeps a late or repeated callback from opening the main screen
        // twice.
        if (signedIn == null || !adDone || isFinishing()) {
            return;
        }
        // the guarded route: a signed-out user signs in first, and backing out of it leaves the app
        HomeActivity.openHomeActivity(this);
        finish();
    }
}
