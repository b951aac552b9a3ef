// Stand-in for the unserved Qiyu customer-service SDK: loads a picture by its address into a view (with Glide).
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoaderHelper {
    public static void loadImage(String url, ImageView view, int width, int height) {
        Glide.with(view).load(url).override(width, height).into(view);
    }

    public static void displayImage(String url, ImageView view, int width, int height) {
        loadImage(url, view, width, height);
    }

    public static void loadImage(String url, int width, int height, final ImageLoaderListener listener) {
        Glide.with(SdkContext.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                listener.onLoadComplete(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onLoadFailed(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
