// Stand-in for the unserved Qiyu customer-service SDK: a blank picture, and a decoded one turned upright.
package com.qiyukf.nimlib.util.image;

import android.graphics.Bitmap;

import com.qiyukf.nim.uikit.common.media.picker.util.PhotoBitmapUtil;

public final class ImageUtil {
    public static Bitmap getDefaultBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap processBitmap(String path, Bitmap bitmap) {
        return PhotoBitmapUtil.adjustBitmap(bitmap, path);
    }
}
