/*
 * A RelativeLayout that lets the user drag one floating child, inflated from the fal_0_floating_id
 * attribute, and snaps it sideways on release. dispatchTouchEvent takes over a gesture only when
 * it starts inside that child; once the finger moves past the touch slop, the child gets a cancel
 * event and later moves shift the child by the finger's delta. On up or cancel the child slides to
 * the edge on its center's side unless it lies within 20 pixels of either side edge. Dragging and
 * snapping move the child with offset calls and leave its layout params unchanged.
 */
package com.android.tiku.architect.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.android.tiku.architect.R;

public class FloatingActionLayout extends RelativeLayout {

    private int mTouchSlop;
    private Context mContext;

    /**
     * Layout resource id for the floating child; 0 means no floating child, and touches then pass
     * through unchanged.
     */
    private int floatingId;

    private View mFloatingView;

    /**
     * Latched to true once a gesture passes the touch slop and reset on up or cancel.
     */
    private boolean isTendToMove;
    private boolean isTouchFloating;
    private float mX, mY;

    private ValueAnimator mAnimator;

    /**
     * Set once the floating child has been sent its cancel event, so it is sent once per drag; on
     * up or cancel it also makes the layout consume the event.
     */
    private boolean cancelChildFlag;

    public FloatingActionLayout(Context context) {
        this(context, null);
    }

    public FloatingActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        //load styled attrs
        final TypedArray styleAttr = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionLayout, defStyleAttr, 0);

        floatingId = styleAttr.getResourceId(R.styleable.FloatingActionLayout_fal_0_floating_id, 0);
        styleAttr.recycle();

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getFloatingView() {
        return mFloatingView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addFloatingView();
    }

    private void addFloatingView() {
        if (floatingId == 0) {
            return;
        }

        LayoutInflater.from(mContext).inflate(floatingId, this, true);
        // Inflating with attachToRoot adds the layout's root as the last child, so the last child
        // is the floating view.
        mFloatingView = getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFloatingView == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = ev.getX();
                mY = ev.getY();
                // The hit test checks the down position against the child's current bounds,
                // including any offset from earlier drags.
                isTouchFloating = isTouchFloatView();

                if (!isTouchFloating) {
                    break;
                }

                // A new touch on the child stops a running snap so it does not fight the drag.
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }

                // The down still reaches the children, but it is always reported as consumed so
                // this layout receives the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;

            case MotionEvent.ACTION_MOVE:

                if (!isTouchFloating) {
                    break;
                }

                float dy = ev.getY() - mY;
                float dx = ev.getX() - mX;
                // mX and mY stay at the down point until the slop is passed, so the first check
                // measures total travel; after that they follow each move, so dx and dy become
                // per-event steps.
                if (isTendToMove || isTendToMove(dx, dy)) {
                    if (!cancelChildFlag) {
                        MotionEvent cancelEv = MotionEvent.obtain(ev);
                        cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                        // The event's action is changed to cancel and sent only to the floating
                        // child so it drops its press state; the event is then consumed here.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        mFloatingView.dispatchTouchEvent(ev);

                        cancelChildFlag = !cancelChildFlag;
                    }

                    // Uses the dx and dy computed before the action was changed.
                    tryToMoveFloatingView(dx, dy);

                    mX = ev.getX();
                    mY = ev.getY();
                    return true;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                if (isTouchFloating) {
                    calculateAnimatorDest();
                }

                isTendToMove = false;

                // The up or cancel that ends a drag is consumed, so the child, already canceled,
                // never receives it.
                if (cancelChildFlag) {
                    cancelChildFlag = false;
                    return true;
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Snaps only when the child is at least 20 pixels from both side edges, moving it to the edge
     * on its center's side. Example: a layout 1080 wide and a child 100 wide at left 600 have
     * center 650, past 540, so the destination is 980.
     */
    private void calculateAnimatorDest() {
        final int l = mFloatingView.getLeft();
        final int width = mFloatingView.getWidth();
        final int rlWidth = getWidth();
        final boolean attachScreen = l >= 20 && rlWidth - l - width >= 20;
        int dest;

        if (attachScreen) {
            boolean alignLeft = l + width / 2f > rlWidth / 2f;
            dest = alignLeft ? rlWidth - width : 0;

            offsetFloatingView(dest);
        }
    }

    /**
     * Animates the left edge to dest over 300 ms; each frame offsets by the difference from the
     * current left, so the total shift equals dest minus the starting left.
     */
    private void offsetFloatingView(int dest) {
        mAnimator = ValueAnimator.ofInt(mFloatingView.getLeft(), dest);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                final int v = (int) animation.getAnimatedValue();
                final int d = v - mFloatingView.getLeft();

                mFloatingView.offsetLeftAndRight(d);
            }
        });

        mAnimator.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
    }

    private void tryToMoveFloatingView(float dx, float dy) {
        // A step is applied only if the child stays strictly inside the layout on all four sides,
        // otherwise the whole step is dropped, even on an axis that would fit; the int casts drop
        // fractions, so a 2.7 pixel step moves 2 pixels.
        boolean canMove = mFloatingView.getBottom() + dy < getHeight() && mFloatingView.getTop() + dy > 0f
                && mFloatingView.getLeft() + dx > 0f && mFloatingView.getRight() + dx < getWidth();

        if (canMove) {
            mFloatingView.offsetTopAndBottom((int) dy);
            mFloatingView.offsetLeftAndRight((int) dx);
        }
    }

    private void resetLayoutParams() {
        RelativeLayout.LayoutParams lp = (LayoutParams) mFloatingView.getLayoutParams();
        int[] rules = lp.getRules();
    }

    private boolean isTendToMove(float dx, float dy) {
        // Euclidean distance compared with the scaled touch slop: dx 6 and dy 8 give 10.
        isTendToMove = Math.sqrt(Math.pow(dy, 2) + Math.pow(dx, 2)) >= mTouchSlop;
        return isTendToMove;
    }

    private boolean isTouchFloatView() {


        RectF floatRect = new RectF(mFloatingView.getLeft(), mFloatingView.getTop(), mFloatingView.getRight(),
                mFloatingView.getBottom());
        return floatRect.contains(mX, mY);
    }
}
