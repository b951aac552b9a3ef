/*
 * Base for two-level expandable lists. Groups are kept in a list, and each group's children sit in
 * a map under a key that subclasses derive from a group position. Every child query goes through
 * getGroupKey, so subclasses decide both how a group maps to its key and how group and child rows
 * are drawn.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 多级层次列表
 * 
 * @param <G>		group type：一级节点数据类型
 * @param <ID>		group key type：一级节点key
 * @param <C>		child type：二级节点数据类型
 */
public abstract class GenericExpandableListAdapter<G, ID, C> extends
		BaseExpandableListAdapter {
	protected List<G> groups;
	
	/**
	 * 将List按照id   归类的结构
	 */
	protected Map<ID, List<C>> childrenByKey;
	
	protected LayoutInflater inflater;

	public GenericExpandableListAdapter(Context context, List<G> groups,
			Map<ID, List<C>> childrenByKey) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.childrenByKey = childrenByKey;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so ids carry no meaning across
		// data changes.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose key has no map entry reports zero children instead of failing.
		if (childrenByKey.get(getGroupKey(groupPosition, groups)) != null)
			return childrenByKey.get(getGroupKey(groupPosition, groups)).size();
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Expects the key to be present in the map. The list asks for children only below
		// getChildrenCount, which is 0 when the key is missing.
		return childrenByKey.get(getGroupKey(groupPosition, groups)).get(
				childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Both row builders delegate straight to the abstract create methods, leaving all view
		// work to subclasses.
		return createGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	/**
	 * Must return the same key that was used to fill childrenByKey for that group. It receives the
	 * group list so subclasses need no reference of their own.
	 */
	protected abstract ID getGroupKey(int groupPosition, List<G> groupList);

	protected abstract View createGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent);

	protected abstract View createChildView(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent);

}
