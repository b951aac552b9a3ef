// Stand-in for the unserved Hiido statistics SDK: accepts the calls and reports nothing.
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.defs.obj.Property;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();
    private final Options options = new Options();

    public static class Options {
        public boolean isLogOn;
    }

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    public static HiidoSDK getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public void init(Context context, String appKey, String appId, String from, OnStatisListener listener) {
    }

    public void reportTimesEvent(long uid, String eventId) {
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
    }

    public void onResume(long uid, Activity activity) {
    }

    public void onPause(Activity activity, PageActionReportOption option) {
    }
}
