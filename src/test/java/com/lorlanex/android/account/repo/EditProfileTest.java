/*
 * Drives the nickname edit end to end under Robolectric. A user is signed in through the API
 * against a local ApiServer and saved in UserStore, then the info screen is laid out and its
 * nickname row tapped. The intent it started for a result builds the nickname screen. A name
 * containing 老师 must leave that screen open with a toast. An accepted name finishes it, its result
 * is fed back to the info screen, and both the redrawn label and a fresh token login must show the
 * new name. tearDown stops the server, resets the Rx hooks that pointAccountAt installed, and
 * clears the stored user so the next test starts signed out.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameActivity;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserInfoUtils;
import com.lorlanex.android.account.util.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import server.ApiServer;
import server.TestServer;

/** Me → my info → nickname: a name with "老师" is refused, a fair one is saved on the server and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditProfileTest {
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(Robolectric.buildActivity(Activity.class).get());
    }

    /**
     * Both attempts go through here on the same screen instance, so the second name replaces the
     * first in the same edit text before the confirm view is tapped again.
     */
    private static void rename(ChangeUserNickNameActivity a, String name) {
        ((NewEditTextLayout) a.findViewById(R.id.change_user_nick_edit_text_layout)).getEditText().setText(name);
        TestServer.tap(a.findViewById(R.id.change_user_nick_sure_view));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewNicknameIsSavedAndShown() throws Exception {
        server = TestServer.start();
        UserApiImpl api = ResetPasswordTest.pointAccountAt(server);
        // Sign-in goes straight through the API rather than the UI; its data is converted by
        // UserInfoUtils and saved so the info screen opens as this user.
        UserResponseRes in = api.login("learner1", "pass1234").toBlocking().first();
        UserStore.getInstance().saveUser(Robolectric.buildActivity(Activity.class).get(), UserInfoUtils.toUser(in.data));

        UserInfoActivity info = TestServer.laidOut(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
        TestServer.tap(info.findViewById(R.id.user_info_change_nick_name_layout_view));
        // The captured intent serves twice: it builds the nickname screen and is later handed back
        // with the result so the info screen can match it.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        ChangeUserNickNameActivity nick = TestServer.laidOut(Robolectric.buildActivity(ChangeUserNickNameActivity.class, started.intent).setup().get());
        // The title bar's second child holds the title text, so this confirms the tap opened the
        // nickname screen and not another.
        assertEquals("修改昵称", ((TextView) ((ViewGroup) nick.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString());

        rename(nick, "王老师好");
        assertEquals("昵称不允许有老师字样", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        rename(nick, "学霸小明");
        assertTrue(nick.isFinishing());
        // Delivers the nickname screen's result code to the info screen with no data intent, so
        // the info screen has to read the new name from its own source rather than from the
        // result.
        shadowOf(info).receiveResult(started.intent, shadowOf(nick).getResultCode(), null);
        assertEquals("学霸小明", ((TextView) TestServer.onScreen(TestServer.laidOut(info).findViewById(R.id.user_info_nick_name_view))).getText().toString());
        // A token login with the first login's uid and passport fetches the profile from the
        // server again, proving the name was saved there and not only drawn on screen.
        assertEquals("学霸小明", api.tokenLogin(in.data.uid, in.data.passport).toBlocking().first().data.nickName);
    }
}
