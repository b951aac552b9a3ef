/*
 * Holds the numeric ids of the channel's apps, a mutable id used for text chat, and the list of
 * apps to subscribe to after joining.
 */
package com.zaltenex.liveclass;

/**
 * 频道内各应用(教具与服务)的应用id
 */
public class AppId {
    public static final int NONE = 0;
    public static final int WHITEBOARD = 1;
    public static final int VIDEO = 2;
    public static final int DESK_SHARE = 3;
    public static final int WEB_SHARE = 4;
    public static final int COURSEWARE = 5;
    public static final int TEACHER = 6;
    public static final int LIVE_CLASS = 7;
    public static final int SUITE = 8;
    public static final int GROWTH_PRIMARY = 9;
    public static final int GROWTH_SECONDARY = 10;

    /**
     * 文字聊天所用的应用id
     */
    public static int appId = LIVE_CLASS;

    /**
     * 登录频道后需要订阅数据的应用
     */
    public static int[] getSubscribedAppIds() {
        // Returns a new array on each call, so a caller may change it without affecting anyone
        // else.
        return new int[]{SUITE, GROWTH_PRIMARY, GROWTH_SECONDARY, WHITEBOARD};
    }
}
