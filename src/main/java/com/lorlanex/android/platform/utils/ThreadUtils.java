/*
 * One shared cached thread pool that starts threads as needed and reuses idle ones; nothing here
 * shuts it down.
 */
package com.lorlanex.android.platform.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }
}
