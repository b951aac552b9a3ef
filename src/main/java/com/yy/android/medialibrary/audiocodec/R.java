package com.yy.android.medialibrary.audiocodec;

/**
 * @brief value/strings.xml 的 R自动生成
 *
 * @file R.java string 信息。
 */
public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 0x7f110027;

        private string() {
        }
    }
}
