/*
 * Outer class with no fields of its own that nests the activity info and its time check.
 */
package com.velrono.data.server.entity;

/**
 * An activity of a goods group.
 */
public class GoodsActivity {
    /** The activity (e.g. group buy) the goods takes part in. */
    public static class InfoBean {
        /** When the activity starts and ends, in ms. */
        public long startTime;
        public long endTime;

        /** True while the activity runs. */
        public boolean isValid() {
            // Reads the clock once, so both bounds are compared with the same instant. With start
            // 1000 and end 2000, now 1000 is valid and now 2000 is not.
            long now = System.currentTimeMillis();
            return now >= startTime && now < endTime;
        }
    }
}
