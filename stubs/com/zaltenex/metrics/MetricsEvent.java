// Stand-in for the unserved class-metrics SDK: an event is filled and then dropped (no analytics here).
package com.zaltenex.metrics;

import java.util.HashMap;
import java.util.Map;

public class MetricsEvent {
    private String type = "";
    private final Map<String, Object> values = new HashMap<>();

    public static MetricsEvent create() {
        return new MetricsEvent();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void send() {
    }

    public void report() {
    }
}
