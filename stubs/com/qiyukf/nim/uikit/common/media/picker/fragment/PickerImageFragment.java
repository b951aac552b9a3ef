// Stand-in for the unserved Qiyu customer-service SDK: the picture picker (only its listener is used).
package com.qiyukf.nim.uikit.common.media.picker.fragment;

import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;

public class PickerImageFragment {
    public interface OnPhotoSelectClickListener {
        void onPhotoSelectClick(PhotoInfo photo);
    }
}
