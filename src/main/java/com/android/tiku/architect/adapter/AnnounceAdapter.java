/*
 * Lists announcements in a ListView, one row per list element, showing the title and the push time
 * as local date and minute. New rows are inflated and keep their holder in the view tag, and
 * recycled rows take it back from the tag, so a holder always matches its row. The title turns
 * grey once the item has any read mark.
 */
package com.android.tiku.architect.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.chrp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnounceAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied; count, items and rows read it live, and an item's position
     * doubles as its id.
     */
    private List<Announce> announces;
    
    public AnnounceAdapter(List<Announce> announces) {
        super();
        this.announces = announces;
    }

    @Override
    public int getCount() {
        return announces.size();
    }

    @Override
    public Object getItem(int position) {
        return announces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Announce msg = announces.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_announce, parent, false);
            holder = new ViewHolder(convertView);
            holder.mAnnounceTitle = (TextView) convertView.findViewById(R.id.announce_title);
            holder.mAnnouncePushTime = (TextView) convertView.findViewById(R.id.announce_pushtime);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
        // The push time goes through Date(long), so it is read as milliseconds since the epoch; 0
        // shows as 1970-01-01 00:00 when the default zone is UTC.
        Date date1 = new Date(msg.getPush_time());
        holder.mAnnouncePushTime.setText(formatter1.format(date1));
        holder.mAnnounceTitle.setText(msg.getTitle());
        // Only a null read mark counts as unread and gets the dark title colour; any non-null
        // value greys the title.
        if (msg.getIs_read() == null) {
            holder.mAnnounceTitle.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.mAnnounceTitle.setTextColor(Color.parseColor("#7c7c7c"));
        }
        return convertView;
    }
    
    class ViewHolder {
        @BindView(R.id.announce_title)
        TextView mAnnounceTitle;
        @BindView(R.id.announce_pushtime)
        TextView mAnnouncePushTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
