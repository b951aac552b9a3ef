/*
 * Holds one entry of a tree that TreeHelper links up: the id and parent id read from the data, the
 * shown object, the sibling order key and the open or closed flag. TreeHelper sets parent, fills
 * children and then sorts each children list by sort, so getLevel, isLast and isStart all read
 * that linked, sorted state rather than anything stored on the node itself.
 */
package com.android.tiku.architect.common.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the chapter tree: its id, its parent's id, the object it shows (a chapter or
 * knowledge point), its order among its siblings and whether its children are shown.
 */
public class Node {
    private int id;
    private int pId;
    private int sort;
    private Object obj;
    /**
     * False until TreeHelper opens the node for a shallow level or the adapter toggles it on a
     * tap.
     */
    private boolean isExpand;
    private Node parent;
    /**
     * TreeHelper fills this list and reorders it in place; isLeaf, isLast and isStart read it
     * directly.
     */
    private List<Node> children = new ArrayList<>();

    public Node(int id, int pId, Object obj, int sort) {
        this.id = id;
        this.pId = pId;
        this.obj = obj;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public int getSort() {
        return sort;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a top node, its parent's level + 1 below. */
    public int getLevel() {
        // Walks up one parent per call, so the cost grows with depth; a node two steps below a top
        // node returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    private List<Node> siblings() {
        return parent == null ? null : parent.children;
    }

    /** The last of its siblings (a top node: never). */
    public boolean isLast() {
        List<Node> s = siblings();
        return s != null && s.get(s.size() - 1) == this;
    }

    /** The first of its siblings (a top node: never). */
    public boolean isStart() {
        List<Node> s = siblings();
        return s != null && s.get(0) == this;
    }
}
