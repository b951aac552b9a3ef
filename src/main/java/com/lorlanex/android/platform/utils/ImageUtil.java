package com.lorlanex.android.platform.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /** The bitmap scaled (filtered) to the given size; the source is kept. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The part of the bitmap with the ratio widthRatio:heightRatio, as large as fits: taken from
     * the centre, or else from the top left. With recycle the source is recycled when a new bitmap
     * replaces it.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int widthRatio, int heightRatio, boolean center, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = Math.min(w, h * widthRatio / heightRatio);
        int cropH = Math.min(h, w * heightRatio / widthRatio);
        if (cropW == w && cropH == h) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, center ? (w - cropW) / 2 : 0, center ? (h - cropH) / 2 : 0, cropW, cropH);
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
