package com.lorlanex.android.tiku.activity;

import android.content.Context;

import com.zaltenex.liveclass.LiveClassLauncher;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.LivePlugin;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * Not an Activity: a static helper that starts a live class through LiveClassLauncher.
 */
public class TikuLiveActivity {

    public static boolean start(Context context,
                                long subjectId,
                                long selectClassId,
                                String subjectName,
                                String prdId,
                                String className,
                                String description,
                                int limitNum, long seriesCourseId) {
        // The launcher takes the version code as a string.
        String appVersionCode = String.valueOf(Manifest.getVersionCode(context));
        new LiveClassLauncher()
                .setContext(context)
                .setPlatformId(description)// 课程平台id
                .setAppVersion(appVersionCode) // 应用版本号
                .setAppName(context.getString(R.string.tiku_app_name)) // app标识
                .setTerminal(2) // 终端
                .setSubjectName(subjectName) // 学科名称
                .setSubjectId(subjectId) // 学科id
                .setClassId(selectClassId) // 班级id
                .setPluginClass(LivePlugin.class) // 插件
                .setClassName(className) // 班级名
                .setProductId(prdId) // 产品id
                .setAppImKey(Manifest.getAppImKey(context)) // AppImKey
                .setSeriesCourseId(seriesCourseId) // 系列课id
                .setUserId((long) UserHelper.getUserId(context).intValue()) // 用户id
                .setUserName(UserHelper.getUser(context).getName()) // 真实姓名
                .setDirectEnter(true) // 是否直接进入
                .launch();
        // Returns true whatever happens inside launch.
        return true;
    }
}
