/*
 * Measures and empties the app's internal and external cache folders. Both operations walk the
 * folder tree recursively: sizeOf adds up file lengths, and deleteContents removes children
 * depth-first. The two cache folders themselves are kept.
 */
package com.android.tiku.architect.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size as text ("12.3KB", "4.5MB") and its removal (internal and external
 * cache folders).
 */
public class DataCleanManager {

    public static String getApplicationDataSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1 MB the size is shown in KB, e.g. 12595 bytes gives "12.3KB", while 4718592 bytes
        // gives "4.5MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // getExternalCacheDir can return null, which counts as 0 here and is skipped by
        // deleteContents.
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its length is counted; an empty folder adds 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because a folder must be empty before delete can remove
            // it.
            deleteContents(child);
            child.delete();
        }
    }
}
