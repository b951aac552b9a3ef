/*
 * Backs a grid of picked media, where an item whose mimeType is "EMPTY_TYPE_TAG" is drawn as an
 * add button instead of a photo. Tapping that cell requests storage permissions and then either
 * asks PhotoSelectCallback to pick photos or opens the built-in media selector, limited to
 * COUNT_MAX minus the current item count. Real items load a thumbnail, show a delete icon that
 * reports the row position to OnPhotoDeleteListener, and on tap open a preview of the list without
 * the placeholder. The item list is shared with the caller and read live; this adapter never adds
 * to or removes from it.
 */
package com.qiyukf.unicorn.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qiyukf.basesdk.log.LogUtils;
import com.qiyukf.basesdk.util.PermissionHelper;
import com.qiyukf.basesdk.util.ui.ToastHelper;
import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.callback.OnPhotoDeleteListener;
import com.qiyukf.unicorn.mediaselect.MediaSelector;
import com.qiyukf.unicorn.mediaselect.MimeType;
import com.qiyukf.unicorn.mediaselect.SelectionCreator;
import com.qiyukf.unicorn.mediaselect.engine.impl.DefaultImageEngine;
import com.qiyukf.unicorn.mediaselect.internal.entity.MediaItem;
import com.qiyukf.unicorn.mediaselect.internal.util.PhotoSizeUtils;
import com.qiyukf.unicorn.mediaselect.listener.OnCheckedListener;
import com.qiyukf.unicorn.mediaselect.listener.OnSelectedListener;
import com.qiyukf.unicorn.mediaselect.option.preset.DefaultOption;
import com.qiyukf.unicorn.ui.activity.WatchPictureActivity;
import com.qiyukf.unicorn.ui.widget.photo.PhotoSelectCallback;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

    /**
     * Selection limit is COUNT_MAX minus items.size(), and that size includes the placeholder, so
     * two photos plus the add cell give 6 - 3 = 3 more.
     */
    private static final int COUNT_MAX = 6;

    private Activity activity;
    /**
     * Same list object the caller passed in; getCount and getView read it each time.
     */
    private ArrayList<MediaItem> items;
    private OnPhotoDeleteListener listener;
    /**
     * When set, picking and previewing go to it instead of the built-in selector and
     * WatchPictureActivity.
     */
    private PhotoSelectCallback callback;

    public PhotoGridAdapter(Activity activity, ArrayList<MediaItem> items, OnPhotoDeleteListener listener, PhotoSelectCallback callback) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * The constructor stores the holder as the row's tag, so a recycled row reuses its looked-up
     * child views.
     */
    final class ViewHolder {
        public FrameLayout photoFrame;
        public ImageView photo;
        public ImageView deleteIcon;
        public ImageView videoTag;

        public ViewHolder(View convertView) {
            photoFrame = (FrameLayout) convertView.findViewById(R.id.ysf_fl_Photo);
            photo = (ImageView) convertView.findViewById(R.id.ysf_iv_Photo);
            deleteIcon = (ImageView) convertView.findViewById(R.id.ysf_iv_delete);
            videoTag = (ImageView) convertView.findViewById(R.id.ysf_iv_leave_msg_video_tag);
            convertView.setTag(this);
        }
    }

    private MediaItem getMedia(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows inflate and get a holder; recycled rows already carry one in their tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.ysf_item_loading_unloading_confirm, null);
            new ViewHolder(convertView);
        }

        // A position past the list returns the row as given, without binding.
        if (items.size() > position) {

            final ViewHolder tag = (ViewHolder) convertView.getTag();

            final MediaItem item = getMedia(position);
            // 占位条目显示为添加按钮
            if ("EMPTY_TYPE_TAG".equals(item.mimeType)) {
                tag.photo.setImageResource(R.drawable.ysf_leave_msg_select_photo_default_back);
                tag.deleteIcon.setVisibility(View.GONE);
                // On the add cell the video tag view shows the plus icon, and that visibility is
                // what onLoadComplete checks before drawing a bitmap.
                tag.videoTag.setVisibility(View.VISIBLE);
                tag.videoTag.setImageResource(R.drawable.ysf_leave_msg_add_back);
                tag.photoFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both read and write storage are requested; picking runs only in
                        // onGranted, and denial only shows a toast.
                        PermissionHelper permission = PermissionHelper.with(activity);
                        permission.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        permission.callback(new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                if (callback != null) {
                                    callback.selectPhotos(COUNT_MAX - items.size());
                                } else {
                                    // Selector allows all mime types, numbered picks, preview,
                                    // original and capture; its two listeners here only log, and
                                    // picked results are not handled in this adapter.
                                    SelectionCreator creator = MediaSelector.from(activity)
                                            .choose(MimeType.ofAll());
                                    creator.countable();
                                    creator.maxSelectable(COUNT_MAX - items.size());
                                    creator.option(new DefaultOption());
                                    creator.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.ysf_grid_expected_size));
                                    creator.showPreview();
                                    creator.autoHideToolbar();
                                    creator.imageEngine(new DefaultImageEngine());
                                    creator.setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                                        }
                                    });
                                    creator.originalEnable();
                                    creator.capture();
                                    creator.setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    });
                                    creator.forResult(17);
                                }
                            }

                            @Override
                            public void onDenied() {
                                ToastHelper.show(R.string.ysf_no_permission_photo);
                            }
                        });
                        permission.request();
                    }
                });
            } else {

                // The photo view's tag records whether the item is a video (true) or not; the
                // video tag stays GONE for both kinds.
                if (MimeType.isVideo(item.mimeType)) {
                    tag.videoTag.setVisibility(View.GONE);
                    tag.photo.setTag(true);
                    tag.videoTag.setImageResource(R.drawable.ysf_music_icon_play);
                } else {
                    tag.photo.setTag(false);
                    tag.videoTag.setVisibility(View.GONE);
                }

                // Target size for loading comes from the media's own size as read by
                // PhotoSizeUtils.
                Point point = PhotoSizeUtils.getBitmapSize(item.uri, activity);
                ImageLoaderHelper.loadImage(item.uri.toString(), point.x, point.y, new ImageLoaderListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {
                        // 加号图标显示时不覆盖图片
                        if (tag.videoTag.getVisibility() != View.VISIBLE) {
                            tag.photo.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        LogUtils.error("GlideEngine loadImage is error", e.getMessage());
                    }
                });
                tag.deleteIcon.setVisibility(View.VISIBLE);
                tag.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        listener.onDelete(position);
                    }
                });
                tag.photoFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works on a copy, so dropping the placeholder does not change the
                        // adapter's list; the list is never empty here because this row exists.
                        ArrayList<MediaItem> list = new ArrayList<>();
                        list.addAll(items);
                        if ("EMPTY_TYPE_TAG".equals(list.get(list.size() - 1).mimeType)) {
                            list.remove(list.size() - 1);
                        }
                        if (callback != null) {
                            // The placeholder is only checked at the end, so removing it keeps
                            // every real item's index equal to position.
                            callback.previewPhotos(list, position);
                        } else {
                            WatchPictureActivity.start(activity, list, position, 18);
                        }
                    }
                });
            }
        }

        return convertView;
    }
}
