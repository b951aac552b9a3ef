/*
 * Makes web addresses in a text clickable so that a tap opens them inside the app. wrapUrls scans
 * the text with the platform's web-address pattern and attaches a CustomUrlSpan over each match.
 * The span's onClick passes its url to BrowseActivity.start, using the context it was built with.
 */
package com.android.tiku.architect.ui.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import com.android.tiku.architect.common.base.BrowseActivity;

import java.util.regex.Matcher;

/**
 * A link in a text that opens in the app's own browser page rather than in another app.
 */
public class CustomUrlSpan extends URLSpan {
    /**
     * Held for the span's lifetime, because onClick needs it to start the page.
     */
    private final Context context;

    public CustomUrlSpan(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        BrowseActivity.start(context, getURL());
    }

    /** The text with each web address in it made such a link; the text's other styles stay. */
    public static CharSequence wrapUrls(Context context, SpannableStringBuilder text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            text.setSpan(new CustomUrlSpan(context, url), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The builder is changed in place and returned, so callers get back the same object they
        // passed.
        return text;
    }

    public static CharSequence applyUrlSpans(Context context, SpannableStringBuilder text) {
        return wrapUrls(context, text);
    }
}
