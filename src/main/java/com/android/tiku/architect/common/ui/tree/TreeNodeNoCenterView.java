/*
 * Draws the same tree-row connector as TreeNodeView but from a different layout, which is chosen
 * by the getContentLayout override. The parent calls that override during construction, which
 * works here because it returns a constant. The layout must still contain the top_line,
 * bottom_line and middle_img views that the parent looks up.
 */
package com.android.tiku.architect.common.ui.tree;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tiku.chrp.R;

public class TreeNodeNoCenterView extends TreeNodeView {
    public TreeNodeNoCenterView(Context context) {
        super(context);
    }

    public TreeNodeNoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeNodeNoCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_match_node_blue_indicator_no_center;
    }
}
