/*
 * Values are flattened with Parcel, turned into Base64 text and stored as strings in the platform
 * cache under the parcelable_cache folder. Reading reverses this with the Creator the caller
 * passes. That Creator must belong to the type written under the key, since the bytes carry no
 * type.
 */
package com.lorlanex.android.tiku.utils.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;

/**
 * Parcelables kept on disk in the app's cache folder, one entry a key, so a large object can pass
 * from one screen to the next; the least recently used entries go first when the folder is full.
 */
public class SimpleDiskLruCache {
    private final com.lorlanex.android.platform.cache.SimpleDiskLruCache cache;

    public SimpleDiskLruCache(Context context) {
        cache = com.lorlanex.android.platform.cache.SimpleDiskLruCache.open(context,
                new File(context.getCacheDir(), "parcelable_cache"));
    }

    public static SimpleDiskLruCache newInstance(Context context) {
        return new SimpleDiskLruCache(context);
    }

    public void setParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // NO_WRAP keeps the text on one line with no newlines added.
            cache.put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            // The parcel goes back to the pool whether or not the put succeeds.
            parcel.recycle();
        }
    }

    /** The value stored under key, or null when there is none. */
    public <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
        String text = cache.getAsString(key);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so it is reset to 0 before the
            // creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public void close() {
        // Only flushes pending writes to disk.
        cache.flush();
    }
}
