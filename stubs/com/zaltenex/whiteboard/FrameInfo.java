// Stand-in for the native whiteboard SDK: one page of the board.
package com.zaltenex.whiteboard;

public class FrameInfo {
    public String id;
}
