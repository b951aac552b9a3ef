/*
 * Base layout for content that becomes a share image. onMeasure forces the full screen width and
 * an unbounded height, so the content wraps vertically. getShareBitmap copies the drawing cache
 * when it exists. Otherwise it measures, calls setLayoutBackground, lays out and draws the view
 * into a new bitmap of that size. Subclasses override setLayoutBackground to adjust the view
 * before that off-screen layout.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.image.OnLoadImageListener;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.yy.android.educommon.log.YLog;

public class ShareImageContentView extends ConstraintLayout {

    protected OnLoadImageListener mOnLoadImageListener;

    public ShareImageContentView(Context context) {
        super(context);
    }

    public ShareImageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareImageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        this.mOnLoadImageListener = onLoadImageListener;
    }

    protected void setLayoutBackground() {
    }

    public Bitmap getShareBitmap() {
        Bitmap bitmap = null;
        try {
            setDrawingCacheEnabled(true);
            // getDrawingCache returns null when the view has zero size, for instance before it has
            // ever been laid out.
            Bitmap cache = getDrawingCache();
            if (cache == null) {
                final int width = DisplayUtils.getScreenWidth(getContext());
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                // UNSPECIFIED lets the height grow to fit the content, so a long report gives a
                // tall bitmap.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                measure(widthSpec, heightSpec);

                setLayoutBackground();
                layout(0, 0, width, getMeasuredHeight());
                // Example: a 1080 px wide screen and a measured height of 2000 give a 1080×2000
                // ARGB_8888 bitmap of 8,640,000 bytes (4 per pixel).
                bitmap = Bitmap.createBitmap(width, getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas cacheCanvas = new Canvas(bitmap);
                draw(cacheCanvas);
            } else {
                // Copied because the cache bitmap belongs to the view and is released when caching
                // is turned off just below.
                bitmap = Bitmap.createBitmap(cache);
            }
            setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.error(this, "ShareImageContentView getShareBitmap 异常 ", e);
        }

        // Null if any step above threw.
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the width is always the screen width and the height is
        // unbounded.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(getContext()),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthSpec, heightSpec);
    }


}
