/*
 * Reports the add-teacher analytics event through the platform BaseStat, with the page, teacher
 * and exam as event parameters.
 */
package com.zaltenex.newclass.mall.goodsdetail.stat;

import android.content.Context;

import com.lorlanex.android.platform.stat.BaseStat;

import java.util.HashMap;
import java.util.Map;

public class MallStat extends BaseStat {

    /**
     * 加老师
     *
     * @param teaName  老师姓名
     * @param teacheID 老师ID
     */
    public static void sendAddTeacher(Context context, String sources, String teaName, long teacheID, String subject) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("belongPage", sources);
        params.put("teacherName", teaName);
        // The numeric id is sent as a string, so a teacher id of 42 is recorded as "42".
        params.put("teacherID", String.valueOf(teacheID));
        params.put("examinationName", subject);
        BaseStat.onEvent(context, "addTeacher", params);
    }

}
