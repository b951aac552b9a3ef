/*
 * Pairs a chapter with its own id and parent id. The fields are marked with runtime-retained
 * annotations so code building the tree can find them by reflection.
 */
package com.android.tiku.architect.common.ui.tree;

import com.android.tiku.architect.storage.bean.Chapter;

public class FileBean{
    @TreeNodeId
    private int _id;
    @TreeNodePid
    private int parentId;
    @TreeNodeChapter
    private Chapter chapter;
    public FileBean(int _id, int parentId, Chapter chapter) {
        this._id = _id;
        this.parentId = parentId;
        this.chapter = chapter;
    }


}
