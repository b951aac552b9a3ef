// Stand-in for the unserved Qiyu customer-service SDK: the size to show a picture at: its own size, at most a third of the screen wide.
package com.qiyukf.unicorn.mediaselect.internal.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

public final class PhotoSizeUtils {
    public static Point getBitmapSize(Uri uri, Activity activity) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (Exception ignored) {
        }
        int max = activity.getResources().getDisplayMetrics().widthPixels / 3;
        int w = o.outWidth > 0 ? o.outWidth : max, h = o.outHeight > 0 ? o.outHeight : max;
        float scale = Math.min(1f, (float) max / Math.max(w, h));
        return new Point(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)));
    }
}
