/*
 * Starts a live class by filling a LiveClassLauncher with subject, class, user and app details and
 * returning the result of its validate call. It is a plain holder for one static method, not an
 * Android activity.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;

import com.zaltenex.liveclass.LiveClassLauncher;
import com.lorlanex.android.tiku.R;
import com.android.tiku.common.utils.LivePlugin;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;

public class TikuLiveActivity {

    /**
     * Returns the boolean produced by validate on the filled launcher.
     */
    public static boolean start(Context context,
                                long subjectId,
                                long selectClassId,
                                String subjectName,
                                String prdId,
                                String className,
                                String description,
                                int limitNum, long seriesCourseId) {
        // The version code is sent as a decimal string.
        String appVersionCode = String.valueOf(Manifest.getVersionCode(context));
        // Several arguments reach setters under other names: description becomes the app id,
        // className the WeChat app id and prdId the app token. The user id is unboxed to int and
        // then widened to long.
        return new LiveClassLauncher()
                .setContext(context)
                .setAppId(description)// 课程平台id
                .setAppVer(appVersionCode) // 应用版本号
                .setAppName(context.getString(R.string.tiku_app_name)) // app标识
                .setOrgId(2) // 终端
                .setCourseName(subjectName) // 学科名称
                .setSid(subjectId) // 学科id
                .setSubSid(selectClassId) // 班级id
                .setPluginClass(LivePlugin.class) // 插件
                .setWechatAppId(className) // 班级名
                .setAppToken(prdId) // 产品id
                .setAppIMKey(Manifest.getAppImKey(context)) // AppImKey
                .setLessonId(seriesCourseId) // 系列课id
                .setAppUid((long) UserHelper.getUserId(context).intValue()) // 用户id
                .setAppUsername(UserHelper.getUser(context).getName()) // 真实姓名
                .validate();
    }
}
