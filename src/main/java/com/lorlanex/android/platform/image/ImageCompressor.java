/*
 * Shared instance that first decodes only the picture's bounds, then picks the smallest
 * power-of-two sample that brings the longer side to MAX_SIDE or below, then decodes for real.
 */
package com.lorlanex.android.platform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/** Reads pictures scaled down so that neither side passes MAX_SIDE pixels. */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    /** The picture at path, sampled down by powers of two; throws when it is not a picture. */
    public Bitmap compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed bounds decode leaves the sizes non-positive, which marks the file as not a
        // picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        // Example: 4000 × 3000 gives 4000/1 and 4000/2 above 1280, but 4000/4 = 1000 fits, so
        // sample 4 yields about 1000 × 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot read picture: " + path);
        }
        return bitmap;
    }
}
