/*
 * Sends usage events and page resume and pause signals to HiidoSDK, tagged with the current user
 * id; event and resume reports are skipped when UserHelper gives no user id.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;

public class HiidoUtil {
    public static void onEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        Integer userId = UserHelper.getUserId(context);
        if (userId == null) {
            return;
        }
        // The Integer id is widened to the long the SDK call takes.
        long longUserId = userId.intValue();
        HiidoSDK.getInstance().reportTimesEvent(longUserId, eventId);
        LogUtils.i(HiidoUtil.class, "statistics event is " + eventId);
    }

    public static void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        Integer userId = UserHelper.getUserId(activity);
        if (userId == null) {
            return;
        }
        long longUserId = userId.intValue();
        HiidoSDK.getInstance().onResume(longUserId, activity);
    }

    public static void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        // Pause is reported without a user id check, with the REPORT_ON_FUTURE_RESUME option.
        HiidoSDK.getInstance().onPause(activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    public static void onExamEvent(Context context, int examId, String examName) {
        // The exam id and name go as string properties of one event_exam report; unlike onEvent
        // there is no null check on context.
        Property property = new Property();
        property.putString("id", String.valueOf(examId));
        property.putString("name", examName);
        Integer userId = UserHelper.getUserId(context);
        if (userId == null) {
            return;
        }
        HiidoSDK.getInstance().reportTimesEvent(userId.intValue(), "event_exam", null, property);
    }

}
