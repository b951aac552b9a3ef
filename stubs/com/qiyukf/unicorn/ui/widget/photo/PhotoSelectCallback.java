// Stand-in for the unserved Qiyu customer-service SDK: lets the host pick and preview pictures itself.
package com.qiyukf.unicorn.ui.widget.photo;

import com.qiyukf.unicorn.mediaselect.internal.entity.MediaItem;

import java.util.ArrayList;

public interface PhotoSelectCallback {
    void selectPhotos(int maxCount);

    void previewPhotos(ArrayList<MediaItem> items, int position);
}
