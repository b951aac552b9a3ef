/*
 * Parses a push message from JSON with Gson into a user id, an event type and a payload with
 * title, content, link, extra text and times.
 */
package com.android.tiku.architect.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PushDataBean {
    /**
     * Codes for the evType field.
     */
    public static final int EVTYPE_COMMON = 0,
            EVTYPE_ANNOUNCE = 1;
    public long uid;
    public PushData data;
    public int evType;

    public static class PushData {

        /**
         * A payload counts as usable only when its url is neither null nor empty.
         */
        public boolean check() {
            return !TextUtils.isEmpty(url);
        }

        public String title, content, url, ext;

        public long time;

        /**
         * The JSON key is exptime in lower case, mapped onto this camel-case field.
         */
        @SerializedName(value = "exptime")
        public long expTime;

        @SerializedName(value = "pushtime")
        public long pushTime;

    }

    public static PushDataBean create(String jsonStr) {
        return new Gson().fromJson(jsonStr, PushDataBean.class);
    }
}
