// Stand-in for the unserved Qiyu customer-service SDK: the list of a conversation's messages.
package com.qiyukf.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MessageListView extends ListView {
    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
