// Stand-in for the unserved ru.noties scrollable library: stacks its children vertically, the last one filling
// the height; a vertical drag scrolls the first child (the header) away before the inner content scrolls.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ScrollableLayout extends ViewGroup {
    private final List<OnScrollChangedListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private CanScrollVerticallyDelegate canScrollDelegate;
    private OnFlingOverListener flingOverListener;
    private View draggableView;
    private int maxScrollY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollDelegate = delegate;
    }

    /**
     * The listener is only stored, since nothing in this stub flings, while the ru.noties library
     * calls it when a fling carries past the header's scroll range.
     */
    public void setOnFlingOverListener(OnFlingOverListener listener) {
        flingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int sticky = 0;
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (i > 0) {
                sticky += child.getMeasuredHeight();
            }
        }
        if (count > 0) {
            getChildAt(count - 1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - sticky), MeasureSpec.EXACTLY));
        }
        maxScrollY = count > 1 ? getChildAt(0).getMeasuredHeight() : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    private boolean innerCanScrollUp() {
        return canScrollDelegate != null && canScrollDelegate.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if ((dy < -touchSlop && getScrollY() < maxScrollY)
                        || (dy > touchSlop && getScrollY() > 0 && !innerCanScrollUp())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) (getScrollY() - (ev.getY() - lastY)));
                lastY = ev.getY();
                return true;
            // Lifting the finger just ends the drag with no fling, so the scroll stops where it
            // is, whereas the library's layout goes on scrolling with the fling's speed.
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        int newY = Math.max(0, Math.min(maxScrollY, y));
        super.scrollTo(0, newY);
        if (newY != oldY) {
            for (OnScrollChangedListener listener : scrollListeners) {
                listener.onScrollChanged(newY, oldY, maxScrollY);
            }
        }
    }
}
