// Stand-in for the unserved Qiyu customer-service SDK: loads a picture by its address into a view (with Glide).
package com.qiyukf.nim.uikit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoaderHelper {
    public static void loadImage(String url, ImageView view, int width, int height) {
        Glide.with(view).load(url).override(width, height).into(view);
    }
}
