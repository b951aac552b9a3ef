/*
 * Shows a list of selectable question types as buttons and tracks the choice in each
 * QuestionType's isSelected flag. A tap marks only that item selected, redraws, and then informs
 * the registered OnItemClickListener of the position. selectByType also sets the flag by type
 * value from code.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.model.QuestionType;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Selection state lives in the shared QuestionType objects, not in the adapter.
 */
public class QuestionTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuestionType> questionTypes;
    private OnItemClickListener listener;
    private Context context;

    public QuestionTypeAdapter(List<QuestionType> questionTypes, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.questionTypes = questionTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questionTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return questionTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Clears every flag, then sets only the given position, so exactly one item is selected; an
     * out-of-range position throws from List.get.
     */
    public void selectPosition(int position) {
        for (QuestionType questionType : questionTypes) {
            questionType.isSelected = false;
        }
        questionTypes.get(position).isSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Marks each entry whose type equals the argument as selected; flags already set on other
     * entries are left as they are. The list is then redrawn.
     */
    public void selectByType(int type) {
        for (QuestionType questionType : questionTypes) {
            if (questionType.type == type) {
                questionType.isSelected = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is inflated again, so the cast below only sees
        // tagged views.
        if (convertView == null || convertView.getTag()==null) {
            convertView = inflater.inflate(R.layout.item_question_type, null);
            holder = new ViewHolder();
            holder.button = (TextView) convertView.findViewById(R.id.btn_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selected items get white text and the filled button shape; others get dark text and the
        // unchecked shape.
        if (questionTypes.get(position).isSelected) {
            holder.button.setTextColor(context.getResources().getColor(R.color.common_white));
            holder.button.setBackgroundResource(R.drawable.shape_request_bum_button);
        } else {
            holder.button.setTextColor(context.getResources().getColor(R.color.common_text_color_444444));
            holder.button.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
        }

        holder.button.setText(questionTypes.get(position).name);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The selection is updated before the listener runs, so the listener sees the new
                // state; the listener must be set before any tap.
                selectPosition(position);
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView button;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped position after the selection has changed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
