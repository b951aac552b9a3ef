/*
 * Single-method source of the Bitmap a share should use.
 */
package com.lorlanex.android.platform.share.listener;

import android.graphics.Bitmap;

/** Whatever can hand over the picture to share (null when there is none). */
public interface IGetShareBitmap {
    Bitmap getShareBitmap();
}
