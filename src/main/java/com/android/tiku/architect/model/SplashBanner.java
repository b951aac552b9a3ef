/*
 * Splash-screen banner that translates its own redirectType codes into the values BaseBanner
 * callers read.
 */
package com.android.tiku.architect.model;

public class SplashBanner extends BaseBanner {
    public int redirectType;

    /**
     * Swaps codes 1 and 2, keeps 3, and returns -1 for any other value, such as 0.
     */
    @Override
    public int getRedirectType() {
        if (redirectType == 1) {
            return 2;
        }else if (redirectType == 2) {
            return 1;
        }else if (redirectType == 3) {
            return 3;
        }
        return -1;
    }

    @Override
    public String toString() {
        return "SplashBanner{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", redirectType='" + redirectType + '\'' +
                '}';
    }
}
