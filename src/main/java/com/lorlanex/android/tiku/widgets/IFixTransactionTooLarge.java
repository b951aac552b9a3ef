package com.lorlanex.android.tiku.widgets;

/**
 * Marks a question screen whose pager may hold too many pages to save in one transaction, see
 * {@link FixTransactionTooLargeExceptionViewPager}.
 */
public interface IFixTransactionTooLarge {
}
