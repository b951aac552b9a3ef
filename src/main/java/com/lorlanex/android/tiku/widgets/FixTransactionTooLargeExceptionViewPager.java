/*
 * A ViewPager whose saved state can be routed through Bridge instead of the default save and
 * restore path. The instance method shouldFixTransactionTooLargeException() picks the route, and
 * it returns false, so save and restore go straight to the superclass. The static overload with
 * the same name is a separate check on a given pager that callers may use.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.viewpager.widget.RestoreStateViewPager;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.metrics.MetricsReportUtils;
import com.livefront.bridge.Bridge;

/**
 * @file: FixTransactionTooLargeExceptionViewPager
 * <p>
 * {@link android.os.TransactionTooLargeException} on Android 12
 */
public class FixTransactionTooLargeExceptionViewPager extends RestoreStateViewPager {
    public FixTransactionTooLargeExceptionViewPager(Context context) {
        super(context);
    }

    public FixTransactionTooLargeExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only for a non-null pager whose adapter has more than 30 pages, on Android 12 (API 31)
     * or later. For example, 31 pages on Android 12 gives true, and exactly 30 gives false.
     */
    public static boolean shouldFixTransactionTooLargeException(ViewPager viewPager) {
        if (viewPager != null
                && viewPager.getAdapter() != null
                && viewPager.getAdapter().getCount() > 30
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        return false;
    }

    private boolean shouldFixTransactionTooLargeException() {
        return false;
    }

    private void uploadException(Exception e) {
        // Only the cause's message is reported; with no cause, the message part is empty.
        String message = e.getCause() != null ? e.getCause().getMessage() : "";
        try {
            String extra = "FixTransactionTooLarge failed " + message;
            MetricsReportUtils.report("fix", 1, extra);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (shouldFixTransactionTooLargeException()) {
            // Save and restore use the same check, so state saved through Bridge is read back
            // through Bridge.
            return Bridge.saveInstanceState(this, super.onSaveInstanceState());
        } else {
            return super.onSaveInstanceState();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (shouldFixTransactionTooLargeException()) {
            Parcelable forward = Bridge.restoreInstanceState(this, state);
            try {
                // A failure while restoring is printed and reported instead of being thrown.
                super.onRestoreInstanceState(forward);
            } catch (Exception e) {
                e.printStackTrace();
                uploadException(e);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
