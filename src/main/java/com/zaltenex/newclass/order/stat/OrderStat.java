/*
 * Each method sends one named statistics event with its parameter map through BaseStat.
 */
package com.zaltenex.newclass.order.stat;

import android.content.Context;

import com.lorlanex.android.platform.stat.BaseStat;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events for the order pages.
 */
public class OrderStat extends BaseStat {

    /** The user adds a consulting teacher from an order page. */
    public static void addTeacherStat(Context context, String belongPage, String teacherName, long teacherId, String examinationName) {
        // The teacher id is turned into text, so 1024 is sent as "1024", under the key teacherID.
        Map<String, Object> params = new HashMap<>(4);
        params.put("belongPage", belongPage);
        params.put("teacherName", teacherName);
        params.put("teacherID", String.valueOf(teacherId));
        params.put("examinationName", examinationName);
        BaseStat.onEvent(context, "addTeacher", params);
    }
}
