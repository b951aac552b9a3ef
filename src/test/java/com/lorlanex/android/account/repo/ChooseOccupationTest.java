/*
 * Robolectric tests of the occupation picker and its LetterFilterListView. The first test signs
 * in, opens UserInfoActivity and starts the picker with three dictionary items. It follows the
 * started intent, filters by pinyin and taps a row to check the returned name. The second test
 * builds the list view directly, checking the initial letters, the "#" group, text and letter
 * filters, and section lookups. Rows are read through names(), which prefixes each name with its
 * sort letter.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.ChooseOccupationActivity;
import com.lorlanex.android.account.ui.letter.adapter.SortAdapter;
import com.lorlanex.android.account.ui.letter.widget.LetterFilterListView;
import com.lorlanex.android.account.ui.letter.widget.SearchLayout;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.util.UserInfoUtils;
import com.lorlanex.android.account.util.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.plugins.RxJavaHooks;
import server.ApiServer;
import server.TestServer;

/** My info → occupation picker: filtering by pinyin or by text, picking a row gives its name back as the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseOccupationTest {
    private ApiServer server;

    @After
    public void tearDown() {
        // The server is started only by the first test, so it may be null here.
        if (server != null) server.stop();
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(Robolectric.buildActivity(Activity.class).get());
    }

    private static UserInfoDicItemBean dic(String name, String remark) {
        UserInfoDicItemBean b = new UserInfoDicItemBean();
        b.dicName = name;
        b.remark = remark;
        return b;
    }

    /**
     * Builds entries such as J教师, so one assertion checks both the grouping letter and the order
     * of rows.
     */
    private static ArrayList<String> names(LetterFilterListView lv) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getSortAdapter().getItemCount(); i++) {
            out.add(lv.getSortAdapter().getItem(i).getSortLetter() + lv.getSortAdapter().getItem(i).getName());
        }
        return out;
    }

    @Test
    public void anOccupationPickedFromTheProfileComesBackByName() throws Exception {
        server = TestServer.start();
        UserApiImpl api = ResetPasswordTest.pointAccountAt(server);
        UserStore.getInstance().saveUser(Robolectric.buildActivity(Activity.class).get(),
                UserInfoUtils.toUser(api.login("learner1", "pass1234").toBlocking().first().data));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // The three remarks are null, empty and non-empty, yet each item still gives one row in
        // the list below.
        ChooseOccupationActivity.start(info, "6", new ArrayList<>(Arrays.asList(dic("教师", null), dic("律师", ""), dic("医生", "y"))));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The picker must be started for a result with request code 5.
        assertEquals(5, started.requestCode);
        ChooseOccupationActivity picker = Robolectric.buildActivity(ChooseOccupationActivity.class, started.intent).setup().get();
        EditText search = ((SearchLayout) picker.findViewById(R.id.search_layout)).getSearchET();
        assertEquals("请输入职业", search.getHint().toString());
        LetterFilterListView lv = picker.findViewById(R.id.letter_filter_lv);
        assertEquals(Arrays.asList("J教师", "L律师", "Y医生"), names(lv));

        // Typing Lv leaves only 律师, so the search text is matched against the names' pinyin, not
        // only their characters.
        search.setText("Lv");
        assertEquals(Arrays.asList("L律师"), names(lv));
        RecyclerView rv = picker.findViewById(R.id.sort_rv);
        // Measuring and laying out the RecyclerView makes it create child views; without this
        // getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        ((LinearLayout) rv.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picked name comes back under extra_select_name, together with RESULT_OK.
        assertEquals("律师", result.getStringExtra("extra_select_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void namesAreFiledByTheirFirstPinyinLetterWithOthersLast() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LetterFilterListView lv = new LetterFilterListView(a);
        // A name starting with a digit, 3D设计, is filed under # and sorted after all the letter
        // groups.
        lv.setFilterData(new ArrayList<>(Arrays.asList("医生", "3D设计", "律师", "教师", "工程师")));
        assertEquals(Arrays.asList("G工程师", "J教师", "L律师", "Y医生", "#3D设计"), names(lv));

        // Filtering by a character keeps the three names containing it, in their sorted order.
        lv.filterData("师");
        assertEquals(Arrays.asList("G工程师", "J教师", "L律师"), names(lv));
        lv.filterData("j");
        assertEquals(Arrays.asList("J教师"), names(lv));
        SortAdapter adapter = lv.getSortAdapter();
        // An empty filter restores all five rows: G, J, L, Y, #. Y is then at position 3, and K,
        // which no name starts with, gives -1.
        lv.filterData("");
        assertEquals(3, adapter.getPositionForSection("Y"));
        assertEquals(-1, adapter.getPositionForSection("K"));
        // The # row at position 4 reports section 26.
        assertEquals(26, adapter.getSectionForPosition(4));
    }
}
