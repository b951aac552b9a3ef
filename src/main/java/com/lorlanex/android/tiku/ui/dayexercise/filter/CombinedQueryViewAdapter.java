/*
 * Concrete adapter for the combined exercise filter. It inflates a header layout for ListGroup
 * rows and a child layout for ListGroupItem rows, handing the question-mark listener to each
 * header holder it creates. setFilterString puts a question-count text on the exercise-count
 * group, which its header shows when bound.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.monthly.ExerciseTextView;

public class CombinedQueryViewAdapter extends BaseGroupRecyclerAdapter {

    /**
     * Read only when a header holder is created, so it must be set before the list first lays out;
     * holders made earlier keep the value they were given.
     */
    View.OnClickListener onQuestionMarkClickListener;
    GuideShowListener mGuideShowListener;

    public CombinedQueryViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view types come from the models' type() values, so they match the ITEM_TYPE
        // constants.
        if (viewType == ListGroup.ITEM_TYPE) {
            return new GroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_day_exercise_select_view_group, parent, false), onQuestionMarkClickListener);
        } else if (viewType == ListGroupItem.ITEM_TYPE) {
            return new GroupChildItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_day_exerrcise_select_view_item, parent, false));
        }
        return null;
    }

    /**
     * Changes only the model; no notify call is made, so the header shows the text after the
     * caller refreshes the list.
     */
    public void setFilterString(String string) {
        if (getAllData() != null) {
            for (Visitable model : getAllData()) {
                if (model instanceof ListGroup) {
                    if (((ListGroup) model).getId() == ListGroup.TYPE_EXERCISE_COUNT) {
                        ((ListGroup) model).setScreenQuestionCountString(string);
                    }
                }
            }
        }
    }

    public void setOnQuestionMarkClickListener(View.OnClickListener onQuestionMarkClickListener) {
        this.onQuestionMarkClickListener = onQuestionMarkClickListener;
    }

    interface GuideShowListener {
        void guideShow(ExerciseTextView view);
    }
}
