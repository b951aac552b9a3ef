/*
 * Loads an installed app's icon through the PackageManager and returns it as a Bitmap, or null
 * when no package has that name.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Facts about installed apps.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The launcher icon of the installed app with that package name, or null. */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            if (icon instanceof BitmapDrawable) {
                // A bitmap drawable's own bitmap is returned as it is, so the caller shares it
                // with the drawable.
                return ((BitmapDrawable) icon).getBitmap();
            }
            // Other drawables are drawn onto a new ARGB bitmap at their intrinsic size. An
            // intrinsic size of -1, meaning none, is raised to 1 so createBitmap does not throw.
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(bitmap));
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
