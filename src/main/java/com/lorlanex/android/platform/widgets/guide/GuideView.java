/*
 * Draws a full-view mask in the overlay's background color, with holes cut out for each highlight,
 * places tip layouts next to those holes and handles taps on the result. onDraw builds one
 * rectangle path and XORs each highlight's shape into it, so highlighted areas stay unpainted.
 * addAllTips inflates each tip layout and sets its FrameLayout margins from the highlight's
 * rectangle, the tip's measured size and the chosen direction and alignment. onTouchEvent consumes
 * touches and sends an up event inside a clickable rect to the highlight listener, or otherwise to
 * the overlay listener. dismiss detaches the view from its parent and then runs the remove
 * callback.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 高亮引导层
 * 使用高亮区路径状区域进行镂空
 */
public class GuideView extends FrameLayout {

    /**
     * Scratch path reused for one highlight shape at a time; maskPath collects the combined result
     * each frame.
     */
    private Path highlightPath;
    private Path maskPath;
    private Paint paint;
    private Overlay overlay;
    private RemoveCallback removeCallback;

    public GuideView(Context context, Overlay overlay) {
        super(context);
        this.overlay = overlay;
        initPaints();
    }

    private void initPaints() {
        int backgroundColor = overlay.getBackgroundColor();
        maskPath = new Path();
        highlightPath = new Path();

        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setDither(true);
        paint.setAntiAlias(true);

        // FrameLayout, like other ViewGroups, skips onDraw by default; without this the mask would
        // never be painted.
        setWillNotDraw(false);
    }

    /**
     * 将tips布局渲染出来
     */
    public void addTipsView(Overlay.Tips tips, RectF hightLightRect) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root but not attaching yields FrameLayout LayoutParams,
        // which the cast below relies on.
        View tipsView = inflater.inflate(tips.layoutId, this, false);
        int[] measuredSize = GuideUtils.measureView(tipsView);
        int measuredWidth = measuredSize[0];
        int measuredHeight = measuredSize[1];
        // A missing margin counts as zero on all sides.
        Overlay.Tips.Margin margin = tips.margin != null ? tips.margin : new Overlay.Tips.Margin(0, 0, 0, 0);
        LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();

        // direction: 1 right, 2 left, 3 above, 4 below; alignment: 1001 left, 1002 right, 1003 top, 1004 bottom, 1005 center
        switch (tips.direction) {
            case 4:
                layoutParams.topMargin = (int) (hightLightRect.bottom + margin.top);
                switch (tips.alignment) {
                    case 1001:
                        layoutParams.leftMargin = (int) (hightLightRect.left - margin.left);
                        break;
                    case 1002:
                        layoutParams.leftMargin = (int) (hightLightRect.right - measuredWidth - margin.right);
                        break;
                    case 1005:
                        // Centers the tip horizontally on the highlight. With left 100, right 300
                        // and a tip 80 wide, leftMargin is 100 + 100 - 40 = 160; with a bottom of
                        // 500 and margin.top 10, topMargin is 510.
                        layoutParams.leftMargin = (int) (hightLightRect.left + ((hightLightRect.right - hightLightRect.left) / 2) - measuredWidth / 2);
                        break;
                    default:
                        layoutParams.leftMargin = margin.left;
                        break;
                }
                break;
            case 3:
                // Puts the tip's bottom edge margin.bottom pixels above the highlight's top.
                layoutParams.topMargin = (int) (hightLightRect.top - measuredHeight - margin.bottom);
                switch (tips.alignment) {
                    case 1001:
                        layoutParams.leftMargin = (int) (hightLightRect.left - margin.left);
                        break;
                    case 1002:
                        layoutParams.leftMargin = (int) (hightLightRect.right - measuredWidth - margin.right);
                        break;
                    case 1005:
                        layoutParams.leftMargin = (int) (hightLightRect.left + ((hightLightRect.right - hightLightRect.left) / 2) - measuredWidth / 2);
                        break;
                    default:
                        layoutParams.leftMargin = margin.left;
                        break;
                }
                break;
            case 2:
                // Puts the tip's right edge margin.right pixels left of the highlight.
                layoutParams.leftMargin = (int) (hightLightRect.left - measuredWidth - margin.right);
                switch (tips.alignment) {
                    case 1003:
                        layoutParams.topMargin = (int) (hightLightRect.top + margin.top);
                        break;
                    case 1004:
                        layoutParams.topMargin = (int) (hightLightRect.bottom + margin.top);
                        break;
                    case 1005:
                        layoutParams.topMargin = (int) (hightLightRect.top + ((hightLightRect.bottom - hightLightRect.top) / 2));
                        break;
                }
                break;
            case 1:
                layoutParams.leftMargin = (int) (hightLightRect.right + margin.left);
                switch (tips.alignment) {
                    case 1003:
                        layoutParams.topMargin = (int) (hightLightRect.top + margin.top);
                        break;
                    case 1004:
                        layoutParams.topMargin = (int) (hightLightRect.bottom + margin.top);
                        break;
                    case 1005:
                        layoutParams.topMargin = (int) (hightLightRect.top + ((hightLightRect.bottom - hightLightRect.top) / 2));
                        break;
                    default:
                        layoutParams.topMargin = margin.top;
                        break;
                }
                break;
            // An unknown direction ignores the highlight rect and places the tip by its margins
            // alone.
            default:
                layoutParams.leftMargin = margin.left;
                layoutParams.topMargin = margin.top;
                layoutParams.rightMargin = margin.right;
                layoutParams.bottomMargin = margin.bottom;
        }
        tipsView.setLayoutParams(layoutParams);
        addView(tipsView, layoutParams);
    }

    /**
     * 布局tipsView到对应位置
     */
    public void addAllTips() {
        for (Overlay.HightLight hightLight : overlay.getHighlights()) {
            // A layoutId of -1 marks a highlight that has no tip layout.
            if (hightLight != null && hightLight.getTips() != null && hightLight.getTips().layoutId != -1) {
                addTipsView(hightLight.getTips(), hightLight.getRect());
            }
        }
    }

    /**
     * 将guideView从activity上移除
     */
    public void dismiss() {
        ViewGroup decorView = (ViewGroup) getParent();
        // A parent other than RelativeLayout or FrameLayout is treated as a wrapper. After this
        // view is removed, the wrapper's first child moves back into the wrapper's parent with the
        // wrapper's layout params, and the wrapper itself is removed.
        if (!(decorView instanceof RelativeLayout) && !(decorView instanceof FrameLayout)) {
            decorView.removeView(this);
            View child = decorView.getChildAt(0);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            parent.removeView(decorView);
            parent.addView(child, decorView.getLayoutParams());
        } else {
            decorView.removeView(this);
        }
        if (removeCallback != null) {
            removeCallback.callback();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        maskPath.reset();
        highlightPath.reset();
        // The mask starts as the whole view, and each XOR toggles a highlight area out of it, so a
        // region covered by two highlights is toggled twice and painted again.
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (Overlay.HightLight hightLight : overlay.getHighlights()) {
            Path path = buildHighlightPath(hightLight, highlightPath);
            // Path.op writes its result into maskPath, so highlightPath can be reset and reused
            // for the next highlight.
            maskPath.op(path, Path.Op.XOR);
        }
        canvas.drawPath(maskPath, paint);
    }

    // shape: 33 circle, 34 oval, 35 rectangle, 36 rounded rectangle
    private Path buildHighlightPath(Overlay.HightLight hightLight, Path path) {
        // An unknown shape leaves the path empty, which leaves the mask unchanged. The circle uses
        // the rect's center and getRadius, not the rect's size.
        path.reset();
        switch (hightLight.getShape()) {
            case 35:
                path.addRect(hightLight.getRect(), Path.Direction.CW);
                break;
            case 33:
                path.addCircle(hightLight.getRect().centerX(), hightLight.getRect().centerY(), hightLight.getRadius(), Path.Direction.CW);
                break;
            case 34:
                path.addOval(hightLight.getRect(), Path.Direction.CW);
                break;
            case 36:
                path.addRoundRect(hightLight.getRect(), hightLight.getCornerRadius(), hightLight.getCornerRadius(), Path.Direction.CW);
                break;
        }
        return path;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event acts. Returning true for every event, including down, keeps the whole
        // gesture coming here instead of reaching views below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (overlay.getOnHighlightClickListener() != null) {
                float x = event.getX();
                float y = event.getY();
                for (RectF rectF : overlay.getClickableRects()) {
                    // The first matching rect wins, and the highlight listener replaces the
                    // overlay listener; this path dismisses whatever isDismissOnTouch says.
                    if (rectF.contains(x, y)) {
                        overlay.getOnHighlightClickListener().onClick(this);
                        dismiss();
                        return super.onTouchEvent(event);
                    }
                }
            }

            if (overlay.getOnOverlayClickListener() != null) {
                overlay.getOnOverlayClickListener().onClick(this);
            }

            if (overlay.isDismissOnTouch()) {
                dismiss();
            }
        }

        return true;
    }


    /**
     * The callback runs at the end of dismiss, after the view is detached.
     */
    public void setRemoveCallback(RemoveCallback cb) {
        removeCallback = cb;
    }

    public interface RemoveCallback {
        void callback();
    }
}
