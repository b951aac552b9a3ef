package com.ibm.mqtt;

/**
 * Logging sink; priority values and their meaning are left to the implementation.
 */
public interface ILogger {
    /**
     * Trace a log string coming from a specific module
     *
     * @param priority
     *            - priority a priority (DEBUG, INFO, ERROR, etc)
     * @param message
     *            - message a string to print to screen or to a file
     */
    public void log(int priority, String message);
}
