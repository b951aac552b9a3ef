package com.zaltenex.ghost.image.picker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * Picks photos with the system's picker (PhotoPickerActivity) and answers the fragment with
 * their files as the string list extra SELECTED_PHOTOS. The system picker has its own camera,
 * preview and done button, so those settings are kept only for the request.
 */
public final class PhotoPicker {

    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_PHOTO_COUNT = "photo_count";
    static final String EXTRA_LANDSCAPE = "landscape";

    private PhotoPicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ScreenOrientation orientation = ScreenOrientation.None;
        private int photoCount = 1;

        public Builder setOrientation(ScreenOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public Builder setDoneText(String doneText) {
            return this;
        }

        /** Opens the picker; the fragment gets the result with the request code. */
        public void start(Activity activity, Fragment fragment, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
            intent.putExtra(EXTRA_LANDSCAPE, orientation == ScreenOrientation.Landscape);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
