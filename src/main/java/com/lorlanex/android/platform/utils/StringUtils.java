/*
 * String checks and formatting for prices, money, HTML pages, mobile numbers and text truncation;
 * none of it keeps state.
 */
package com.lorlanex.android.platform.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Eleven digits starting with 1, with nothing before or after.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** A price with at most two decimals and no trailing zeros: 12.50 gives "12.5", 12.00 gives "12". */
    public static String formatDecimal(double value) {
        // Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than its binary
        // expansion; NaN or infinity make the BigDecimal constructor throw NumberFormatException.
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 100.00 into 1E+2 with scale -2, which setScale(0) brings back
        // to "100".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static String formatPrice(double value) {
        return formatDecimal(value);
    }

    /** Money with always two decimals. */
    public static String formatMoney(double value) {
        // 3 gives "3.00" and 2.345 gives "2.35" by half-up rounding.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** An HTML fragment as a page that fits a phone's width (images no wider than the screen). */
    public static String toHtmlPage(String content) {
        // The content is inserted as is, with no escaping.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobilePhone(String phone) {
        return isMobileNumber(phone);
    }

    /** The text cut to maxLines lines of the view's paint at width, less reserve characters, with "..."; null when it fits. */
    public static String getCollapsedText(TextView view, int width, int maxLines, String text, int reserve) {
        if (width <= 0) return null;
        StaticLayout layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= maxLines) return null;
        // getLineEnd of the last allowed line is where the kept text ends: lines of 20 characters,
        // maxLines 2 and reserve 3 keep 37 characters before "..."; the cut never goes below 0.
        return text.substring(0, Math.max(0, layout.getLineEnd(maxLines - 1) - reserve)) + "...";
    }
}
