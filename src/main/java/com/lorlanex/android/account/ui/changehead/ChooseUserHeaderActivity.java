/*
 * Lets the user pick an image from the device and sets it as their avatar. The screen opens the
 * system document picker as soon as it starts. When an image comes back, a chain on the io
 * scheduler decodes it, uploads it, and sends the first returned URL to the user service. The
 * reply is handled on the main thread. Only a successful reply updates the stored user and sets
 * RESULT_OK. Every other path just finishes the screen.
 */
package com.lorlanex.android.account.ui.changehead;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.velrono.data.ApiUtils;

import java.io.InputStream;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changing the avatar: the user picks a picture on the device, it is uploaded to the file service
 * and its url saved as the user's face with the user service, and the screen answers RESULT_OK
 * (request code 2 for the caller).
 */
public class ChooseUserHeaderActivity extends BaseActivity {
    private static final int PICK_IMAGE = 1;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseUserHeaderActivity.class), 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after the activity is recreated, the picker is not launched
        // again and its result still arrives through onActivityResult.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty URI finishes without calling
        // setResult, so the caller receives RESULT_CANCELED.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri image = data.getData();
        // Keeps the read grant on the picked document, which ACTION_OPEN_DOCUMENT allows to be
        // persisted.
        getContentResolver().takePersistableUriPermission(image, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        User user = UserStore.getInstance().getUser();
        // A one-element array lets the lambda record the uploaded URL for the subscriber, since
        // lambdas cannot assign captured locals.
        String[] face = new String[1];
        Observable.fromCallable(() -> {
                    try (InputStream in = getContentResolver().openInputStream(image)) {
                        return BitmapFactory.decodeStream(in);
                    }
                })
                .flatMap(bitmap -> ApiUtils.uploadImages(user.getPassport(), Collections.singletonList(bitmap)))
                .flatMap(urls -> AccountRepoFactory.getInstance().getUserApi().updateUserHeader(user.getId(), user.getPassport(), face[0] = urls.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // face[0] was filled by the second flatMap before this reply was emitted.
                    if (res.isSuccessful()) {
                        user.setFace(face[0]);
                        UserStore.getInstance().saveUser(this, user);
                        setResult(RESULT_OK);
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                    finish();
                }, e -> {
                    // Any error from decoding, uploading or the update request ends here with a
                    // fixed message and no result set.
                    ToastUtil.showMessage(this, "头像修改失败");
                    finish();
                });
    }
}
