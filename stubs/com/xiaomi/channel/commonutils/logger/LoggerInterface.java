// Stand-in for the unserved Xiaomi push SDK: where the SDK sends its log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
