/*
 * Treats a long as a set of bit flags: empty, clearing a mask's bits, and testing for a positive
 * overlap.
 */
package com.zaltenex.whiteboard;

public class WhiteboardAuth {

    // region Flags def
    public static long emptyFlags() {
        return 0;
    }

    public static long removeFlags(long src, long removed) {
        return src & (~removed);
    }

    public static boolean check(long src, long u) {
        return (src & u) > 0;
    }
    // endregion
}
