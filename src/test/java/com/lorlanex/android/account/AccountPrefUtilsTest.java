/*
 * Robolectric tests of per-user account preferences in AccountPrefUtils, and of how
 * UserInfoUtils.toUser chooses a passport and mobile-verified flag from a login reply.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPrefUtilsTest {
    /**
     * Robolectric gives each test a fresh application, so preferences written in one test are not
     * seen by another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theWeChatUnionIdBelongsToTheUserItWasSavedFor() {
        AccountPrefUtils.saveWeChatUnionId(context, 1L, "union-1");

        assertEquals("union-1", AccountPrefUtils.getUnionId(context, 1L));
        // Nothing was saved for user 2, so the lookup by that id gives null rather than user 1's
        // value.
        assertNull(AccountPrefUtils.getUnionId(context, 2L));
    }

    @Test
    public void thirdPartyInfoIsKeptPerUserAndCanBeCleared() {
        AccountPrefUtils.saveThirdAddInfo(context, "{\"nickName\":\"a\"}", 1L);
        AccountPrefUtils.saveThirdAddInfo(context, "{\"nickName\":\"b\"}", 2L);
        // Saving null for user 1 clears that user's entry and leaves user 2's value untouched.
        AccountPrefUtils.saveThirdAddInfo(context, null, 1L);

        assertNull(AccountPrefUtils.getThirdAddInfo(context, 1L));
        assertEquals("{\"nickName\":\"b\"}", AccountPrefUtils.getThirdAddInfo(context, 2L));
    }

    @Test
    public void aSignedInUserCarriesTheReplysPassportOrElseItsToken() {
        UserResponseRes.UserInfo info = new UserResponseRes.UserInfo();
        info.uid = 7;
        info.token = "t";
        info.mobile = "13800000000";
        // The reply has no passport, so the token "t" becomes the passport; a non-null mobile
        // makes the user mobile-verified.
        User user = UserInfoUtils.toUser(info);
        assertEquals("t", user.getPassport());
        assertEquals(true, user.isMobileVerified());

        // Once a passport is present it wins over the token. A null mobile makes the user
        // unverified.
        info.passport = "p";
        info.mobile = null;
        user = UserInfoUtils.toUser(info);
        assertEquals("p", user.getPassport());
        assertEquals(false, user.isMobileVerified());
    }
}
