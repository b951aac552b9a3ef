// Stand-in for the unserved Qiyu customer-service SDK: the long-press menu of a message in a chat screen's list.
package com.qiyukf.nim.uikit.session.module.messagelist;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class MessageMenuHelper {
    /** The chat screen the list is on. */
    public static final class Session {
        public final Context context;
        public final Fragment fragment;

        public Session(Context context, Fragment fragment) {
            this.context = context;
            this.fragment = fragment;
        }
    }

    /** One menu shown for a message. */
    public final class MenuAction {
        final MessageMenuHelper helper = MessageMenuHelper.this;
    }

    final Session session;
    final MessageAdapter adapter;

    public MessageMenuHelper(Session session, MessageAdapter adapter) {
        this.session = session;
        this.adapter = adapter;
    }

    /** Where the message with this uuid is in the list, or -1. */
    int getItemIndex(String uuid) {
        List<IMMessage> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    void showTip(int resId) {
        Toast.makeText(session.context, resId, Toast.LENGTH_SHORT).show();
    }
}
