package com.android.tiku.common.activity;

import android.content.Context;

import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.android.tiku.common.utils.LivePlugin;
import com.zaltenex.liveclass.LiveClassLauncher;

public class TikuLiveActivity {
    private static void prepare() {

    }

    /**
     * Returns whether the launcher's settings passed validate(), which then asks for the permissions
     * and opens the live class once they are granted; the orgId parameter is not passed on.
     */
    public static boolean launch(Context context, long sid, long classId, String title, String appToken, String wXAppId,
                                 String appId, int orgId, long lessonId) {
        prepare();
        // The version code is sent as a decimal string, for example 215 becomes "215".
        String appVer = String.valueOf(Manifest.getVersionCode(context));
        LiveClassLauncher launcher = new LiveClassLauncher();
        // orgId 参数未使用，固定传 2
        return launcher.setContext(context)
                .setAppId(appId)
                .setAppVer(appVer)
                .setAppName(context.getString(R.string.tiku_app_name))
                .setOrgId(2)
                .setCourseName(title)
                .setSid(sid)
                .setSubSid(classId)
                .setPluginClass(LivePlugin.class)
                .setWechatAppId(wXAppId)
                .setAppToken(appToken)
                .setAppIMKey(Manifest.getAppImKey(context))
                .setLessonId(lessonId)
                .setAppUid((long) UserHelper.getUserId(context).intValue())
                .setAppUsername(UserHelper.getUser(context).getName())
                .validate();
    }
}
