// Stand-in for the unserved WMRouter library: debug switch (off), read when error texts are built.
package com.sankuai.waimai.router.core;

public class Debugger {
    /**
     * Always false, with no switch to turn it on; WMRouter's Debugger returns a flag set through
     * setEnableDebug.
     */
    public static boolean isEnableDebug() {
        return false;
    }
}
