/*
 * Listens for the announcement broadcast action. On a match it looks up the stored announces for
 * the current user id and logs the title extra. Nothing is stored or shown by this handler.
 */
package com.android.tiku.architect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class AnnounceReceiver extends BroadcastReceiver {

    List<Announce> announces = null;
    List<Announce> pendingAnnounces = null;

    /**
     * 默认的构造器不能缺少
     */
    public AnnounceReceiver() {

    }

    /**
     * The context argument is ignored, so this behaves like the no-argument constructor.
     */
    public AnnounceReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action is ignored.
        if(TextUtils.equals(action, "com.android.tiku.yy_push.ACTION_ANOUNCEMENT")){

            // getUserId must return a non-null value here, since longValue is called on it
            // directly.
            if(AnnounceStorage.getInstance().getAnnouncesByUid(UserHelper.getUserId(context).longValue())==null){
                new ArrayList<Announce>();
            }

            String title = intent.getStringExtra("title");

            // A missing title extra is logged as the text null.
            LogUtils.d(this, "AnnounceReceiver receive announce="+title);

        }
    }

}
