// Stand-in for the unserved class-metrics SDK: an event is filled and then dropped (no analytics here).
package com.zaltenex.metrics;

public class MetricsEvent {
    public static MetricsEvent create() {
        return new MetricsEvent();
    }

    public void setType(String type) {
    }

    public void put(String key, Object value) {
    }

    public void send() {
    }

    public void report() {
    }
}
