/*
 * Backs a ListView of QR records held as PaperRecordItem entries. Counts and items come straight
 * from records, and each row is inflated from item_qr_record with a ViewHolder kept in its tag for
 * reuse.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

public class QrRecordAdapter extends BaseAdapter{
    private LayoutInflater inflater;

    /**
     * Starts empty, and getCount reports its size, so the list shows no rows while it stays empty.
     */
    private List<PaperRecordItem> records = new ArrayList<>();

    public QrRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated against the parent without attaching, so the ListView adds the row itself.
            view = inflater.inflate(R.layout.item_qr_record, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PaperRecordItem item = records.get(i);

        int number = 1;
        if (getCount() > 0) {
            number = getCount();
        }

        return view;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife.bind fills its three text
     * fields through QrRecordAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_category)
        TextView mTvCategory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
