/*
 * Package-name checks: isCommunityApp matches any name containing "community", case-sensitive, and
 * isHqwxPackage needs an exact match; null gives false in both.
 */
package com.lorlanex.android.platform.utils;

public class PackageUtil {
    /** Whether the app of this package is one of the community apps (their ids name "community"). */
    public static boolean isCommunityApp(String packageName) {
        return packageName != null && packageName.contains("community");
    }

    /** Whether the package is the learning app's own (the course app the question bank opens). */
    public static boolean isHqwxPackage(String packageName) {
        return "com.zaltenex.newclass".equals(packageName);
    }
}
