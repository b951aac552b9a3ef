/*
 * Fills the rank list: each row shows an avatar, a name and a best count. Positions 0 to 2 get
 * medal and level images in place of a number. setItems swaps the backing list and refreshes the
 * views. Rows are recycled through ViewHolder, so each branch resets the visibility that the other
 * branch changes.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.model.BrushRankList;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Describe:闯机排行listview适配器
 */
public class BrushRankListAdapter extends BaseAdapter {
    private List<BrushRankList.BrushList> items;
    private Context context;

    public BrushRankListAdapter(Context context, List<BrushRankList.BrushList> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<BrushRankList.BrushList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brush_rank_common_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.common_item_brush_rank_position_view);
            viewHolder.indexImage = (ImageView) convertView.findViewById(R.id.index_image);
            viewHolder.levelImage = (ImageView) convertView.findViewById(R.id.brush_rank_user_level_text);
            viewHolder.faceImage = (ImageView) convertView.findViewById(R.id.common_item_brush_rank_img_view);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.common_item_brush_rank_name_view);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.common_item_brush_rank_number_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrushRankList.BrushList item = items.get(position);

        //图片和名字显示
        if (TextUtils.isEmpty(item.faceUrl)) {
            viewHolder.faceImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_brush_rank_user_default_img));
        } else {
            Glide.with(context).load(item.faceUrl).placeholder(R.mipmap.icon_brush_rank_user_default_img).into(viewHolder.faceImage);
        }

        //名次显示,前三特殊显示
        if (position < 3) {
            viewHolder.positionView.setText("");
            viewHolder.levelImage.setVisibility(View.VISIBLE);
            viewHolder.positionView.setVisibility(View.INVISIBLE);
            viewHolder.indexImage.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    viewHolder.levelImage.setImageResource(R.mipmap.icon_brush_rank_user_text_first_level);
                    viewHolder.indexImage.setBackgroundResource(R.mipmap.icon_brush_rank_index_first);
                    break;
                case 1:
                    viewHolder.levelImage.setImageResource(R.mipmap.icon_brush_rank_user_text_second_level);
                    viewHolder.indexImage.setBackgroundResource(R.mipmap.icon_brush_rank_index_second);
                    break;
                case 2:
                    viewHolder.levelImage.setImageResource(R.mipmap.icon_brush_rank_user_text_third_level);
                    viewHolder.indexImage.setBackgroundResource(R.mipmap.icon_brush_rank_index_third);
                    break;
            }
        } else {
            // From position 3 on the number is position + 1, so position 3 shows "4". Medal images
            // are hidden and any background is cleared.
            viewHolder.positionView.setVisibility(View.VISIBLE);
            viewHolder.indexImage.setVisibility(View.INVISIBLE);
            viewHolder.levelImage.setVisibility(View.GONE);
            viewHolder.positionView.setBackgroundDrawable(null);
            viewHolder.faceImage.setVisibility(View.VISIBLE);
            viewHolder.positionView.setText(String.valueOf(position + 1));
        }
        viewHolder.nameView.setText(item.name);
        // best_cnt becomes text by concatenation with an empty string.
        viewHolder.numberView.setText(item.best_cnt + "");
        return convertView;
    }

    static class ViewHolder {
        TextView positionView;
        ImageView indexImage;
        ImageView levelImage;
        ImageView faceImage;
        TextView nameView;
        TextView numberView;
    }
}
