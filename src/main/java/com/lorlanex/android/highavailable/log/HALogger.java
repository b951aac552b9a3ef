/*
 * Four log levels, each taking a tag and a message; HALog.setLogger installs an implementation.
 */
package com.lorlanex.android.highavailable.log;

public interface HALogger {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
