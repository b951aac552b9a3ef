/*
 * Banner entry for a course activity whose jump target is coded by its urlAim text.
 */
package com.android.tiku.architect.model;

import android.text.TextUtils;

public class CourseActivity extends BaseBanner {
    public int id;
    public String urlAim;//跳转类型
    public String name;//活动名称
    public String img;//图片

    @Override
    public int getRedirectType() {
        // Compares urlAim without regard to case: "outside" gives 1, "inside" 2, "native" 3; empty
        // or any other text gives -1, so "Inside" yields 2.
        if (TextUtils.isEmpty(urlAim)) {
            return -1;
        }
        if (TextUtils.equals(urlAim.toLowerCase(), "outside")) {
            return 1;
        } else if (TextUtils.equals(urlAim.toLowerCase(), "inside")) {
            return 2;
        } else if (TextUtils.equals(urlAim.toLowerCase(), "native")) {
            return 3;
        } else {
            return -1;
        }
    }
}
