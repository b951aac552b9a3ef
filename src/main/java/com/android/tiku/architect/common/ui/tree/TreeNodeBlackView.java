/*
 * Draws the connector for one tree row: a top line, a bottom line and a middle icon chosen from
 * themed plus, node and minus images. setLevel picks the icon from the node's depth and hides the
 * top line at the root. setState then changes the icon and line visibility according to expand
 * state, leaf status and the isLast flag, so isLast must be set before setState. reset restores
 * the default look and reads the themed ids again, so a recycled row can be set up for another
 * node.
 */
package com.android.tiku.architect.common.ui.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.android.tiku.chrp.R;

public class TreeNodeBlackView extends RelativeLayout {
    public static final int STATE_EXPAND = 1;
    public static final int STATE_COLLAPSE = 2;

    private RelativeLayout mRlytNavi;
    private View mTopLine;
    private View mBottomLine;
    private ImageView mIvMiddle;
    /**
     * The themed ids are read at construction and again in reset, so a theme change takes effect
     * the next time a row is reset.
     */
    private int mImgBlackPlus = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_plus);
    private int mImgBlackNode = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_node);
    private int mImgBlackMinus = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_minus);
    /**
     * Starts at -1 so the equal-level shortcut in setLevel does not skip the first node at level 0
     * or deeper.
     */
    private int mLevel = -1;
    private int mState;

    private boolean isLast;
    private boolean isStart;

    public TreeNodeBlackView(Context context) {
        super(context);
        inflateView();
    }

    public TreeNodeBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public TreeNodeBlackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_report_tree_node_indicator, this, true);
        mTopLine = findViewById(R.id.top_line);
        mBottomLine = findViewById(R.id.bottom_line);
        mIvMiddle = (ImageView) findViewById(R.id.middle_img);
        ThemePlugin.getInstance().applyBackground(mTopLine, R.color.report_tree_item_indicator);
        ThemePlugin.getInstance().applyBackground(mBottomLine, R.color.report_tree_item_indicator);
    }

    public void reset() {
        mLevel = -1;
        // isStart is left unchanged, but the top line it may have hidden is made visible again.
        mState = 0;
        isLast = false;
        mTopLine.setVisibility(View.VISIBLE);
        mBottomLine.setVisibility(View.VISIBLE);
        mImgBlackPlus = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_plus);
        mImgBlackNode = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_node);
        mImgBlackMinus = ThemeUtils.getThemedId(getContext(), R.mipmap.img_black_minus);
        ThemePlugin.getInstance().applyBackground(mTopLine, R.color.report_tree_item_indicator);
        ThemePlugin.getInstance().applyBackground(mBottomLine, R.color.report_tree_item_indicator);
    }

    public void setLevel(Node node) {
        int level = node.getLevel();
        // Skipping an unchanged level keeps the icon set by the last setState; a level-2 row
        // reused for another level-2 row keeps its current image.
        if (level == mLevel) {
            return;
        }
        mLevel = level;

        switch (mLevel) {
            // The root hides its top line. Levels 0 and 1 start with the plus icon, level 2 with
            // the node icon, and any other level changes nothing.
            case 0:
                mIvMiddle.setImageResource(mImgBlackPlus);
                mTopLine.setVisibility(INVISIBLE);
                break;
            case 1:
                mIvMiddle.setImageResource(mImgBlackPlus);
                break;
            case 2:
                mIvMiddle.setImageResource(mImgBlackNode);
                break;
            default:
                break;
        }
    }

    public void setState(Node node) {
        mState = node.isExpand() ? STATE_EXPAND : STATE_COLLAPSE;

        switch (mState) {
            case STATE_EXPAND:
                mBottomLine.setVisibility(View.VISIBLE);
                // Every expanded node shows the minus icon whatever its level, unless the leaf
                // check below replaces it.
                mIvMiddle.setImageResource(mImgBlackMinus);
                break;
            case STATE_COLLAPSE:
                // isLast is read here, so isLast must be called before setState for the last row
                // to end its line.
                if (isLast) {
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
                // A collapsed root shows neither line, so it stands alone.
                if (mLevel == 0) {
                    mTopLine.setVisibility(View.INVISIBLE);
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
                // Returns early and skips the leaf check, since level 2 already shows the node
                // icon.
                if (mLevel == 2) {
                    mIvMiddle.setImageResource(mImgBlackNode);
                    return;
                }
                mIvMiddle.setImageResource(mImgBlackPlus);
                break;
        }

        // A leaf replaces the plus or minus icon; for example, an expanded level-1 leaf ends up
        // with the node icon.
        if (node.isLeaf()) {
            mIvMiddle.setImageResource(mImgBlackNode);
        }
    }

    public void isLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void isStart(boolean isStart) {
        this.isStart = isStart;

        // This only hides the line; passing false does not show it again, only reset does.
        if (this.isStart) {
            mTopLine.setVisibility(INVISIBLE);
        }
    }
}
