// Stand-in for the unserved YY SDK handler registry: events of the channel go to every registered handler.
package com.yy.mobile;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class YYHandlerMgr {
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    public void add(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void remove(Handler handler) {
        handlers.remove(handler);
    }

    public void notify2UIThread(int what, Object event) {
        for (Handler h : handlers) {
            h.sendMessage(Message.obtain(h, what, event));
        }
    }
}
