// Stand-in for the unserved class-metrics SDK: the keys of the media event.
package com.zaltenex.metrics.event;

public class MediaEvent {
    public static class Status {
        public enum platform {
            appId, appKey, platformName;

            public String getKey() {
                return "platform." + name();
            }
        }
    }
}
