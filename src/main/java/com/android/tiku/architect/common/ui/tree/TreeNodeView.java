/*
 * Draws the connector for one tree row from fixed mipmap images, using the same level and state
 * rules as TreeNodeBlackView but without theming. The constructors inflate the layout returned by
 * getContentLayout, which subclasses override to swap the layout. setLevel sets the icon from the
 * node's depth, setState adjusts the icon and lines from expand state, leaf status and isLast, and
 * reset returns a recycled row to its default look.
 */
package com.android.tiku.architect.common.ui.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.tiku.chrp.R;

public class TreeNodeView extends RelativeLayout {
    public static final int STATE_EXPAND = 1;
    public static final int STATE_COLLAPSE = 2;

    private RelativeLayout mRlytNavi;
    private View mTopLine;
    private View mBottomLine;
    private ImageView mIvMiddle;
    /**
     * Starts at -1 so the equal-level shortcut in setLevel does not skip the first node at level 0
     * or deeper.
     */
    private int mLevel = -1;
    private int mState;

    private boolean isLast;
    private boolean isStart;

    public TreeNodeView(Context context) {
        super(context);
        inflateView();
    }

    public TreeNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public TreeNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        // getContentLayout runs inside the constructor chain, so an override must not depend on
        // the subclass's own instance fields.
        LayoutInflater.from(getContext()).inflate(getContentLayout(), this, true);
        mTopLine = findViewById(R.id.top_line);
        mBottomLine = findViewById(R.id.bottom_line);
        mIvMiddle = (ImageView) findViewById(R.id.middle_img);
    }

    public void reset() {

        mLevel = -1;
        mState = 0;
        isLast = false;
        mTopLine.setVisibility(View.VISIBLE);
        mBottomLine.setVisibility(View.VISIBLE);
    }

    public void setLevel(Node node) {
        int level = node.getLevel();
        // Skipping an unchanged level keeps whatever icon the last setState chose.
        if (level == mLevel) {
            return;
        }
        mLevel = level;

        switch (mLevel) {
            // The root hides its top line. Levels 0 and 1 start with the plus icon, level 2 with
            // the node icon, and other levels change nothing.
            case 0:
                mIvMiddle.setImageResource(R.mipmap.img_plus);
                mTopLine.setVisibility(INVISIBLE);
                break;
            case 1:
                mIvMiddle.setImageResource(R.mipmap.img_plus);
                break;
            case 2:
                mIvMiddle.setImageResource(R.mipmap.img_node_new);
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
                // Both branches set the minus icon, so every expanded node shows minus unless the
                // leaf check below replaces it.
                if (mLevel == 1) {
                    mIvMiddle.setImageResource(R.mipmap.img_minus);
                } else {
                    mIvMiddle.setImageResource(R.mipmap.img_minus);
                }

                break;
            case STATE_COLLAPSE:
                // isLast is read here, so it must be set before setState for the last row to end
                // its line.
                if (isLast) {
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
                if (mLevel == 0) {
                    mTopLine.setVisibility(View.INVISIBLE);
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
                // Returns early and skips the leaf check, since level 2 already shows the node
                // icon.
                if (mLevel == 2) {
                    mIvMiddle.setImageResource(R.mipmap.img_node_new);
                    return;
                }
                mIvMiddle.setImageResource(R.mipmap.img_plus);
                break;
        }

        // A leaf replaces the plus or minus icon, so an expanded leaf ends up with the node icon.
        if (node.isLeaf()) {
            mIvMiddle.setImageResource(R.mipmap.img_node_new);
        }
    }

    public void isLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void isStart(boolean isStart) {
        this.isStart = isStart;

        // This only hides the line; only reset makes it visible again.
        if (this.isStart) {
            mTopLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * The default layout; a subclass may return another layout that has the same three view ids.
     */
    protected int getContentLayout() {
        return R.layout.view_match_node_blue_indicator;
    }
}
