/*
 * Response carrying one configuration record as its data payload.
 */
package com.android.tiku.architect.data.response;

import com.android.tiku.architect.data.entity.HomeConfiguration;

public class HomeConfigurationRes extends BaseRes {
    public HomeConfiguration data;
}
