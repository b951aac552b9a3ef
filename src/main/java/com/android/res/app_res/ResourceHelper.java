/*
 * Opens and lists the flavour's bundled files through the context's AssetManager. Every path,
 * including the raw ones, is relative to the assets root.
 */
package com.android.res.app_res;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The flavour's bundled data files (home items, chapters, courses, dns), read from the app's assets.
 */
public class ResourceHelper {
    public static final String RES_DIR = "res";
    public static final String EXCELLENT_COURSE_FILE = "excellent_course.json";
    public static final String HOME_ITEM_DIR = "home";
    public static final String HOME_ITEM_FILE = "home_item.json";
    public static final String DNS_FILE = "dns.json";
    public static final String LOCAL_IPS = "raw/local_ips.json";
    public static final String DEFAULT_HOSTS = "raw/default_hosts.json";

    /**
     * The caller must close the returned stream. A path that is not in the assets throws an
     * IOException.
     */
    public static InputStream open(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }

    /**
     * Delegates straight to open, so both methods behave the same.
     */
    public static InputStream getInputStream(Context context, String path) throws IOException {
        return open(context, path);
    }

    public static InputStream openRaw(Context context, String name) throws IOException {
        return open(context, name);
    }

    public static String getChapterDir() {
        return "chapter";
    }

    /**
     * Returns the file names directly under the chapter directory, not full paths. Join each one
     * with getChapterDir() before passing it to open.
     */
    public static String[] listChapterFiles(Context context) throws IOException {
        return context.getAssets().list(getChapterDir());
    }
}
