// Stand-in for the unserved SmartRefreshLayout 1.x: how a header/footer moves (this stand-in only translates).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * This stub has only Translate, while the library also has Scale and FixedBehind.
     */
    Translate
}
