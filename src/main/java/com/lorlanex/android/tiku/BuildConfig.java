package com.lorlanex.android.tiku;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.tiku.chrp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_NAME = "chrpOfficial";
  public static final String FLAVOR_CHANNEL = "chrp";
  public static final String FLAVOR_TYPE = "official";
  public static final int VERSION_CODE = 3110;
  public static final String VERSION_NAME = "5.9.6";
  public static final boolean ENABLE_NETWORK_LOG = true;
  public static final boolean ENABLE_CRASH_REPORT = false;
  public static final String API_URL = "https://api.analytics.example/sa?project=production";
  public static final String STATS_HOST = "agent.stats.example";
}
