// Stand-in for the unserved Qiyu customer-service SDK: turns a picture upright by its EXIF orientation.
package com.qiyukf.nim.uikit.common.media.picker.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

public final class PhotoBitmapUtil {
    public static Bitmap adjustBitmap(Bitmap bitmap, String path) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
        } catch (Exception e) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
