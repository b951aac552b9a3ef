/*
 * Checks the core rules on the stored user, sign-out and manifest settings under a bare AbsApp
 * subclass, so none of the app's own start-up work runs. Tests save a user built by user() and
 * read it back through UserHelper or the account_pref preferences; @After logs out so each test
 * starts with nobody signed in.
 */
package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the core carries: the stored user, sign-out, and the settings read from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreRulesTest.App.class)
public class CoreRulesTest {
    /** An application of the app's parent class without the app's start-up work. */
    public static class App extends AbsApp {
    }

    /**
     * JUnit creates a fresh test instance per test, so this is the application Robolectric built
     * for the current test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        UserHelper.logout(context);
    }

    /**
     * Only the id and the passport vary between tests; whether the user counts as signed in
     * depends on the passport.
     */
    private static User user(long id, String passport) {
        User user = new User();
        user.setId(id);
        user.setName("13800000000");
        user.setNickName("nick");
        user.setPassport(passport);
        user.secToken = "sec-1";
        return user;
    }

    @Test
    public void nobodyIsSignedInAtFirst() {
        assertFalse(UserHelper.isLogined(context));
        assertFalse(UserHelper.isLogined());
        // With no user, the id reads as 0 and the passport and sec info as empty strings, not
        // null.
        assertEquals(Integer.valueOf(0), UserHelper.getUserId());
        assertEquals("", UserHelper.getUserPassport(context));
        assertEquals("", UserHelper.getUserSecInfo());
    }

    @Test
    public void aSavedUserWithAPassportIsSignedIn() {
        UserHelper.saveUser(context, user(7, "pass-7"));

        assertTrue(UserHelper.isLogined());
        assertEquals(Integer.valueOf(7), UserHelper.getUserId(context));
        assertEquals("pass-7", UserHelper.getAuthorization());
        assertEquals("sec-1", UserHelper.getUserSecInfo());
        assertEquals("nick", UserHelper.getNickname());
        assertEquals("13800000000", UserHelper.getUsername());
    }

    @Test
    public void aUserWithoutPassportIsNotSignedIn() {
        // An empty passport leaves the user stored, since the id still reads back, but not signed
        // in.
        UserHelper.saveUser(context, user(8, ""));

        assertFalse(UserHelper.isLogined());
        assertEquals(Integer.valueOf(8), UserHelper.getUserId());
    }

    @Test
    public void theUserIsKeptInThePreferences() {
        UserHelper.saveUser(context, user(9, "pass-9"));

        // The user is stored as JSON under the key "user", so the passport appears in its text.
        String json = context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).getString("user", null);
        assertTrue(json.contains("pass-9"));
    }

    @Test
    public void signingOutForgetsTheUserInMemoryAndPreferences() {
        UserHelper.saveUser(context, user(10, "pass-10"));

        // onLogout must clear both the user held in memory and the stored preference entry.
        AbsApp.getApp().onLogout();

        assertFalse(UserHelper.isLogined());
        assertNull(UserHelper.getUser());
        assertNull(context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).getString("user", null));
    }

    @Test
    public void settingsComeFromTheManifestMetaData() {
        assertEquals("tiku_chrp", Manifest.getAppId(context));
        assertEquals("YOUR_WX_APP_ID", Manifest.MetaData.getString(context, "WX_APP_ID"));
        assertNull(Manifest.MetaData.getString(context, "NO_SUCH_KEY"));
        // The default true is returned either way, so this only shows that reading the flag does
        // not fail.
        assertTrue(Manifest.MetaData.getBoolean(context, "SUPPORT_FQL", true));
        assertEquals("5.9.6", AppUtils.getVersionName(context));
        // The version code matches the version name without its dots: 5.9.6 gives 596.
        assertEquals(596, Manifest.getVersionCode(context));
    }

    @Test
    public void theUserAgentNamesTheAppVersion() {
        assertTrue(AppUtils.getUserAgent(context, false).startsWith("tiku/5.9.6 (tiku_chrp; Android "));
    }
}
