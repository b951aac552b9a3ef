/*
 * Shows an expandable list where each group is a CourseSecond titled by its name, and its children
 * are the QuestionBox entries at the same index in questionBoxGroups, each row with an error count
 * and two buttons. The two lists are parallel: group i's children are questionBoxGroups.get(i), so
 * both lists need matching sizes and order. Views are recycled through holders stored in each
 * view's tag. Both child buttons report to one OnChildBtnClickListener with the group and child
 * positions.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;
import com.zaltenex.ghost.utils.ScreenTool;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ReviewProblemAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;

	private List<CourseSecond> courseSeconds;
	/**
	 * Holds the caller's lists rather than copies, so the caller must keep courseSeconds and
	 * questionBoxGroups in step.
	 */
	private List<List<QuestionBox>> questionBoxGroups;

	/**
	 * Receives clicks from both child buttons, so it must be non-null before any child button is
	 * tapped.
	 */
	private OnChildBtnClickListener childBtnClickListener;

	public ReviewProblemAdapter(Context context,
			OnChildBtnClickListener childBtnClickListener,
			List<CourseSecond> courseSeconds,
			List<List<QuestionBox>> questionBoxGroups) {
		this.inflater = LayoutInflater.from(context);
		this.childBtnClickListener = childBtnClickListener;
		this.courseSeconds = courseSeconds;
		this.questionBoxGroups = questionBoxGroups;
	}

	@Override
	public int getGroupCount() {
		return courseSeconds.size();
	}

	@Override
	public int getChildrenCount(int i) {
		return questionBoxGroups.get(i).size();
	}

	@Override
	public Object getGroup(int i) {
		return courseSeconds.get(i);
	}

	@Override
	public Object getChild(int i, int i2) {
		return getQuestionBox(i, i2);
	}

	public QuestionBox getQuestionBox(int group, int child) {
		return questionBoxGroups.get(group).get(child);
	}

	@Override
	public long getGroupId(int i) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return i;
	}

	@Override
	public long getChildId(int i, int i2) {
		return i2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup viewGroup) {
		return this.buildGroupView(groupPosition, isExpanded, view, viewGroup);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup viewGroup) {
		return this.buildChildView(groupPosition, childPosition, isLastChild,
				view, viewGroup);
	}

	private View buildGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup viewGroup) {
		CourseSecond courseSecond = courseSeconds.get(groupPosition);

		ViewHolder holder;
		if (view == null) {
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not applied.
			view = inflater.inflate(R.layout.item_review_group, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The first group hides its top divider so the list does not open with a line. Both
		// branches set visibility because a recycled view may carry the other state.
		if (groupPosition == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.groupText.setText(courseSecond.getName());
		view.setClickable(true);
		return view;
	}

	private View buildChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View view,
			ViewGroup viewGroup) {
		final QuestionBox questionBox = questionBoxGroups.get(groupPosition)
				.get(childPosition);
		ChildViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_review_child, null);
			holder = new ChildViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) view.getTag();
		}

		// the last child of a group gets the bold divider
		if (childPosition + 1 == questionBoxGroups.get(groupPosition).size()) {
			holder.boldDivider.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.boldDivider.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}

		holder.titleText.setText(questionBox.getName());
		// The total count is shown with a fixed suffix appended.
		holder.errorNumText.setText(questionBox.total + "道错题");
		// New listeners are attached on every bind so the captured positions belong to the row now
		// shown, not the one the recycled view last held. Both buttons pass the same positions, so
		// the listener tells them apart by the clicked view v.
		holder.checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// The analytics agent is told of the click before it is forwarded.
				VdsAgent.onClick(this, v);
				childBtnClickListener.onChildBtnClick(v, groupPosition,
						childPosition);
			}
		});
		holder.wrongButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				childBtnClickListener.onChildBtnClick(v, groupPosition,
						childPosition);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int i, int i2) {
		return true;
	}

	private class ViewHolder {

		TextView groupText;
		ImageView arrowImage;
		View divider;

		public ViewHolder(View root) {
			groupText = (TextView) root.findViewById(R.id.group_text);
			arrowImage = (ImageView) root.findViewById(R.id.img_arrow);
			divider = root.findViewById(R.id.menu_divider);
		}
	}

	private class ChildViewHolder {
		TextView errorNumText;
		TextView titleText;
		Button checkButton;
		
		View boldDivider;
		View divider;
		
		Button wrongButton;

		/**
		 * Besides the view lookups, this forces the wrong button visible and sets the count text's
		 * left and right drawables with 5dp padding. That happens once per inflated view, not on
		 * each bind.
		 */
		public ChildViewHolder(View root) {
			errorNumText = (TextView) root
					.findViewById(R.id.tv_error_question_num);
			titleText = (TextView) root.findViewById(R.id.ttx_text);
			checkButton = (Button) root.findViewById(R.id.btn_check);
			boldDivider= root.findViewById(R.id.menu_divider_bold);
			divider = root.findViewById(R.id.menu_divider);
			wrongButton =(Button) root.findViewById(R.id.btn_wrong);
			wrongButton.setVisibility(View.VISIBLE);
			errorNumText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wrong, 0, R.mipmap.common_right_arrow_icon, 0);
			errorNumText.setCompoundDrawablePadding(ScreenTool.dip2px(root.getContext(),5));
		}
	}
	
	/**
	 * Implemented by the host. view is the clicked button, so the id of view separates btn_check
	 * from btn_wrong.
	 */
	public interface OnChildBtnClickListener {
		void onChildBtnClick(View view, int groupPosition, int childPosition);
	}
}
