/*
 * Drives PhotoPickerActivity under Robolectric the way the feedback screen and the system picker
 * use it. Once created, the picker starts a GET_CONTENT pick for result, and the test answers that
 * pick through the shadow. The chosen images come back as file paths in
 * PhotoPicker.EXTRA_SELECTED_PHOTOS, capped at the number the caller asked for. A cancelled pick
 * ends the picker with RESULT_CANCELED.
 */
package com.zaltenex.ghost.image.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.feedback.FeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoPickerActivityTest {

    /** An image n pixels wide, in a file as the system picker hands it over. */
    private static Uri image(int n) throws IOException {
        // Each image is 8 pixels high and n wide, so decoding a returned path and reading its
        // width tells which picked image it came from.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Feedback's "+" (the screen laid out as on a phone) asks the picker for its 4 free places: 5 images picked, the first 4 are copied and shown in the row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePickedImagesAreCopiedAndNoMoreThanAskedAreAnswered() throws IOException {
        FeedBackActivity fb = TestServer.laidOut(Robolectric.buildActivity(FeedBackActivity.class).setup().get());
        ViewGroup row = fb.findViewById(R.id.fb_photo_picker);
        TestServer.tap(row.getChildAt(0));
        // The intent the "+" started is handed to the picker unchanged, so it carries the feedback
        // screen's limit.
        Intent request = shadowOf(fb).getNextStartedActivityForResult().intent;
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, request).create();
        ShadowActivity shadow = shadowOf(controller.get());
        // The picker starts the system pick as soon as it is created; create alone is enough for
        // this intent to be queued.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Intent picked = new Intent();
        // ClipData holds all five picks, the form a multi-select pick returns, in order with
        // widths 1 to 5.
        ClipData clip = ClipData.newRawUri("a", image(1));
        for (int i = 2; i <= 5; i++) {
            clip.addItem(new ClipData.Item(image(i)));
        }
        picked.setClipData(clip);
        // Returning the result to the picker's own request runs its result handling as the system
        // would.
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS);
        assertEquals(4, paths.size());
        // Width 1 comes first and width 4 last, so the first four picks were kept in order and the
        // fifth, width 5, was dropped.
        assertEquals(1, BitmapFactory.decodeFile(paths.get(0)).getWidth());
        assertEquals(4, BitmapFactory.decodeFile(paths.get(3)).getWidth());

        // the feedback's row shows the 4 images and no more "+"
        shadowOf(fb).receiveResult(request, Activity.RESULT_OK, shadow.getResultIntent());
        TestServer.laidOut(fb);
        assertEquals(4, row.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(((ImageView) TestServer.onScreen(row.getChildAt(i))).getDrawable() != null);
        }
    }

    @Test
    public void aCancelledPickIsACancelledResult() {
        ActivityController<PhotoPickerActivity> controller =
                Robolectric.buildActivity(PhotoPickerActivity.class, new Intent()).create();
        ShadowActivity shadow = shadowOf(controller.get());
        // The empty intent carries no limit, and the pick still starts on create.
        Intent pick = shadow.getNextStartedActivityForResult().intent;

        // A cancelled pick comes back with null data, which the picker has to handle without
        // reading any clips.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
