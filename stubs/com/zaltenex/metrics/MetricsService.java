// Stand-in for the unserved class-metrics SDK: analytics do nothing here; it keeps only what it is
// told (room, labels, listener).
package com.zaltenex.metrics;

import java.util.HashMap;
import java.util.Map;

public class MetricsService {
    private static final MetricsService INSTANCE = new MetricsService();
    private MetricsListener listener;
    private final Map<String, String> globalLabels = new HashMap<>();
    private long roomId;

    public static MetricsService getInstance() {
        return INSTANCE;
    }

    public void init(String basePath, String cachePath, String appId, String channel, String version) {
    }

    public void setMetricsListener(MetricsListener listener) {
        this.listener = listener;
    }

    public void enterRoom(long uid, String token, long roomId, String nickName, String avatar, long lessonId,
                          String className, boolean clientType, String deviceModel, String systemVersion,
                          String deviceBrand, String appVersion, String networkType) {
        this.roomId = roomId;
    }

    public void setGlobalLabel(Map<String, String> labels) {
        globalLabels.putAll(labels);
    }

    public void leaveRoom() {
        roomId = 0;
        globalLabels.clear();
    }
}
