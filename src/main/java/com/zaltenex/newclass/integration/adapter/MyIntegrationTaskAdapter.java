/*
 * Shows points tasks followed by rewards in one RecyclerView, with every row built from the same
 * item layout. getItem concatenates the two lists by position: positions below the task count read
 * tasks, and the rest read rewards offset by that count. Each row's action label and its click
 * both branch on the task status, and taps go to an optional EventListener.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.integration.entity.IntegrationTask;
import com.zaltenex.newclass.integration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks that earn points, then the rewards: each row (view type 1) shows the task, its points
 * and what can be done: take the points of a done task, or go and do it.
 */
public class MyIntegrationTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<IntegrationTask> taskList = new ArrayList<>();
    /**
     * Owned copies. The setters clear and refill them without notifying the adapter, so the caller
     * must notify after setting.
     */
    private final List<IntegrationTask> rewardList = new ArrayList<>();
    private EventListener eventListener;

    public interface EventListener {
        void onReceiveClick(IntegrationTask task);

        void onFulfilClick(IntegrationTask task);
    }

    public MyIntegrationTaskAdapter(Context context) {
        this.context = context;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setTaskList(List<IntegrationTask> list) {
        taskList.clear();
        // The incoming list must be non-null, because addAll is called on it.
        taskList.addAll(list);
    }

    public void setRewardList(List<IntegrationTask> list) {
        rewardList.clear();
        rewardList.addAll(list);
    }

    private IntegrationTask getItem(int position) {
        // Example: with 3 tasks and 2 rewards, position 2 is taskList.get(2) and position 4 is
        // rewardList.get(1).
        return position < taskList.size() ? taskList.get(position) : rewardList.get(position - taskList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so tasks and rewards share one layout and one kind of
        // holder.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.integration_item_task, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The credit text is formatted through integration_task_credit with the task's credit as
        // its argument.
        IntegrationTask task = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.task_name)).setText(task.name);
        ((TextView) holder.itemView.findViewById(R.id.task_credit)).setText(context.getString(R.string.integration_task_credit, task.credit));
        TextView action = holder.itemView.findViewById(R.id.task_action);
        // status 1: done, its points not yet taken; 2: points taken; else still to do
        action.setText(task.status == 1 ? R.string.integration_task_receive
                : task.status == 2 ? R.string.integration_task_done : R.string.integration_task_fulfil);
        // Only status 1 calls onReceiveClick. Every other status calls onFulfilClick, including 2
        // where the label reads done, so the listener decides what a done row does.
        action.setOnClickListener(v -> {
            if (eventListener == null) return;
            if (task.status == 1) {
                eventListener.onReceiveClick(task);
            } else {
                eventListener.onFulfilClick(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must agree with getItem's split: the sum of both lists.
        return taskList.size() + rewardList.size();
    }
}
