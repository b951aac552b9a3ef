/*
 * Both overloads take the same entry list with either a ready content view or a bitmap, so the
 * implementer picks the display path by argument type.
 */
package com.lorlanex.android.platform.share.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.lorlanex.android.platform.model.ShareTypeModel;

import java.util.List;

/** Shows a generated picture (as a view or a bitmap) with the share entries that fit it. */
public interface IHandleGeneratePic {
    void handleGeneratePic(View newContentView, List<ShareTypeModel> datas);

    void handleGeneratePic(Bitmap shareBitmap, List<ShareTypeModel> datas);
}
