/*
 * Holds a hint view for the message list. The constructor builds a runnable that would make that
 * view visible and looks up a handler for the list view's context.
 */
package com.qiyukf.nim.uikit.session.module.messagelist;

import android.content.Context;
import android.view.View;

import com.qiyukf.nim.uikit.common.ui.listview.MessageListView;
import com.qiyukf.unicorn.util.HandlerUtil;

public final class MessageListHintHelper {
    private View hintView;

    public MessageListHintHelper(Context context, View anchor, final MessageListView listView) {
        // created but never scheduled
        new Runnable() {
            @Override
            public final void run() {
                hintView.setVisibility(View.VISIBLE);
            }
        };
        HandlerUtil.getHandler(listView.getContext());
    }
}
