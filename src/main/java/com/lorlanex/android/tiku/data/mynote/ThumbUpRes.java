/*
 * A BaseRes reply whose data holds the ThumbUpBean, null when absent.
 */
package com.lorlanex.android.tiku.data.mynote;

import com.lorlanex.android.platform.server.BaseRes;

public class ThumbUpRes extends BaseRes {
    public ThumbUpBean data;
}
