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

import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KFHelperTest {

    @Test
    public void helpCentreOpensChatWithTheCardAndKeepsSentMessages() {
        KFHelper.init(RuntimeEnvironment.getApplication());
        Activity helpCentre = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetail card = new ProductDetail.Builder().e("1001").f("Course A").d("60 lessons").a("发给客服").a(true).a();

        KFHelper.openConsult(null, helpCentre, "客服帮助", "客服帮助", card);

        Intent intent = shadowOf(helpCentre).getNextStartedActivity();
        ServiceMessageActivity chat = Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get();
        assertEquals("客服帮助", ((TextView) chat.findViewById(R.id.ysf_title_bar_title)).getText().toString());
        ListView list = chat.findViewById(R.id.ysf_message_list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Course A", ((TextView) row.findViewById(R.id.ysf_product_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ysf_product_send).getVisibility());

        ((EditText) chat.findViewById(R.id.ysf_message_input)).setText("When does it start?");
        chat.findViewById(R.id.ysf_message_send).performClick();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("When does it start?", MessageStore.queryMessages(UnicornManager.getSessionId()).get(0).getContent());
    }
}
