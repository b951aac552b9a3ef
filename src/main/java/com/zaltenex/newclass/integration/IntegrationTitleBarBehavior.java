/*
 * Fades a TitleBar inside a CoordinatorLayout from transparent with white icons to opaque white
 * with dark icons as a list header scrolls up. On each nested pre-scroll from a RecyclerView, or
 * from the RecyclerView inside a PullLoadMoreRecyclerView, it looks for the header view in that
 * list, records the largest header bottom seen so far in maxBottom, and turns the header's current
 * bottom into an alpha. updateTitleBarAlpha then applies that alpha to the bar and, when the
 * context is an Activity, to the status bar as well.
 */
package com.zaltenex.newclass.integration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

/**
 * 滚动渐变 titlebar
 */
public class IntegrationTitleBarBehavior extends CoordinatorLayout.Behavior<TitleBar> {

    private Context context;

    /**
     * The largest header bottom seen so far, taken as the header's fully expanded position; it
     * only ever grows.
     */
    int maxBottom;
    private int toolbarHeight;

    private boolean hasScrolled = false;

    /**
     * This two-argument constructor is the one CoordinatorLayout uses when the behavior is named
     * in XML; the context is kept for resources and the window.
     */
    public IntegrationTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void updateTitleBarAlpha(TitleBar titleBar, float alpha) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // A negative alpha takes the fully transparent branch below.
        if (alpha >= 0) {
            titleBar.setBackgroundColor(withAlpha(Color.WHITE, alpha));
            // Above half opacity the bar is light enough for the dark back icon, dark text and the
            // bottom divider; at 0.5 or below it keeps white icons and text.
            if (alpha > 0.5) {
                titleBar.setLeftTextBackground(R.drawable.selector_common_back);
                titleBar.setTitleTextColor(context.getResources().getColor(R.color.selector_common_header_txt_pressed));
                titleBar.setRightTextColor(context.getResources().getColor(R.color.selector_common_header_txt_pressed));
                titleBar.setBottomViewVisibility(View.VISIBLE);
            } else {
                titleBar.setLeftTextBackground(R.mipmap.common_back_white);
                titleBar.setTitleTextColor(0xffffffff);
                titleBar.setRightTextColor(0xffffffff);
                titleBar.setBottomViewVisibility(View.INVISIBLE);
            }
            // 按alpha的取值来实现过渡效果
            if (activity != null) {
                // 使用沉浸模式的一些步骤
                int originSystemUiVisibility;
                View decorView = activity.getWindow().getDecorView();
                originSystemUiVisibility = decorView.getSystemUiVisibility();
                // The flags are OR-ed into the current ones so other system UI flags stay set, and
                // the layout is allowed to draw under the status bar.
                decorView.setSystemUiVisibility(
                        originSystemUiVisibility
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                // The status bar gets the same white at the same alpha, and light mode is switched
                // on for every alpha of 0 or more.
                activity.getWindow().setStatusBarColor(withAlpha(Color.WHITE, alpha));
                StatusBarUtils.setStatusBarLightMode(activity, true);
            }
        } else {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setLeftTextBackground(R.mipmap.common_back_white);
            titleBar.setTitleTextColor(0xffffffff);
            titleBar.setRightTextColor(0xffffffff);
            titleBar.setBottomViewVisibility(View.INVISIBLE);
            if (activity != null) {
                int originSystemUiVisibility;
                View decorView = activity.getWindow().getDecorView();
                originSystemUiVisibility = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(
                        originSystemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                StatusBarUtils.setStatusBarLightMode(activity, false);
            }
        }
    }

    /**
     * Scales only the alpha channel: white with ratio 0.5 gives round(255 * 0.5) = 128, and red,
     * green and blue stay at 255.
     */
    private int withAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Accepting every nested scroll, on any axis, is what makes onNestedPreScroll run for all
        // of them.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        ViewGroup viewGroup = null;
        // The pull-to-refresh wrapper is unwrapped to its inner RecyclerView so the header lookup
        // searches the list itself.
        if (target instanceof PullLoadMoreRecyclerView) {
            viewGroup = ((PullLoadMoreRecyclerView) target).getRecyclerView();
        } else if (target instanceof RecyclerView) {
            viewGroup = (RecyclerView) target;
        }

        if (viewGroup != null) {
            // findViewById finds the header only while the list still holds it as a child; when it
            // is gone the bar is made fully opaque below.
            View headerView = viewGroup.findViewById(R.id.constraint_layout_header);
            if (headerView != null) {
                toolbarHeight = child.getHeight();
                Rect rect = new Rect();
                headerView.getGlobalVisibleRect(rect);

                // Because maxBottom only grows, maxBottom - rect.bottom is how far the header has
                // moved up from the largest position seen.
                maxBottom = Math.max(rect.bottom, maxBottom);
                // A scroll distance within one title bar height keeps the bar transparent.
                if ((maxBottom - rect.bottom) <= toolbarHeight) {
                    updateTitleBarAlpha(child, 0);
                } else {
                    // Once the header's bottom is under the title bar, the bar is fully opaque.
                    if (rect.bottom < child.getBottom()) {
                        updateTitleBarAlpha(child, 1);
                    } else {
                        // Example with maxBottom 900: a header bottom of 600 gives 600 / 900, so
                        // alpha is about 0.33; just past the transparent zone of a 150 px bar, at
                        // 749, alpha is about 0.17.
                        float scrollRatio = ((float) rect.bottom) / maxBottom;
                        updateTitleBarAlpha(child, (1 - scrollRatio));
                    }
                }
            } else {
                updateTitleBarAlpha(child, 1);
            }
        }
        // consumed is left untouched, so the list still scrolls the full dy itself.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        // Names the list siblings as dependencies; onDependentViewChanged and
        // onDependentViewRemoved only call the base class, so the fading comes from the scroll
        // callbacks alone.
        return dependency instanceof RecyclerView || dependency instanceof PullLoadMoreRecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
