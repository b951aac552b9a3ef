/*
 * Binds a list of Categories to a RecyclerView, one text row per category, using the datas list
 * and context held by AbstractBaseRecycleViewAdapter. Tapping a row first starts an update through
 * TIntentService, passing the category id as a string. It then opens EditSubjectActivity for that
 * category's id and name.
 */
package com.android.tiku.architect.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.activity.editsubject.EditSubjectActivity;
import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.service.TIntentService;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectJustExamAdapter extends AbstractBaseRecycleViewAdapter<Categories> {

    public SelectJustExamAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params without
        // adding the row to parent here.
        View j= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_just_exam_list,parent,false);
        return new SelectJustExamViewHolder(j);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectJustExamViewHolder selectJustExamViewHolder= (SelectJustExamViewHolder) holder;
        // Declared final so the click listener captures the category bound at this position.
        final Categories categories=datas.get(position);
        selectJustExamViewHolder.itemText.setText(categories.getName());
        selectJustExamViewHolder.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TIntentService.startUpdateIntentExam(v.getContext(), String.valueOf(categories.getId()));
                // context is cast to Activity, so the adapter must be built with an Activity
                // context or a tap throws ClassCastException.
                EditSubjectActivity.start((Activity) context, categories.getId(),categories.getName(),true);
            }
        });
    }


    private class SelectJustExamViewHolder extends RecyclerView.ViewHolder {

        private TextView itemText;

        public SelectJustExamViewHolder(View root){
            super(root);
            this.itemText=(TextView) root.findViewById(R.id.item_select_just_exam);
        }

    }
}
