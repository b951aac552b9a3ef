/*
 * Ties BaseFragment to the scrollable library's vertical-scroll and fling-over callbacks and
 * leaves both for subclasses to implement.
 */
package com.android.tiku.architect.common.base;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;

public abstract class ScrollLayoutViewPagerFragment extends BaseFragment
    implements CanScrollVerticallyDelegate, OnFlingOverListener {
}
