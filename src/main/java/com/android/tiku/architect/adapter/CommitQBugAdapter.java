/*
 * Backs a list of checkable text options and records which ones the user ticks as 1-based numbers
 * in selectedPositions. getView binds each option and restores its checked state from that list,
 * and onCheckedChanged adds or removes the row's number as the box is toggled.
 * getSelectedPositions sorts the list in place and returns it.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;

public class CommitQBugAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	/**
	 * Holds position + 1 for each checked row; e.g. checking rows 0 and 2 gives [1, 3].
	 */
	private ArrayList<Integer> selectedPositions;
	private String[] options;

	public CommitQBugAdapter(Context context,String[] options) {
		this.context = context;
		this.options = options;
		selectedPositions = new ArrayList<Integer>();
	}

	public ArrayList<Integer> getSelectedPositions() {
		// The caller receives the adapter's own list, now in ascending order, not a copy.
		Collections.sort(selectedPositions);
		return selectedPositions;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	public String getOption(int position){
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commit_q_bug, parent, false);
			h = new ViewHolder();
			h.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.chtv_option);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.checkBox.setOnCheckedChangeListener(null);
		h.checkBox.setText(getOption(position));
		// Checked state comes from the 1-based list, so row index 1 is checked when 2 is stored.
		h.checkBox.setChecked(selectedPositions.contains(position + 1));
		// The listener is set after the text and checked state, so restoring them on a recycled row
		// does not fire it.
		h.checkBox.setOnCheckedChangeListener(this);
		h.position = position;
		return convertView;
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// The row index is read from the ViewHolder found in the button's tag.
		ViewHolder holder = (ViewHolder) buttonView.getTag();
		if (isChecked) {
			selectedPositions.add(holder.position + 1);
		} else {
			// The Integer cast selects remove(Object), deleting the value; without it remove(int)
			// would drop the element at that index, e.g. index 3 rather than value 3.
			selectedPositions.remove((Integer) (holder.position + 1));
		}
	}


	static class ViewHolder {
		AppCompatCheckBox checkBox;
		int position;
	}
}
