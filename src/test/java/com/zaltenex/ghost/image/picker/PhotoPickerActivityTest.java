package com.zaltenex.ghost.image.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoPickerActivityTest {

    private static Uri image(String name, String content) throws IOException {
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void thePickedImagesAreCopiedAndNoMoreThanAskedAreAnswered() throws IOException {
        Intent request = new Intent().putExtra(PhotoPicker.EXTRA_PHOTO_COUNT, 1);
        ActivityController<PhotoPickerActivity> controller =
                Robolectric.buildActivity(PhotoPickerActivity.class, request).create();
        PhotoPickerActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("a", image("first", "first"));
        clip.addItem(new ClipData.Item(image("second", "second")));
        picked.setClipData(clip);
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS);
        assertEquals(1, paths.size());
        assertEquals("first", new String(Files.readAllBytes(new File(paths.get(0)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aCancelledPickIsACancelledResult() {
        ActivityController<PhotoPickerActivity> controller =
                Robolectric.buildActivity(PhotoPickerActivity.class, new Intent()).create();
        ShadowActivity shadow = shadowOf(controller.get());
        Intent pick = shadow.getNextStartedActivityForResult().intent;

        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
