/*
 * Shows a guide whose content root paints a translucent dark layer, a white ring of radius 40
 * around the target, and then its single text view on top; a tap anywhere on the root dismisses
 * it. setTarget must come before setContentPosition, which reads the target's x.
 */
package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A guide that rings a point of the screen (window coordinates) and shows its text near it.
 */
public class TargetGuideDialog extends GuideDialog {
    private final TextView contentView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int targetX;
    private int targetY;

    public TargetGuideDialog(Context context) {
        super(context);
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // The background goes first, then the ring, then super.dispatchDraw, so the text
                // is drawn above both.
                canvas.drawColor(0x99000000);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                canvas.drawCircle(targetX, targetY, 40, paint);
                super.dispatchDraw(canvas);
            }
        };
        root.setWillNotDraw(false);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        root.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    /** The text, as simple HTML. */
    public void setContent(String content) {
        contentView.setText(Html.fromHtml(content));
    }

    /**
     * Does not redraw: the ring moves on the next draw, and the text keeps its place until
     * setContentPosition runs again.
     */
    public void setTarget(int x, int y) {
        targetX = x;
        targetY = y;
    }

    /** The text's top, and where its arrow sits from the text's left and top: the arrow points at the target. */
    public void setContentPosition(int top, int arrowOffsetX, int arrowOffsetY) {
        // For example, a target x of 300 and an arrowOffsetX of 50 put the text's left at 250, so
        // the point 50 px in lies on the target; arrowOffsetY becomes top padding and pushes the
        // text down by that much.
        contentView.setX(targetX - arrowOffsetX);
        contentView.setY(top);
        contentView.setPadding(0, arrowOffsetY, 0, 0);
    }
}
