// Stand-in for the unserved Umeng share SDK: global switches (ignored).
package com.umeng.socialize;

public class Config {
    public static void setMiniPreView() {
    }
}
