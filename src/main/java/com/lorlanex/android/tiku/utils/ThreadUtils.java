/*
 * Lazily makes one cached thread pool and hands the same pool to every caller.
 */
package com.lorlanex.android.tiku.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work of the app.
 */
public class ThreadUtils {
    private static ExecutorService sExecutor;

    /**
     * synchronized keeps two first callers from each making a pool.
     */
    public static synchronized ExecutorService getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newCachedThreadPool();
        }
        return sExecutor;
    }
}
