/*
 * Holds the paths of the picked screenshots and redraws its children from them on every change
 * through show(). The photos share the row equally. While the list is below maxCount, a "+" view
 * follows them, and tapping it starts PhotoPickerActivity with request code 1 to ask for the
 * remaining count. The host activity must pass its result to handleActivityResult. It must also
 * call saveInstanceState and restoreInstanceState, or the picks are lost when the activity is
 * recreated.
 */
package com.lorlanex.android.tiku.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.image.picker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen's screenshots: the picked photos in a row, then an add button that asks the
 * photo picker (request code 1) for at most the count still free.
 */
public class PhotoPickerLayout extends LinearLayout {
    /**
     * The paths in the order they were picked; getPickedPhoto hands out this same list, not a
     * copy.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private final TextView addView;
    /**
     * One photo at most until setMaxPictureCount changes it.
     */
    private int maxCount = 1;

    public PhotoPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView = new TextView(context);
        addView.setText("+");
        addView.setOnClickListener(v -> {
            // The picker starts only from an Activity context and only while room is left. With
            // maxCount 3 and one photo picked, it asks for 2.
            if (picked.size() < maxCount && getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), PhotoPickerActivity.class)
                        .putExtra("photo_count", maxCount - picked.size()), 1);
            }
        });
        // Drawing once in the constructor makes the "+" view appear before anything is picked.
        show();
    }

    public void setMaxPictureCount(int count) {
        maxCount = count;
        // Lowering the count below the number already picked removes no photo; it only hides the
        // "+" view.
        show();
    }

    public List<String> getPickedPhoto() {
        return picked;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a missing extra gives a null list, and nothing is added.
        List<String> paths = data == null ? null : data.getStringArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS);
        // Adding stops at maxCount. With one photo picked, a maximum of 3 and four paths returned,
        // only the first two are kept.
        for (int i = 0; paths != null && i < paths.size() && picked.size() < maxCount; i++) {
            picked.add(paths.get(i));
        }
        show();
    }

    public void saveInstanceState(Bundle outState) {
        // The key must match the one read in restoreInstanceState.
        outState.putStringArrayList("picked_photos", picked);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        ArrayList<String> saved = savedInstanceState == null ? null : savedInstanceState.getStringArrayList("picked_photos");
        if (saved != null) {
            // Restoring replaces the current picks rather than adding to them; a null bundle or
            // missing key leaves them as they are.
            picked.clear();
            picked.addAll(saved);
            show();
        }
    }

    private void show() {
        // Every child is removed first, including the "+" view, because a view that already has a
        // parent cannot be added again.
        removeAllViews();
        for (String path : picked) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            // A width of 0 with weight 1 splits the row equally among the photos.
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (picked.size() < maxCount) {
            addView(addView);
        }
    }
}
