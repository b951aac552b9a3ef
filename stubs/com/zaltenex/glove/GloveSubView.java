// Stand-in for the unserved glove drawing SDK: one drawing area of a GloveView, by position and size.
package com.zaltenex.glove;

public class GloveSubView {
    private final int x;
    private final int y;
    private int width;
    private int height;

    GloveSubView(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
