/*
 * Holds one process-wide HALogger; setLogger replaces it, and null is accepted.
 */
package com.lorlanex.android.highavailable.log;

/**
 * Where the high-availability module writes its log.
 */
public class HALog {
    private static HALogger logger;

    public static void setLogger(HALogger value) {
        logger = value;
    }
}
