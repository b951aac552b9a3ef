// Stand-in for the unserved YY media SDK: where the hardware encoder notes when it last crashed, so
// the SDK can keep to software encoding for a while.
package com.medialib.video;

import java.util.HashMap;
import java.util.Map;

public class HwCodecConfig {
    private static final Map<String, Long> crashTimestamps = new HashMap<>();

    public static synchronized void setCrashTimestamp(String key, long timestamp) {
        crashTimestamps.put(key, timestamp);
    }
}
