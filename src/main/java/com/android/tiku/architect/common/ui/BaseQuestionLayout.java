/*
 * Builds a vertical layout of a scroll view and a frame, each with zero height and weight 1, so
 * while the frame shows the two split the height in half and while it is gone the top takes it
 * all. Callers fill the parts with setTopLayout and setBottomLayout, slide both together with
 * adjustTopAndBottom, and read positions back through getBottomTop and getBottomContentViewHeight.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.tiku.architect.common.ui.question.SolutionPanel;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;

/**
 * Question page split in two: a scrolling top part (the stem) and an optional bottom part (the
 * answer panel of a multi-part question), which share the height equally while both show.
 */
public class BaseQuestionLayout extends LinearLayout implements IThemable {

    private ScrollView mTop;
    private FrameLayout mBottom;
    /**
     * The view last given to setBottomLayout, kept only to report its height; null when there is
     * none.
     */
    private View mBottomContent;

    public BaseQuestionLayout(Context context) {
        this(context, null);
    }

    public BaseQuestionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTop = new ScrollView(context);
        mBottom = new FrameLayout(context);
        addView(mTop, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Starts hidden, so the top part has the full height until setBottomLayout supplies
        // content.
        mBottom.setVisibility(GONE);
    }

    /** The analysis panel scrolls itself (its list, with the comments under the question): it takes the scroll view's place. */
    public void setTopLayout(View view) {
        // Cleared first, so the view previously inside the scroll view is dropped before anything
        // new is added.
        mTop.removeAllViews();
        if (view instanceof SolutionPanel) {
            removeView(mTop);
            // Index 0 keeps the panel above the bottom part, in the slot the scroll view had.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        } else if (view != null) {
            mTop.addView(view);
        }
    }

    /** A null view removes the bottom part and gives the top part the whole height. */
    public void setBottomLayout(View view) {
        mBottom.removeAllViews();
        mBottomContent = view;
        if (view != null) {
            mBottom.addView(view);
        }
        mBottom.setVisibility(view == null ? GONE : VISIBLE);
    }

    public void hidenBottom() {
        mBottom.setVisibility(GONE);
    }

    /** Moves both parts by dy pixels (negative is up). */
    public void adjustTopAndBottom(int dy) {
        View top = getChildAt(0); // the scroll view, or the panel in its place
        // Translation adds to any earlier shift and leaves layout alone, so the parent keeps the
        // space and an opposite dy undoes the move.
        top.setTranslationY(top.getTranslationY() + dy);
        mBottom.setTranslationY(mBottom.getTranslationY() + dy);
    }

    public int getBottomTop() {
        // Layout position of the frame; getTop ignores translationY, so this value does not change
        // after adjustTopAndBottom.
        return mBottom.getTop();
    }

    public int getBottomContentViewHeight() {
        // 0 when there is no bottom content, and also before that content has been laid out.
        return mBottomContent == null ? 0 : mBottomContent.getHeight();
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public ThemePlugin getThemePlugin() {
        // Returns the one shared plugin instance, not one per layout.
        return ThemePlugin.getInstance();
    }
}
