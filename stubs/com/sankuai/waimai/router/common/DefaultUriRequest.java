// Stand-in for the unserved WMRouter library: a request that opens an Activity with extras, flags and a request code.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {
    private final Bundle extras = new Bundle();
    private int intentFlags;
    private Integer requestCode;

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest putExtra(String name, int value) {
        extras.putInt(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, long value) {
        extras.putLong(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, double value) {
        extras.putDouble(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        extras.putBoolean(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, Parcelable value) {
        extras.putParcelable(name, value);
        return this;
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        this.intentFlags = flags;
        return this;
    }

    public DefaultUriRequest activityRequestCode(int code) {
        this.requestCode = code;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    public Integer getRequestCode() {
        return requestCode;
    }
}
