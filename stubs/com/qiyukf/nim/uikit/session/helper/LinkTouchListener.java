// Stand-in for the unserved Qiyu customer-service SDK: lets the links in a text view be tapped.
package com.qiyukf.nim.uikit.session.helper;

import android.view.View;

public final class LinkTouchListener {
    public static View.OnTouchListener getInstance() {
        return TextLinkTouchListener.getInstance();
    }
}
