/*
 * Opens the two-level city dialog with two top items and their child lists, picks the second top
 * item and its second child, and checks what the selection listener receives and that the dialog
 * closes. The child lists sit in a LinkedHashMap whose keys match the top items' ids. The lists
 * are found by position in the content view: the first child's first list holds the top items and
 * its second list holds the children.
 */
package com.zaltenex.newclass.order.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderSelectCityDialogTest {

    private static ApplyDataBean bean(int id, String name) {
        ApplyDataBean bean = new ApplyDataBean();
        bean.setId(id);
        bean.name = name;
        return bean;
    }

    @Test
    public void pickingACityReportsItsNamesIndexesAndDates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyDataBean north = bean(1, "North");
        ApplyDataBean south = bean(2, "South");
        ApplyDataBean city = bean(21, "Port");
        List<ApplyDataBean> dates = new ArrayList<>(Arrays.asList(bean(211, "June")));
        city.setChild(dates);
        LinkedHashMap<Integer, List<ApplyDataBean>> children = new LinkedHashMap<>();
        children.put(1, new ArrayList<>(Arrays.asList(bean(11, "Hill"))));
        children.put(2, new ArrayList<>(Arrays.asList(bean(20, "Bay"), city)));

        OrderSelectCityDialog dialog = new OrderSelectCityDialog(activity,
                new ArrayList<>(Arrays.asList(north, south)), children);
        Object[] picked = new Object[5];
        dialog.setOnCitySelecteListener((top, topIndex, child, childIndex, options) -> {
            picked[0] = top;
            picked[1] = topIndex;
            picked[2] = child;
            picked[3] = childIndex;
            picked[4] = options;
        });
        // Starts at top 0 and child 0, so the child list first shows North's children.
        dialog.setSelectedPosition(0, 0);
        dialog.refreshSelection();
        dialog.show();

        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup lists = (ViewGroup) root.getChildAt(0);
        ListView tops = (ListView) lists.getChildAt(0);
        ListView cities = (ListView) lists.getChildAt(1);
        assertEquals(2, tops.getAdapter().getCount());
        assertEquals("Hill", cities.getAdapter().getItem(0));

        // performItemClick at position 1 with id 1 and no view; picking South swaps the child list
        // for its two entries.
        tops.performItemClick(null, 1, 1);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(null, 1, 1);
        // Runs whatever was posted to the main looper, so the listener call and the dismiss have
        // happened before the checks.
        ShadowLooper.idleMainLooper();

        // The listener gets names and positions, South at 1 and Port at 1, plus Port's date list
        // as the very instance set on it.
        assertEquals("South", picked[0]);
        assertEquals(1, picked[1]);
        assertEquals("Port", picked[2]);
        assertEquals(1, picked[3]);
        assertSame(dates, picked[4]);
        assertFalse(dialog.isShowing());
    }
}
