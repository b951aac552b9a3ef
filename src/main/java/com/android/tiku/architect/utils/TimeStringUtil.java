/*
 * Formats countdowns, years and week ranges for display, using Chinese unit characters.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the course and report screens.
 */
public class TimeStringUtil {

    /** The time left until endTime (seconds or milliseconds since 1970), e.g. "2天3小时5分". */
    public static String getLessTime(Long endTime) {
        if (endTime == null) return "0分";
        // Values below 100000000000 are taken as seconds and multiplied by 1000; larger ones are
        // already milliseconds.
        long end = endTime < 100000000000L ? endTime * 1000 : endTime;
        // Whole minutes left, never negative; an end time in the past gives 0.
        long left = Math.max(0, end - System.currentTimeMillis()) / 60000;
        long days = left / (24 * 60), hours = left / 60 % 24, minutes = left % 60;
        // Leading zero parts drop out: 3125 minutes gives "2天4小时5分", 65 gives "1小时5分", and 5 gives
        // "5分". Hours are always shown when days are, even as "0小时".
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + minutes + "分";
    }

    public static SpannableStringBuilder getLessTimeSpannableStringBuilder(Context context, Long endTime) {
        // The prefix text is put before the countdown; context is not used.
        return new SpannableStringBuilder("距结束还剩" + getLessTime(endTime));
    }

    /** The year of the date, e.g. "2026". */
    public static String getTimeYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
    }

    /** The week from the date on, e.g. "12月07日-12月13日". */
    public static String getTimeInterval(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Six days on, so the range spans seven days including the start; Calendar carries the
        // count across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return f.format(date) + "-" + f.format(c.getTime());
    }
}
