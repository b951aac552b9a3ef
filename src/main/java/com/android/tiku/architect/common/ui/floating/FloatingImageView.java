/*
 * Shows a bitmap in a zoomable PhotoView that fills the floating overlay over a dimmed black
 * backdrop. setBitmap builds the PhotoView on first use through the base class's setContent, so
 * later calls reuse it and only swap the image. A tap on the image dismisses the overlay.
 */
package com.android.tiku.architect.common.ui.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.utils.LogUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FloatingImageView extends FloatingView<PhotoView> {

    public FloatingImageView(Context context) {
        super(context);
    }

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatingImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns this so a caller can chain appear(); the base class ignores appear until setContent
     * has built the view here.
     */
    public FloatingImageView setBitmap(Bitmap bitmap) {
        setContent();
        getUniView().setImageBitmap(bitmap);

        return this;
    }

    @Override
    protected PhotoView buildView() {
        PhotoView photoView = new PhotoView(getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(params);
        // Alpha b0 over black dims whatever sits behind the image.
        photoView.setBackgroundColor(0xb0000000);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The PhotoView takes touches for zooming and panning, so taps are caught here to close
        // the overlay.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                LogUtils.d("onViewTap, " + view);
                dismiss();
            }
        });

        return photoView;
    }
}
