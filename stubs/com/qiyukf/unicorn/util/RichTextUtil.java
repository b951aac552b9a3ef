// Stand-in for the unserved Qiyu customer-service SDK: shows the service's HTML text, with tappable links.
package com.qiyukf.unicorn.util;

import android.text.Html;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.helper.TextLinkTouchListener;

public class RichTextUtil {
    public static void setRichText(TextView view, String html, int maxWidth, String sessionId, int type) {
        view.setMaxWidth(maxWidth);
        view.setText(html == null ? "" : Html.fromHtml(html));
        view.setOnTouchListener(TextLinkTouchListener.getInstance());
    }
}
