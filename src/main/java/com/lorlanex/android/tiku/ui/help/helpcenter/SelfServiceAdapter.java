/*
 * Supplies the self-service grid's cells from the items held by AbstractBaseAdapter. Each cell is
 * a single system TextView showing the item's title. A recycled view is reused only when it is a
 * TextView.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.platform.widgets.AbstractBaseAdapter;
import com.velrono.data.server.helpcenter.response.SelfServiceListRes;

/** One cell of the self-service grid: the entry's title (a tap opens its link). */
public class SelfServiceAdapter extends AbstractBaseAdapter<SelfServiceListRes.Data> {

    public SelfServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the cast on the inflated view holds.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
