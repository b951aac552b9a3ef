/*
 * Lists QuestionBox entries for a slide menu, each row with a name, a checked or unchecked icon, a
 * permission arrow and a divider. It keeps the caller's list itself rather than a copy. It reads
 * the same getIsSelected and getPermission values as SelectSubjectAdapter. Holder views are filled
 * through ButterKnife from the @BindView fields.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;

import java.util.List;

public class SlideMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QuestionBox> items;

    public SlideMenuAdapter(Context context, List<QuestionBox> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown. getItem and getView still index items
        // directly, which holds up because an adapter is only asked for positions below its count.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_slide_menu, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QuestionBox questionBox = items.get(i);
        holder.ttxText.setText(questionBox.getName());

        // Both branches set the icon and colour, so recycled rows lose a previous selection.
        if (questionBox.getIsSelected()) {
            holder.imgActive.setImageResource(R.mipmap.menu_checked);
            holder.ttxText.setTextColor(context.getResources().getColor(R.color.main_blue_0b86e5));
        } else {
            holder.imgActive.setImageResource(R.mipmap.menu_unchecked);
            holder.ttxText.setTextColor(Color.parseColor("#000000"));
        }

        // Permission 0 hides the arrow but keeps its space, and 1 and 2 pick the active or
        // inactive icon. Any other value leaves the recycled state.
        switch (questionBox.getPermission()) {
            case 0:
                holder.imgArrow.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.imgArrow.setImageResource(R.mipmap.menu_active);
                break;

            case 2:
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.imgArrow.setImageResource(R.mipmap.menu_inactive);
                break;
        }
        // The last row hides its divider with INVISIBLE, so the row keeps its height. For example,
        // with 4 items only position 3 hides it.
        if (i == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.img_active)
        ImageView imgActive;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.ttx_text)
        TextView ttxText;
        @BindView(R.id.menu_divider)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
