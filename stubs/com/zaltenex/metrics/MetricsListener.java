// Stand-in for the unserved class-metrics SDK: the host's answers to the SDK.
package com.zaltenex.metrics;

public interface MetricsListener {
    String getSystemStatus();

    void onWarnning();
}
