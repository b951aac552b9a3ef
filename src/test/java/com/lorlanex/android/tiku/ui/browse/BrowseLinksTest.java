/*
 * Exercises the in-app browser's link interceptors. Each one is loaded by class name through
 * reflection and called as intercept(Context, WebView, String) with a null WebView, and
 * Robolectric's record of started activities shows where a link led. One test also opens
 * BrowseActivity at a web address and taps its title-bar back. Another grants the call permission
 * before a tel: link is intercepted and checks the dialer intent.
 */
package com.lorlanex.android.tiku.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.tiku.chrp.R;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.TestServer;

/**
 * The in-app browser's link interceptors under the app's own Application: an app://redirect link
 * opens the app's screen (through the router, which sends a signed-out user to sign in first), a
 * web link stays in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseLinksTest {
    /**
     * The package prefix to which each interceptor's simple name is appended for Class.forName.
     */
    private static final String I = "com.lorlanex.android.tiku.ui.browse.interceptor.";


    /**
     * Creates the named interceptor with its no-argument constructor and invokes its intercept
     * method with a null WebView. True means the interceptor took the link; false leaves the link
     * to the page.
     */
    private static boolean intercept(String interceptor, Activity activity, String url) throws Exception {
        Object i = Class.forName(I + interceptor).getConstructor().newInstance();
        return (Boolean) i.getClass().getMethod("intercept", Context.class, WebView.class, String.class)
                .invoke(i, activity, null, url);
    }

    @Test
    public void appLinksOpenTheAppsScreenAndWebLinksStayInThePage() throws Exception {
        // A plain set-up Activity serves as the Context from which the interceptors start screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An https link is declined by both the redirect and the QQJumpInterceptor, so the page
        // keeps it.
        assertEquals(false, intercept("AppRedirectInterceptor", activity, "https://m.example/qbox/help"));
        assertEquals(false, intercept("QQJumpInterceptor", activity, "https://m.example/qbox/help"));
        assertEquals(true, intercept("AppRedirectInterceptor", activity, "app://redirect/mokao"));
        // Runs the main looper's pending work so the route started by the redirect has recorded
        // its screen before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in start is read from the application's shadow, where the route's start of
        // SmsLoginActivity is recorded.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), login.getComponent().getClassName());
        // backing out of the sign-in ends the route that waited for it
        Robolectric.buildActivity(SmsLoginActivity.class, login).setup().get().onBackPressed();
    }

    /** The title bar's back on the browser's first page closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTitleBarsBackOnTheFirstPageClosesTheBrowser() {
        // The page to load goes in the "extra_url" extra; the class's w360dp-h640dp qualifiers
        // give the title bar a size for the tap.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class).putExtra("extra_url", "https://m.example/qbox/help");
        BrowseActivity browse = TestServer.laidOut(Robolectric.buildActivity(BrowseActivity.class, open).setup().get());
        TestServer.tap(browse.findViewById(R.id.title_back_view));
        // isFinishing after the tap shows the back ended the activity on its first page.
        assertTrue(browse.isFinishing());
    }

    /** A page's phone number (a tel: link) opens the dialer with it, for the user to place the call. */
    @Test
    public void aPhoneLinkOpensTheDialerWithTheNumber() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CALL_PHONE is granted before the interception, so the tel: link is handled with the
        // permission present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        assertEquals(true, intercept("TelInterceptor", activity, "tel:4000000000"));
        // The dialer start is recorded on the given activity's shadow as ACTION_DIAL with the tel:
        // URI unchanged, leaving the call to the user.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
