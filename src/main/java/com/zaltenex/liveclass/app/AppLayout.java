/*
 * A mutable rectangle: x and y give the offset, along with width and height; copyFrom copies the
 * values, so no two layouts share state.
 */
package com.zaltenex.liveclass.app;

/**
 * The place of an app view: its size and its offset from the top left of the room.
 */
public class AppLayout {
    private int x;
    private int y;
    private int width;
    private int height;

    public AppLayout() {
    }

    /**
     * Arguments come as width, height, top, left and are passed to set as left, top, width,
     * height, so top becomes y and left becomes x.
     */
    public AppLayout(int width, int height, int top, int left) {
        set(left, top, width, height);
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void copyFrom(AppLayout other) {
        set(other.x, other.y, other.width, other.height);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
