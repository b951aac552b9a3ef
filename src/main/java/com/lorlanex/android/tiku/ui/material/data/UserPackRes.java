/*
 * A pack counts as claimed when any entry's activity_id, read into activityId, equals the open
 * activity's id in loadUserPack.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The packs the mini-program user has claimed (领取), by activity. */
public class UserPackRes extends BaseRes {
    public List<PackBean> data;

    public static class PackBean {
        @SerializedName("activity_id")
        public int activityId;
    }
}
