// Stand-in for the unserved class-metrics SDK: the keys of the environment event.
package com.zaltenex.metrics.event;

public class EnvironmentEvent {
    public enum Status {
        lifecycle;

        public String key() {
            return name();
        }

        public enum ui {
            orientation;

            public String key() {
                return "ui." + name();
            }
        }
    }
}
