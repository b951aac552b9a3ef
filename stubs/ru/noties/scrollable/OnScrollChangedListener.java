// Stand-in for the unserved ru.noties scrollable library: the layout's scroll position changed.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
