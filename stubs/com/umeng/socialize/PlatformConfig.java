// Stand-in for the unserved Umeng share SDK: platform keys are accepted and ignored (no share SDK here).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }

    public static void setWXWork(String corpId, String secret, String agentId, String scheme) {
    }

    public static void setWXWorkFileProvider(String authority) {
    }

    public static void setDing(String appId) {
    }
}
