/*
 * Callbacks that a pull-up loading footer implements for four states (loading, finished, failed,
 * no more data), plus int codes for the three outcomes.
 */
package com.android.tiku.architect.common.ui.ptr;

/**
 * 上拉加载UI.
 **/
public interface PtuUIHandler {

    public static final int STATE_UPLOAD_SUCCESS = 0;
    public static final int STATE_UPLOAD_FAILURED = 1;
    public static final int STATE_UPLOAD_NO_MORE_DATA = 2;


    public void onNoMoreData();

    public void onUploadFailured();

    public void onUploading();

    public void onUploadFinish();

}
