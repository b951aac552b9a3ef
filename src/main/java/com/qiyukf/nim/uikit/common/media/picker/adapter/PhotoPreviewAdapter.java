/*
 * Pages through full-size photo previews in zoomable image views. The page at the initial position
 * is decoded on the calling thread so it appears immediately; other pages are decoded on a shared
 * worker handler and handed to the main handler for display. A photo that fails to decode shows a
 * default bitmap and a toast. Every page is reported as changed, so a data change rebuilds all
 * pages, and destroyItem clears each image before removing its view.
 */
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.qiyukf.basesdk.utils.HandlerManager;
import com.qiyukf.basesdk.utils.ui.ToastUtils;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.nim.uikit.common.ui.imageview.BaseZoomableImageView;
import com.qiyukf.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.nimlib.util.image.BitmapDecoder;
import com.qiyukf.nimlib.util.image.ImageUtil;
import com.qiyukf.unicorn.R;

import java.util.List;

/**
 * 照片预览的适配器类
 *
 */
public final class PhotoPreviewAdapter extends PagerAdapter {

    // 第一次显示的位置
    private int initialPosition;
    // 照片信息列表
    private List<PhotoInfo> photos;
    private LayoutInflater inflater;
    private Handler mainHandler;
    private Handler workHandler;

    /**
     * 照片预览的适配器类构造函数
     *
     * @param pos      第一次显示的位置
     * @param lis      照片信息列表
     * @param inflater 布局填充器
     */
    public PhotoPreviewAdapter(int pos, List<PhotoInfo> lis, LayoutInflater inflater) {
        initialPosition = pos;
        photos = lis;
        this.inflater = inflater;
        workHandler = HandlerManager.getInstance().getHandler();
        // Bound to the thread that builds the adapter; background decodes post their results back
        // through it.
        mainHandler = new Handler();
    }

    /**
     * Decodes the photo at position and shows it directly when inCurrThread is true, otherwise
     * through mainHandler. It does nothing when the entry or its absolute path is null.
     */
    public void loadImage(final MultiTouchZoomableImageView imageView, final int position, boolean inCurrThread) {
        PhotoInfo photo = photos.get(position);
        if (photo != null && photo.getAbsolutePath() != null) {
            Bitmap bmp = BitmapDecoder.decode(photo.getAbsolutePath());
            Bitmap bitmap;
            if (bmp == null) {
                bitmap = ImageUtil.getDefaultBitmap();
                ToastUtils.showToast(R.string.ysf_picker_image_error);
            } else {
                // Only a bitmap that decoded is passed on with its path for processing; the
                // default bitmap is shown as is.
                bitmap = ImageUtil.processBitmap(photo.getAbsolutePath(), bmp);
            }

            if (inCurrThread) {
                imageView.showBitmap(bitmap);
            } else {
                final Bitmap bm = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.showBitmap(bm);
                    }
                });
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View curView = (View) object;
        // The image is cleared before the page view leaves the container.
        BaseZoomableImageView touchImageView = curView.findViewById(R.id.imageView);
        touchImageView.clear();
        container.removeView(curView);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // each is destroyed and instantiated again.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.ysf_preview_image_layout_multi_touch, null);
        MultiTouchZoomableImageView imageView = view.findViewById(R.id.imageView);
        // Other pages are decoded on the worker handler, and the view is added right away, before
        // its bitmap is ready.
        if (position == this.initialPosition) { //如果是默认显示的图片，直接在当前线程加载
            loadImage(imageView, position, true);
        } else {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadImage(imageView, position, false);
                }
            });
        }
        container.addView(view);
        // Each page view is tagged with its position.
        view.setTag(position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity comparison is enough.
        return view == object;
    }
}
