/*
 * Backs a list of photo folders, each row showing a cover thumbnail, the folder name and a
 * formatted count of its photos. Rows reuse their views through a holder stored in the view's tag.
 * Covers load asynchronously, and the cache key is tagged on the ImageView so a recycled row can
 * ignore a result meant for another folder.
 */
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoFolder;
import com.qiyukf.nim.uikit.common.media.picker.util.PhotoBitmapUtil;
import com.qiyukf.nim.uikit.common.media.picker.util.PhotoCacheKeys;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.util.List;

/**
 * 文件夹的适配器类
 *
 */
public final class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    // 文件夹信息列表
    private List<PhotoFolder> folders;

    /**
     * 文件夹的适配器类的构造函数
     *
     * @param context 上下文
     * @param list    文件夹信息列表
     */
    public FolderAdapter(Context context, List<PhotoFolder> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        folders = list;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            holder = new FolderViewHolder();
            // Inflated with a null parent; the holder attached below lets later calls skip the
            // findViewById lookups.
            convertView = inflater.inflate(R.layout.ysf_picker_photofolder_item, null);
            holder.cover = convertView.findViewById(R.id.picker_photofolder_cover);
            holder.info = convertView.findViewById(R.id.picker_photofolder_info);
            holder.num = convertView.findViewById(R.id.picker_photofolder_num);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        final PhotoFolder folder = folders.get(position);
        // The same key is the tag checked by the completion callback and the key passed to the
        // loader.
        final String key = PhotoCacheKeys.getKey(folder.getImageId(), folder.getFilePath());
        holder.cover.setTag(key);
        // The placeholder replaces any cover left from the row's earlier folder until the new
        // bitmap arrives.
        holder.cover.setImageResource(R.drawable.ysf_image_placeholder_loading);
        final FolderViewHolder tmpHolder = holder;
        // Both sides are requested at 75 dp converted to pixels.
        ImageLoaderHelper.loadImage(key, ScreenUtils.dip2px(75f), ScreenUtils.dip2px(75f), new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                // By the time loading completes the view may have been rebound to another folder,
                // which would have changed the tag.
                if (key.equals(tmpHolder.cover.getTag())) {
                    Bitmap b = PhotoBitmapUtil.adjustBitmap(bitmap, folder.getAbsolutePath());
                    tmpHolder.cover.setImageBitmap(b);
                }
            }

            // On failure the loading placeholder stays in place.
            @Override
            public void onLoadFailed(Throwable e) {
            }
        });

        holder.info.setText(folder.getName());
        // The resource string is a format pattern filled with the number of photos in the folder.
        holder.num.setText(String.format(context.getResources().getString(R.string.ysf_picker_image_folder_info),
                folders.get(position).getPhotos().size()));

        return convertView;
    }

    private final class FolderViewHolder {

        public ImageView cover;
        public TextView info, num;
    }
}
