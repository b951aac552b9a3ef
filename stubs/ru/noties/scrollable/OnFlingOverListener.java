// Stand-in for the unserved ru.noties scrollable library: a fling that went past the header (not produced by
// this stand-in, which has no fling).
package ru.noties.scrollable;

public interface OnFlingOverListener {
    void onFlingOver(int velocityDirection, long currentVelocity);
}
