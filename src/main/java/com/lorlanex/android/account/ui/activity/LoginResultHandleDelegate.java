/*
 * One delegate serves one screen and holds only its activity and the finishOnSuccess flag, so it
 * can take any number of replies. On success the steps run in a fixed order: the user is built
 * from the reply, the optional tag is attached and stored, then the user and token are saved, the
 * event is posted, and the screen closes last. On failure the method returns before anything is
 * stored or posted.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.UserInfoUtils;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * What a sign-in screen does with the user service's reply: a refused reply only shows its
 * message; an accepted one keeps the user and token, announces "account_login_success" and, when
 * asked, closes the screen.
 */
public class LoginResultHandleDelegate {
    private final Activity activity;
    private final boolean finishOnSuccess;

    /**
     * Private so that instances are made only through create.
     */
    private LoginResultHandleDelegate(Activity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    public static LoginResultHandleDelegate create(Activity activity, boolean finishOnSuccess) {
        return new LoginResultHandleDelegate(activity, finishOnSuccess);
    }

    /** Nothing to prepare: the delegate keeps no state between replies. */
    public void init() {
    }

    /**
     * Same as the tagged form with a null tag, so no tag is attached to the user or stored.
     */
    public void handleLoginResult(UserResponseRes res) {
        handleLoginResultWithTag(res, null);
    }

    /** The tag is what the user typed to sign in (the password), kept for the next silent sign-in. */
    public void handleLoginResultWithTag(UserResponseRes res, String tag) {
        // A server message in msginfo wins over a successful rCode: the reply is refused and
        // nothing is stored.
        if (res == null || !res.isSuccessful() || res.data == null || res.data.msginfo != null) {
            // Picks the text to show: null reply gives null, a present msginfo gives its msg,
            // otherwise rMsg; for example rCode 5 with rMsg "bad code" and no data shows "bad
            // code".
            String msg = res == null ? null : res.data != null && res.data.msginfo != null ? res.data.msginfo.msg : res.getMessage();
            // An empty or missing message falls back to the generic login error string rather than
            // a blank toast.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showMessage(activity, R.string.account_login_unknown_exception);
            } else {
                ToastUtil.showMessage(activity, msg);
            }
            return;
        }
        User user = UserInfoUtils.toUser(res.data);
        // The tag is attached to the user before saveUser so the stored user carries it, and it is
        // also kept under the user's id.
        if (tag != null) {
            user.sec = tag;
            AccountPrefUtils.saveLoginTag(activity, user.getId(), tag);
        }
        UserStore.getInstance().saveUser(activity, user);
        AccountPrefUtils.saveToken(activity, res.data.token);
        // Posted only after the user and token are saved, so any listener that reads UserStore
        // sees the new user.
        EventBus.getDefault().post(AppMessage.create("account_login_success", user));
        if (finishOnSuccess) {
            // Result is set before finish so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
