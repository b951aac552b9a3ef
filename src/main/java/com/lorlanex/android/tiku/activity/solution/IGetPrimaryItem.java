/*
 * Lets callers ask a pager adapter for the page object it is currently showing.
 */
package com.lorlanex.android.tiku.activity.solution;

/**
 * A pager adapter that tells which page object is the primary (shown) one.
 */
public interface IGetPrimaryItem {
    Object getCurrentItemObject();
}
