/*
 * Follows app links from a web page and from a push into the screens they open, and checks what
 * those screens show, using the shared test server for account and member data. The server starts
 * once for the class and the real account service is registered, so the club test logs in for real
 * and signs out at the end to leave no user for later tests. The push tests go through the
 * application context, so there is no activity to start from.
 */
package com.zaltenex.newclass.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.ui.browse.interceptor.AppRedirectInterceptor;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApiServer;
import server.TestServer;

/** The app links that open the member club and the orders list, as a web page or a push hands them on. */
@RunWith(RobolectricTestRunner.class)
public class MemberLinksTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Makes the real AccountServiceImpl the registered account service for every test in the
        // class.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPagesMemberClubLinkOpensTheClubWithTheUsersLevel() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in against the test server, blocking for the first result, then handles it as the
        // login screen would, so the club requests carry a signed-in user.
        LoginResultHandleDelegate.create(page, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // true means the link was handled; the activity it started is read back from the page's
        // shadow.
        assertTrue(new AppRedirectInterceptor().intercept(page, null, "app://memberclub"));
        // laid out as it opens, before the replies come in, as on a phone
        Activity club = TestServer.laidOut(Robolectric.buildActivity(MemberClubActivity.class, shadowOf(page).getNextStartedActivity()).setup().get());
        TextView cost = club.findViewById(R.id.member_cost), level = club.findViewById(R.id.member_level);
        // both replies in (they come on their own threads)
        TestServer.await(() -> cost.getText().length() > 0 && level.getText().length() > 0);
        TestServer.laidOut(club);
        assertEquals("白银会员", ((TextView) TestServer.onScreen(level)).getText().toString());
        assertEquals("累计消费 ¥680.00", ((TextView) TestServer.onScreen(cost)).getText().toString());
        assertEquals("生日优惠券\n课程95折", ((TextView) TestServer.onScreen(club.findViewById(R.id.member_privileges))).getText().toString());
        // Signs the user out so later tests do not start logged in.
        UserStore.getInstance().clearUser(page);
    }

    private static Intent pushed(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Redirects from the application rather than from an activity and returns the intent it
        // started.
        AppRedirecter.redirect(app, url, null, null, null, null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushedOrdersLinkOpensTheOrdersListAtItsTab() {
        Intent next = pushed("app://order/list?index=2");
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity orders = Robolectric.buildActivity(OrderGroupListActivity.class, next).setup().get();
        assertEquals(2, ((TabLayout) orders.findViewById(com.zaltenex.newclass.order.R.id.order_group_tab_layout)).getSelectedTabPosition());
    }

    @Test
    public void anOrdersTabPastTheLastOpensTheFirst() {
        // Index 3 is past the last tab, so the extra falls back to 0; the default of -1 would show
        // up if the extra were missing.
        assertEquals(0, pushed("app://order/list?index=3").getIntExtra("extra_index", -1));
    }
}
