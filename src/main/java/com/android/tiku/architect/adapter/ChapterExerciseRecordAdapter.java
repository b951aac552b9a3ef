/*
 * Adapts a list of chapter practice records to rows of the shared exercise-record layout, hiding
 * that layout's difficulty and bottom-panel parts. Each row shows the homework name, a yyyy-MM-dd
 * date and the question and right-answer counts; missing values show as empty text or 0.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;
import com.android.tiku.chrp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chapter practice records: name, date, questions done and answered right.
 */
public class ChapterExerciseRecordAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<ChapterExerciseRecordDetail> records;

    public ChapterExerciseRecordAdapter(Context context, List<ChapterExerciseRecordDetail> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    /**
     * Only swaps the list; call notifyDataSetChanged afterwards so the list view redraws.
     */
    public void setData(List<ChapterExerciseRecordDetail> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_exercise_record, parent, false);
            // These parts are hidden once, at inflation. Recycled views keep them hidden, so the
            // binding below does not repeat it.
            view.findViewById(R.id.rb_difficult).setVisibility(View.GONE);
            view.findViewById(R.id.tv_difficult).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_panel).setVisibility(View.GONE);
        }
        ChapterExerciseRecordDetail item = records.get(position);
        ((TextView) view.findViewById(R.id.tv_exercise_name)).setText(item.getHomework_name());
        // The update date wins over the creation date, and either is read as epoch milliseconds;
        // with neither set, the date text is empty. The counts below show 0 when null, so a null
        // right count gives 答对0题.
        Long time = item.getUpdate_date() != null ? item.getUpdate_date() : item.getCreate_date();
        ((TextView) view.findViewById(R.id.tv_exercise_date)).setText(time == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time)));
        ((TextView) view.findViewById(R.id.tv_quenum)).setText("共" + (item.getNum() == null ? 0 : item.getNum()) + "题");
        ((TextView) view.findViewById(R.id.tv_right)).setText("答对" + (item.getRight_count() == null ? 0 : item.getRight_count()) + "题");
        return view;
    }
}
