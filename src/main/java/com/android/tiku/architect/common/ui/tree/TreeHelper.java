/*
 * Turns annotated data objects into linked Node trees and flattens them into one display list,
 * with each parent first and siblings in sort order. filterVisibleNode then cuts that list down to
 * the nodes whose ancestors are all expanded. countCorrectAndTotal rolls child counts up into
 * their parents. Both later calls expect the parent-before-children order that getSortedNodes
 * produces.
 */
package com.android.tiku.architect.common.ui.tree;

import com.android.tiku.architect.model.view.ExerciseTreeModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the tree from objects whose fields carry @TreeNodeId, @TreeNodePid, @TreeNodeChapter
 * (the object shown) and @TreeNodeSort (the order among siblings).
 */
public class TreeHelper {

    /**
     * The nodes in display order (each parent before its children, siblings by sort); nodes above
     * defaultExpandLevel start expanded.
     */
    public static List<Node> getSortedNodes(List<?> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        Map<Integer, Node> byId = new HashMap<>();
        for (Object o : datas) {
            int id = 0, pId = 0, sort = 0;
            Object obj = null;
            // Fields are matched by annotation; a value with no annotated field stays 0 or null,
            // and getInt throws if an int annotation sits on a field that can't be read as an int.
            for (Field f : o.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getAnnotation(TreeNodeId.class) != null) id = f.getInt(o);
                else if (f.getAnnotation(TreeNodePid.class) != null) pId = f.getInt(o);
                else if (f.getAnnotation(TreeNodeChapter.class) != null) obj = f.get(o);
                else if (f.getAnnotation(TreeNodeSort.class) != null) sort = f.getInt(o);
            }
            Node n = new Node(id, pId, obj, sort);
            nodes.add(n);
            // With duplicate ids the later node wins this map, so children link to it, while both
            // nodes stay in the list.
            byId.put(id, n);
        }
        List<Node> roots = new ArrayList<>();
        for (Node n : nodes) {
            // A node whose pId equals its own id, or names no loaded node, becomes a top node; for
            // example pId 0 with no node of id 0 gives a root.
            Node p = n.getpId() == n.getId() ? null : byId.get(n.getpId());
            if (p != null) {
                n.setParent(p);
                p.getChildren().add(n);
            } else {
                roots.add(n);
            }
        }
        List<Node> result = new ArrayList<>();
        addSorted(result, roots, defaultExpandLevel);
        return result;
    }

    private static void addSorted(List<Node> out, List<Node> level, int defaultExpandLevel) {
        // Sorts the list in place, so each parent's children list keeps this order afterwards; the
        // sort is stable, so nodes with equal keys keep their input order.
        Collections.sort(level, new Comparator<Node>() {
            @Override
            public int compare(Node a, Node b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (Node n : level) {
            // With defaultExpandLevel 1, top nodes (level 0) open and their children show closed;
            // with 0 nothing opens and only top nodes show.
            if (n.getLevel() < defaultExpandLevel) n.setExpand(true);
            out.add(n);
            // Depth-first: a node's whole subtree is written before its next sibling.
            addSorted(out, n.getChildren(), defaultExpandLevel);
        }
    }

    /** The nodes whose ancestors are all expanded. */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        if (nodes == null) return result;
        for (Node n : nodes) {
            // Keeps the input order, so the result stays in display order.
            if (n.isRoot() || isParentExpanded(n)) result.add(n);
        }
        return result;
    }

    private static boolean isParentExpanded(Node n) {
        // Every ancestor must be open: with A open, its child B closed and B's child C, C is
        // hidden.
        for (Node p = n.getParent(); p != null; p = p.getParent()) {
            if (!p.isExpand()) return false;
        }
        return true;
    }

    /**
     * A chapter without its own counts gets the sums of its children's (done, wrong and question
     * totals), from the leaves up.
     */
    public static void countCorrectAndTotal(List<Node> nodes) {
        if (nodes == null) return;
        // Walks backward because children follow their parent in display order, so an inner
        // chapter has its sums before its parent adds them up. Example: C (no counts) over leaf D
        // (total 5, done 2, wrong 0) becomes 5/2/0 first; then parent A over C and leaf B (10/4/1)
        // gets 15/6/1.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Node n = nodes.get(i);
            if (n.isLeaf() || !(n.getObj() instanceof ExerciseTreeModel.ChapterOrKnowledge)) continue;
            ExerciseTreeModel.ChapterOrKnowledge c = (ExerciseTreeModel.ChapterOrKnowledge) n.getObj();
            // A chapter that already has a question total keeps all three of its counts untouched.
            if (c.question_total != null) continue;
            int total = 0, done = 0, err = 0;
            for (Node child : n.getChildren()) {
                if (!(child.getObj() instanceof ExerciseTreeModel.ChapterOrKnowledge)) continue;
                ExerciseTreeModel.ChapterOrKnowledge k = (ExerciseTreeModel.ChapterOrKnowledge) child.getObj();
                total += k.question_total == null ? 0 : k.question_total;
                done += k.done_total == null ? 0 : k.done_total;
                err += k.err_total == null ? 0 : k.err_total;
            }
            c.question_total = total;
            c.done_total = done;
            c.err_total = err;
        }
    }
}
