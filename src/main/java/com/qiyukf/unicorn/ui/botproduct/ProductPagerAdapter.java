// Not in the tree (Qiyu customer-service SDK); written from its callers: one page a product group, each a list (or the empty text).
package com.qiyukf.unicorn.ui.botproduct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.qiyukf.unicorn.model.bot.product.ProductGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per group: a ListView on that group's adapter, or a TextView showing emptyText when the
 * adapter has no rows.
 */
public class ProductPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ProductGroup> groups;
    private final String emptyText;
    /**
     * Built once, in group order, so adapters.get(position) pairs with groups.get(position).
     * groups must keep its size afterwards, since getCount reads it live.
     */
    private final List<ProductListAdapter> adapters = new ArrayList<>();
    private boolean showing = true;

    public ProductPagerAdapter(Context context, List<ProductGroup> groups, String emptyText) {
        this.context = context;
        this.groups = groups;
        this.emptyText = emptyText;
        for (ProductGroup g : groups) {
            adapters.add(new ProductListAdapter(context, g));
        }
    }

    /**
     * Reaches every group's adapter, including pages not yet created, because all adapters exist
     * from the constructor onward.
     */
    public void setListener(BotProductDialog.OnProductConfirmListener listener) {
        for (ProductListAdapter a : adapters) {
            a.setListener(listener);
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // Emptiness is checked when the page is created, and the page keeps that view until
        // destroyItem removes it.
        if (adapters.get(position).getCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText(emptyText);
            page = empty;
        } else {
            ListView list = new ListView(context);
            list.setAdapter(adapters.get(position));
            page = list;
        }
        container.addView(page);
        // The page view is its own key object, which is why isViewFromObject compares identity and
        // destroyItem casts it back to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
