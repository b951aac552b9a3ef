/*
 * Feeds question comments to a RecyclerView with a single row type: each row is a
 * QuestionCommentViewHolder built from an inflated view binding, and binding hands the item at
 * that position to BaseViewHolder.onBindViewHolder.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding;
import com.lorlanex.android.tiku.model.QuestionComment;

import java.util.ArrayList;

public class QuestionCommentAdapterV2 extends AbstractBaseRecycleViewAdapter<QuestionComment> {

    public QuestionCommentAdapterV2(Context context) {
        super(context);
    }

    public QuestionCommentAdapterV2(Context context, ArrayList<QuestionComment> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolder are left unbound.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onBindViewHolder(mContext, getItem(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; the row is inflated without attaching it to parent, and the holder
        // receives the listener value current at creation.
        return new QuestionCommentViewHolder(
                LayoutQuestionCommentItemV2Binding.inflate(LayoutInflater.from(mContext), parent, false),
                mItemEventListener);
    }

    /**
     * Set it before rows are created: setItemEventListener changes only this field, not holders
     * already given the earlier value.
     */
    QuestionCommentViewHolder.ItemEventListener mItemEventListener;

    public QuestionCommentViewHolder.ItemEventListener getItemEventListener() {
        return mItemEventListener;
    }

    public void setItemEventListener(QuestionCommentViewHolder.ItemEventListener itemEventListener) {
        this.mItemEventListener = itemEventListener;
    }
}
