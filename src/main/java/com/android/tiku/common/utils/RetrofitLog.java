/*
 * Forwards each Retrofit RestAdapter log message to YLog, passing this instance along.
 */
package com.android.tiku.common.utils;

import com.yy.android.educommon.log.YLog;

import retrofit.RestAdapter;

public class RetrofitLog implements RestAdapter.Log {
    @Override
    public void log(String message) {
        YLog.log(this, message);
    }
}
