/*
 * Hosts the order list as three tabs whose positions 0, 1 and 2 become the group type of a new
 * OrderGroupTypeFragment, which is placed in one container. start chooses the first tab shown
 * through the index extra. Coming back to the screen reloads whatever fragment sits in the
 * container.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

/** My orders: tabs for all (0), unpaid (1) and paid (2) orders, each an OrderGroupTypeFragment. */
public class OrderGroupListActivity extends OrderBaseActivity {

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, OrderGroupListActivity.class);
        intent.putExtra("extra_index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_group_list);
        TabLayout tabs = findViewById(R.id.order_group_tab_layout);
        // Tabs are added unselected so that none is selected yet. If tab 0 were already selected,
        // the selectTab call at the end would count as a reselect, which does nothing here, and no
        // fragment would ever appear.
        for (int title : new int[]{R.string.order_group_all, R.string.order_group_unpaid, R.string.order_group_paid}) {
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a new fragment, so a tab's list loads from the start on
                // every switch, and replace drops the previous tab's fragment.
                OrderGroupTypeFragment fragment = new OrderGroupTypeFragment();
                fragment.setOrderGroupType(tab.getPosition());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.order_group_container, fragment).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This selection fires onTabSelected, and that creates the first fragment; a missing extra
        // opens the first tab.
        tabs.selectTab(tabs.getTabAt(getIntent().getIntExtra("extra_index", 0)));
    }

    /** Back from an order's screens (paying, a receipt application): the shown tab loads again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((OrderGroupTypeFragment) getSupportFragmentManager().findFragmentById(R.id.order_group_container)).refreshOrderGroupList();
    }
}
