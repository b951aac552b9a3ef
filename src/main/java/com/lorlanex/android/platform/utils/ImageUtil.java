/*
 * Static bitmap helpers for scaling, cropping to a ratio, adding to the media store and writing
 * PNG files. Recycling is opt-in per call, and after a recycling call the source bitmap must not
 * be drawn or read again.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        // Each side is capped by what the other allows: 1000x800 at 1:1 gives cropW = min(1000,
        // 800) = 800 and cropH = min(800, 1000) = 800, so a centred cut starts at x 100, y 0. Both
        // ratios must be non-zero or the division throws.
        int cropW = Math.min(w, h * widthRatio / heightRatio);
        int cropH = Math.min(h, w * heightRatio / widthRatio);
        // A bitmap that already has the ratio comes back as is and is never recycled.
        if (cropW == w && cropH == h) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, center ? (w - cropW) / 2 : 0, center ? (h - cropH) / 2 : 0, cropW, cropH);
        // The identity check keeps a source that came back unchanged from being recycled.
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /** Adds the bitmap to the phone's pictures; false when there is none or it could not be added. */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "share_" + System.currentTimeMillis();
        // insertImage returns null when the insert fails, which becomes false.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null) != null;
    }

    /** The folder where shared pictures are saved, in the app's own files. */
    public static String getSaveDir(Context context) {
        // Falls back to the internal files folder when getExternalFilesDir gives null.
        return new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), "share").getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG file into dir and tells the listener its path. With recycle the
     * bitmap is recycled afterwards.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean recycle, OnSaveImageListener listener, String dir) {
        File folder = new File(dir);
        File file = new File(folder, System.currentTimeMillis() + ".png");
        boolean saved = false;
        if (folder.isDirectory() || folder.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG ignores the quality argument; saved is true only if compress reports
                // success.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        // Recycling happens before the listener runs and even on failure, so the listener gets
        // only the path, never the bitmap.
        if (recycle) {
            bitmap.recycle();
        }
        // The listener is called on the caller's thread before this method returns.
        if (listener != null) {
            if (saved) {
                listener.onSuccess(file.getAbsolutePath());
            } else {
                listener.onFailure();
            }
        }
    }

    public interface OnSaveImageListener {
        void onSuccess(String path);

        void onFailure();
    }
}
