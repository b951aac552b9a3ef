/*
 * Paints a scanner viewfinder over the camera preview: a dimmed mask outside the framing
 * rectangle, an optional edge bitmap just outside it, a laser line that sweeps down and wraps, and
 * dots for candidate result points. Each onDraw advances the line and the laser alpha, swaps the
 * point lists and schedules a redraw 40 ms later, so drawing runs as an animation loop while the
 * view is shown.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.tiku.architect.utils.DpUtils;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class FrameViewfinderView extends ViewfinderView {

    /**
     * Sizes are converted from dp once, at construction, and rounded to whole pixels.
     */
    private float strokeWidth = Math.round(DpUtils.dp2px(getResources(), 1));
    private float scanLineY;
    private float scanSpeed = Math.round(DpUtils.dp2px(getResources(), 5));
    private int padding = Math.round(DpUtils.dp2px(getResources(), 1));
    private Bitmap frameEdge;
    private Rect edgeRect;

    public FrameViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameEdge(Bitmap bitmap) {
        this.frameEdge = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            // Framing rects not computed yet
            return;
        }
        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        // Built once, on the first draw that has a frame, as the frame grown by padding on each
        // side; e.g. frame (100,200,500,600) with padding 3 gives (97,197,503,603).
        if (edgeRect == null) {
            edgeRect = new Rect(frame);
            edgeRect.set(edgeRect.left - padding, edgeRect.top - padding, edgeRect.right + padding,
                    edgeRect.bottom + padding);
        }
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);


        // Four strips mask everything outside the frame: above, left, right and below; the +1
        // keeps the frame's bottom row and right column clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (frameEdge != null)
            canvas.drawBitmap(frameEdge, null, edgeRect, paint);

        paint.setColor(laserColor);
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

        // Zero means the line has not started yet, so it starts at frame.top.
        if (scanLineY == 0) {
            scanLineY = frame.top + scanLineY / 2f;
        }

        canvas.drawRect(
                frame.left + padding,
                scanLineY - strokeWidth / 2,
                frame.right - padding,
                scanLineY + strokeWidth / 2,
                paint);

        // Moves the line down by scanSpeed each frame; once its centre passes half a stroke above
        // the bottom it wraps up by one frame height. E.g. top 100, bottom 500, stroke 3, speed
        // 15: 490 becomes 505, which exceeds 498.5, so it becomes 105.
        if ((scanLineY += scanSpeed) > frame.bottom - strokeWidth / 2) {
            scanLineY -= frame.height();
        }

        float scaleX = frame.width() / (float) previewFrame.width();
        float scaleY = frame.height() / (float) previewFrame.height();

        // Draw if we have points to draw
        final List<ResultPoint> points = possibleResultPoints;
        final List<ResultPoint> lastPoints = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;
        // New points are drawn large and bright and then become the last batch, drawn small and
        // faint on the next frame; the field gets a fresh list so the drawn batch is not drawn as
        // current again. With no new points the faint batch is dropped.
        if (points.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            possibleResultPoints = new ArrayList<>(5);
            lastPossibleResultPoints = points;
            paint.setAlpha(160);
            paint.setColor(resultPointColor);
            for (ResultPoint point : points) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY), 6.0f, paint);
            }
        }
        if (lastPoints != null) {
            paint.setAlpha(80);
            paint.setColor(resultPointColor);
            for (ResultPoint point : lastPoints) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY), 3.0f, paint);
            }
        }

        // Redraws only the frame plus a 6 px margin, which covers the 6 px dot radius.
        postInvalidateDelayed(40L, frame.left - 6,
                frame.top - 6, frame.right + 6,
                frame.bottom + 6);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
