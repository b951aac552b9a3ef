/*
 * Callback pair: success carries the finished bitmap, and failure carries no cause.
 */
package com.lorlanex.android.platform.image;

import android.graphics.Bitmap;

/** Told when an image (for example a share poster) has been made, or could not be. */
public interface OnLoadImageListener {
    void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed();
}
