/*
 * Feeds a ListView from a tree. It builds the full ordered node list once, shows only the visible
 * part, and rebuilds that part each time a tap toggles a node. mAllNodes keeps every node, while
 * getCount, getItem and getView index into mNodes, so positions always refer to the visible list.
 */
package com.android.tiku.architect.common.ui.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list adapter showing a tree: a tap on a row with children opens or closes it.
 * Subclasses give each node's row view.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ListView mTree;
    /** The visible nodes. */
    protected List<Node> mNodes;
    /**
     * Every node in display order, fixed after construction; only the nodes' expand flags change.
     */
    protected List<Node> mAllNodes;
    protected LayoutInflater mInflater;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mContext = context;
        this.mTree = mTree;
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
        // Sets the ListView's single item click listener, replacing any listener set before.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(correctPosition(position));
            }
        });
    }

    /** The node index of a list position; a list with header views subtracts them. */
    public int correctPosition(int position) {
        return position;
    }

    /**
     * The position is an index into mNodes, not into the list view, and a tap on a leaf does
     * nothing. Closing a node hides its whole subtree but keeps the inner flags, so reopening it
     * brings back what was open.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the visible position, so a node's id changes as others open and close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
