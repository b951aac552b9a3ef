// Stand-in for the unserved Qiyu customer-service SDK: a picture view (shown whole, not zoomable).
package com.qiyukf.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseZoomableImageView extends ImageView {
    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void clear() {
        setImageDrawable(null);
    }
}
