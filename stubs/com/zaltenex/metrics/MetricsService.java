// Stand-in for the unserved class-metrics SDK: analytics do nothing here.
package com.zaltenex.metrics;

import java.util.Map;

public class MetricsService {
    private static final MetricsService INSTANCE = new MetricsService();

    public static MetricsService getInstance() {
        return INSTANCE;
    }

    public void init(String basePath, String cachePath, String appId, String channel, String version) {
    }

    public void setMetricsListener(MetricsListener listener) {
    }

    public void enterRoom(long uid, String token, long roomId, String nickName, String avatar, long lessonId,
                          String className, boolean clientType, String deviceModel, String systemVersion,
                          String deviceBrand, String appVersion, String networkType) {
    }

    public void setGlobalLabel(Map<String, String> labels) {
    }

    public void leaveRoom() {
    }
}
