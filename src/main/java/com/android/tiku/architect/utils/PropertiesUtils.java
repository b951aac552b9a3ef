/*
 * Loads asset .properties files through one shared instance and caches them by file name.
 * getProperties is synchronized, so concurrent callers load each file only once.
 */
package com.android.tiku.architect.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the app's .properties files from its assets (e.g. the course configuration named by
 * Constants.appToken); each file is read once and kept. A missing file gives empty properties.
 */
public class PropertiesUtils {
    /** Key of the value used when a file has none for the exam. */
    public static final String DEFAULT_CONFIG = "default";
    private static PropertiesUtils instance;
    /**
     * Keyed by asset file name; entries are never removed.
     */
    private final Map<String, Properties> cache = new HashMap<>();

    public static synchronized PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new PropertiesUtils();
        }
        return instance;
    }

    public synchronized Properties getProperties(Context context, String fileName) {
        Properties p = cache.get(fileName);
        if (p == null) {
            p = new Properties();
            // try-with-resources closes the asset stream whether load succeeds or not.
            try (InputStream in = context.getAssets().open(fileName)) {
                p.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is cached even after a failed open, so a missing file is tried once and
            // later calls get the same empty or partly loaded properties.
            cache.put(fileName, p);
        }
        return p;
    }

    /** The prefix of the keys in the course configuration (none: the keys stand as they are). */
    public String getPrefix() {
        return "";
    }
}
