/*
 * Exercises the customer-service chat under Robolectric: KFHelper opening the chat screen with a
 * product card and keeping typed messages, the chat library's product-list adapter reusing a
 * product row for a shop, and the receipt screen handing off to the after-sale chat. The first two
 * tests run on a plain Application. The third runs under TikuApp with its own server, built from
 * the stub data with invoice_way switched to "2", and it restores the user and the static invoice
 * way in finally.
 */
package com.lorlanex.android.tiku.kf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.TikuApp;
import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.model.bot.product.Product;
import com.qiyukf.unicorn.model.bot.product.ProductGroup;
import com.qiyukf.unicorn.ui.botproduct.ProductListAdapter;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.zaltenex.newclass.order.OrderConstant;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ApiServer;
import server.Store;
import server.TestServer;

/**
 * The class default is a plain Application, so the app's own startup is not run; only the receipt
 * test opts into TikuApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KFHelperTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void helpCentreOpensChatWithTheCardAndKeepsSentMessages() {
        KFHelper.init(RuntimeEnvironment.getApplication());
        Activity helpCentre = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetail card = new ProductDetail.Builder().setId("1001").setName("Course A").setDesc("60 lessons").setActionText("发给客服").setShowAction(true).build();

        // openConsult only starts an intent from the help-centre activity; the chat screen is then
        // built from that intent.
        KFHelper.openConsult(null, helpCentre, "客服帮助", "客服帮助", card);

        Intent intent = shadowOf(helpCentre).getNextStartedActivity();
        ServiceMessageActivity chat = TestServer.laidOut(Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get());
        assertEquals("客服帮助", ((TextView) TestServer.onScreen(chat.findViewById(R.id.ysf_title_bar_title))).getText().toString());
        ListView list = chat.findViewById(R.id.ysf_message_list_view);
        // Before anything is typed, the message list holds one row: the product card.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Course A", ((TextView) TestServer.onScreen(row.findViewById(R.id.ysf_product_title))).getText().toString());
        TestServer.onScreen(row.findViewById(R.id.ysf_product_send));

        TestServer.tap(chat.findViewById(R.id.ysf_message_input));
        ((EditText) chat.findViewById(R.id.ysf_message_input)).setText("When does it start?");
        TestServer.tap(chat.findViewById(R.id.ysf_message_send));

        // Sending adds one row, so the count goes from 1 to 2, the card and the message.
        assertEquals(2, list.getAdapter().getCount());
        TestServer.laidOut(chat);
        TestServer.onScreen(list.getChildAt(1));
        // The stored messages for the current session hold the typed text as their first entry.
        assertEquals("When does it start?", MessageStore.queryMessages(UnicornManager.getSessionId()).get(0).getContent());
    }

    /** A robot's product list: a shop row without a picture, bound into a row a product used, shows the shop's name. */
    @Test
    public void aShopRowWithoutAPictureShowsItsName() {
        ProductGroup group = new ProductGroup();
        group.getProducts().add(new Gson().fromJson("{\"type\":\"0\",\"title\":\"Course A\"}", Product.class));
        group.getProducts().add(new Gson().fromJson("{\"type\":\"1\",\"title\":\"Shop B\"}", Product.class));
        ListView list = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        ProductListAdapter adapter = new ProductListAdapter(list.getContext(), group);
        // The row for item 0 is passed as the convertView for item 1, so the shop item is bound
        // into a view a product already filled, and its name must still be set.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("Shop B", ((TextView) row.findViewById(R.id.ysf_iv_item_bot_product_shop_name)).getText().toString());
    }

    @Test
    @Config(application = TikuApp.class, qualifiers = "w360dp-h640dp")
    public void aReceiptWhereTheStaffMakeInvoicesOpensTheAfterSaleChatKeptUnderTheSignedInUser() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // The stub data text has its invoice_way changed from "1" to "2" before the store is
        // built; listen(0) takes any free port.
        ApiServer server = new ApiServer(new Store(data.replace("\"invoice_way\": \"1\"", "\"invoice_way\": \"2\"")));
        server.listen(0);
        TestServer.use(server);
        OrderConstant.invoiceWay = null; // the app keeps the way it read first; an earlier test's server had "1"
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            TestServer.signIn(orders);
            // The receipt screen is started from a bare activity; the test waits with peek, which
            // leaves the chat intent queued for the line below.
            MakeReceiptActivity.start(orders, 1L, 299, 299, 0, 299, 1);
            TestServer.until(() -> shadowOf(orders).peekNextStartedActivity() != null);
            ServiceMessageActivity chat = TestServer.laidOut(Robolectric.buildActivity(ServiceMessageActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get());
            ((EditText) TestServer.onScreen(chat.findViewById(R.id.ysf_message_input))).setText("请帮我开发票");
            TestServer.tap(chat.findViewById(R.id.ysf_message_send));
            // The message is kept under session "1001", the id the assertion reads.
            assertEquals("请帮我开发票", MessageStore.queryMessages("1001").get(0).getContent());
        } finally {
            // The cleanup runs even on failure: the server stops, the user is cleared and the
            // static invoiceWay is reset, so later tests read it again.
            server.stop();
            UserStore.getInstance().clearUser(orders);
            OrderConstant.invoiceWay = null;
        }
    }
}
