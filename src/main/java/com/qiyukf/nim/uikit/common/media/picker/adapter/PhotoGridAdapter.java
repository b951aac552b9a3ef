/*
 * Backs a grid of photo thumbnails with optional selection boxes and counts how many photos are
 * chosen against a maximum. Cells are a quarter of the screen width in portrait and a sixth in
 * landscape, and the select box is half a cell. Tapping the box toggles the photo's choose flag,
 * adjusts the count, updates the visible cell's checkbox and reports the photo to the hosting
 * context. Thumbnails load asynchronously with the cache key as the ImageView tag, so stale
 * results in recycled cells are dropped.
 */
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.basesdk.utils.ui.ToastUtils;
import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nim.uikit.common.media.picker.activity.CheckboxImageView;
import com.qiyukf.nim.uikit.common.media.picker.fragment.PickerImageFragment;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.nim.uikit.common.media.picker.util.PhotoBitmapUtil;
import com.qiyukf.nim.uikit.common.media.picker.util.PhotoCacheKeys;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.util.List;

/**
 * 照片列表的适配器类
 *
 */
public final class PhotoGridAdapter extends BaseAdapter {

    // 照片列表
    private List<PhotoInfo> photos;
    private LayoutInflater inflater;
    private GridView gridView;
    private int selectedCount = 0;
    /**
     * Replaced in the constructor according to the orientation passed in.
     */
    private int itemSize = ScreenUtils.getScreenWidth() / 4;
    private Context context;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    // 是否显示选择框
    private boolean showSelectBox;
    /**
     * Upper limit for selectedCount when choosing a photo; removing a choice is never limited.
     */
    private int maxSelect;

    private PickerImageFragment.OnPhotoSelectClickListener listener;

    /**
     * 照片列表的适配器类的构造函数
     *
     * @param context         上下文
     * @param lis             照片信息列表
     * @param gridView        显示列表
     * @param showSelectBox   是否显示选择框
     * @param count           已经选择的照片数量
     * @param restrictedCount 限制选择图片的数量
     * @param orientation     通过orientation来判断屏幕方向来显示不同的列数
     */
    public PhotoGridAdapter(Context context, List<PhotoInfo> lis, GridView gridView, boolean showSelectBox,
                            int count, int restrictedCount, int orientation) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        photos = lis;
        this.gridView = gridView;
        this.showSelectBox = showSelectBox;
        selectedCount = count;
        maxSelect = restrictedCount;
        this.orientation = orientation;
        // The context is cast to the select listener, so a context that does not implement it
        // makes the constructor throw ClassCastException.
        if (listener == null) {
            listener = (PickerImageFragment.OnPhotoSelectClickListener) context;
        }

        // For a screen 1080 pixels wide this gives 180 in landscape and 270 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemSize = ScreenUtils.getScreenWidth() / 6;
        } else {
            itemSize = ScreenUtils.getScreenWidth() / 4;
        }
    }

    /**
     * 设置已经选择的照片数量
     *
     * @param count 数量
     */
    public void setSelectedCount(int count) {
        // Keeps the counter in step when the selection changes outside this adapter.
        selectedCount = count;
    }

    /**
     * 根据屏幕方向改变，来更改列数
     *
     * @param newConfig 新的配置
     */
    public void updateColumnSize(Configuration newConfig) {
        // The orientation is always stored, but the size is only recomputed with a grid present;
        // cells pick it up on their next getView.
        orientation = newConfig.orientation;
        if (gridView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemSize = ScreenUtils.getScreenWidth() / 6;
            } else {
                itemSize = ScreenUtils.getScreenWidth() / 4;
            }
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.ysf_picker_photo_grid_item, null);
            holder.image = convertView.findViewById(R.id.picker_photo_grid_item_img);
            holder.checkbox = convertView.findViewById(R.id.picker_photo_grid_item_select);
            holder.selectBox = convertView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The box's visibility is set on every bind because views are recycled between cells.
        if (showSelectBox) {
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams checkParams = holder.selectBox.getLayoutParams();
        // Half a cell on each side, for example 135 when itemSize is 270.
        checkParams.width = itemSize / 2;
        checkParams.height = itemSize / 2;
        holder.selectBox.setLayoutParams(checkParams);

        // A new listener on each bind captures this position, so a recycled view acts on its
        // current photo.
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoInfo photo = photos.get(position);
                if (photo.isChoose()) {
                    photo.setChoose(false);
                    selectedCount--;
                } else {
                    // At the limit the toast names maxSelect and neither the flag nor the count
                    // changes.
                    if (selectedCount >= maxSelect) {
                        ToastUtils.showToast(String.format(context.getResources().
                                        getString(R.string.ysf_picker_image_exceed_max_image_select),
                                maxSelect));
                        return;
                    }
                    photo.setChoose(true);
                    selectedCount++;
                }
                // Subtracting the first visible index gives the child index of this position, and
                // that child's holder gets the new checked state.
                final int firstVisible = gridView.getFirstVisiblePosition();
                ((GridViewHolder) (gridView.getChildAt(position - firstVisible)
                        .getTag())).checkbox.setChecked(photos.get(position).isChoose());
                // Called after both choosing and unchoosing, with the photo whose flag was just
                // changed.
                listener.onPhotoSelectClick(photo);
            }
        });
        // Sets the checkbox from the model on every bind, so recycled cells do not show another
        // photo's state.
        holder.checkbox.setChecked(photos.get(position).isChoose());

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.image.setLayoutParams(params);
        final PhotoInfo photo = photos.get(position);
        // A null entry leaves the cell with whatever image it already had.
        if (photo != null) {
            final String key = PhotoCacheKeys.getKey(photo.getImageId(), photo.getFilePath());
            holder.image.setTag(key);
            holder.image.setImageResource(R.drawable.ysf_image_placeholder_loading);
            final GridViewHolder tmpHolder = holder;
            ImageLoaderHelper.loadImage(key, itemSize, itemSize, new ImageLoaderListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    // Only applies the bitmap if the cell still shows the key it was loaded for.
                    if (key.equals(tmpHolder.image.getTag())) {
                        Bitmap b = PhotoBitmapUtil.adjustBitmap(bitmap, photo.getAbsolutePath());
                        tmpHolder.image.setImageBitmap(b);
                    }
                }

                @Override
                public void onLoadFailed(Throwable e) {

                }
            });
        }

        return convertView;
    }

    private final class GridViewHolder {

        public ImageView image;
        public CheckboxImageView checkbox;
        public RelativeLayout selectBox;
    }

}
