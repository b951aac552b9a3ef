/*
 * Renders each daily record as a formatted time and a count, and crowns the first row drawn whose
 * count equals the history best. The records list comes from the activity and is swapped through
 * setRecords, which refreshes the views. highlightNum, highlighted and highlightPosition together
 * keep the crown on a single row while views are recycled. setHighlightNum resets that state.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.model.BrushRecordList;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BrushQuestionRecordListAdapter extends BaseAdapter {
    private Context context;
    private List<BrushRecordList.BrushRecordDay> records;
    /**
     * Pattern has two spaces between date and time and uses the default locale. create_date is
     * given to new Date, so it is read as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
    private int highlightNum = -1;
    /**
     * Row index that received the crown, so that row keeps it when it is drawn again.
     */
    private int highlightPosition = -1;
    private boolean highlighted = false;

    public BrushQuestionRecordListAdapter(Context context, List<BrushRecordList.BrushRecordDay> records) {
        this.context = context;
        this.records = records;
    }

    public void setRecords(List<BrushRecordList.BrushRecordDay> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Resets the crown state so the next pass picks a row again. It does not call
     * notifyDataSetChanged itself.
     */
    public void setHighlightNum(int highlightNum) {
        this.highlightNum = highlightNum;
        highlighted = false;
        highlightPosition = -1;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_brush_record_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.timeView = (TextView) view.findViewById(R.id.item_brush_record_time_view);
            viewHolder.countView = (TextView) view.findViewById(R.id.item_brush_record_count_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BrushRecordList.BrushRecordDay item = records.get(i);
        // Example: best is 30 and rows 2 and 5 both hold 30. Whichever of them is drawn first gets
        // the crown and records its index. The other then sees highlighted set and a different
        // position, so it stays plain.
        if (item.num == highlightNum && (!highlighted || i == this.highlightPosition)) {
            highlighted = true;
            highlightPosition = i;
            viewHolder.countView.setTextColor(context.getResources().getColor(R.color.brush_record_top_one_text_color));
            viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_brush_record_count_crown, 0, 0, 0);
            viewHolder.countView.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 5f));
        } else {
            // Both branches set the drawable and the colour, because a recycled view may still
            // carry the crown from another row.
            viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.countView.setTextColor(context.getResources().getColor(R.color.brush_record_count_view_color));
        }
        viewHolder.timeView.setText(dateFormat.format(new Date(item.create_date)));
        viewHolder.countView.setText(item.num + "道");
        // Enlarges and bolds the leading digits of the count text that was just set.
        setCountSpan(viewHolder.countView,item.num);
        return view;
    }

    static class ViewHolder {
        TextView timeView;
        TextView countView;
    }
    /**
     * Same styling as the activity's header but at 20 dip. It reads the text already in the view,
     * so it must run after setText.
     */
    private void setCountSpan(TextView textView, int count) {
        int rewardCount = Utils.getCountOfNumber(count);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                rewardCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体设为BOLD类型
        builder.setSpan(ass, 0, rewardCount,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        textView.setText(builder);
    }
}
