/*
 * Binds favourite questions into the platform's two-line list row, with the content as the first
 * line and the box name as the second. A click on a row opens the collection screen for that
 * single question through ActUtils.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;

/** A favourite question: its stem, then its box; a tap opens the question with its analysis. */
public class MyNewestCollectionAdapter extends AbstractBaseRecycleViewAdapter<NewestCommentBean> {

    public MyNewestCollectionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // the text views are looked up by id on every bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewestCommentBean bean = getItem(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(bean.content);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(bean.boxName);
        // The context is cast to Activity, so the adapter must be created with an Activity
        // context. The question id goes in a one-item array, and the box id is passed as a string.
        holder.itemView.setOnClickListener(v -> ActUtils.toCollectionAct((Activity) context, false, new long[]{bean.questionId}, 1,
                String.valueOf(bean.boxId), bean.boxName));
    }
}
