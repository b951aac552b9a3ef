// Stand-in for the unserved Qiyu customer-service SDK: decodes a picture file (null if it can't).
package com.qiyukf.nimlib.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {
    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
