/*
 * Delivers messages on the main thread to a weakly held target, and for counted messages only the
 * latest of each what value. Each counted send bumps a per-what counter and stamps it into arg1.
 * handleMessage calls onMessage only when arg1 matches the counter, so copies queued earlier are
 * dropped. While paused, messages are dropped, not held.
 */
package zaltenex.com.offlinecourse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 消息处理
 */
public abstract class SignalHandler<T> extends Handler {
    /**
     * Weak, so a pending message does not keep the target alive; once the target is collected,
     * messages are dropped.
     */
    private WeakReference<T> target;
    private HashMap<Integer, Integer> counts = new HashMap<>();
    private boolean paused = false;

    public SignalHandler(T t) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(t);
    }

    protected abstract void onMessage(T obj, Message msg);


    /**
     * 发送带计数的消息，同类消息只处理最后一次发送的
     *
     * @param msg 消息
     */
    public void sendCounted(Message msg) {
        if (msg == null) {
            return;
        }
        int count;
        // Locked because sends may come from any thread while handleMessage reads the counts on
        // the main thread.
        synchronized (counts) {
            Object val = counts.get(msg.what);
            if (val == null) {
                count = 1;
                counts.put(msg.what, count);
            } else {
                int v = counts.get(msg.what) + 1;
                counts.put(msg.what, v);
                count = v;
            }
        }
        // arg1 is overwritten, so callers cannot use it for their own data. Three sends with what
        // 5 get arg1 1, 2 and 3, and only the third reaches onMessage.
        msg.arg1 = count;
        sendMessage(msg);
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * 延迟发送带计数的消息，同类消息只处理最后一次发送的
     *
     * @param msg         消息
     * @param delayMillis 延迟毫秒数
     */
    public void sendCountedDelayed(Message msg, long delayMillis) {
        if (msg == null) {
            return;
        }
        int count;
        synchronized (counts) {
            Object val = counts.get(msg.what);
            if (val == null) {
                count = 1;
                counts.put(msg.what, count);
            } else {
                int v = counts.get(msg.what) + 1;
                counts.put(msg.what, v);
                count = v;
            }
        }
        msg.arg1 = count;
        sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (target.get() == null || paused) {
            return;
        }
        super.handleMessage(msg);

        boolean match = true;
        synchronized (counts) {
            // A what never sent counted passes regardless of arg1; one that was counted is dropped
            // unless arg1 equals its latest count.
            if (counts.containsKey(msg.what)) {
                if (counts.get(msg.what) != msg.arg1) {
                    match = false;
                }
            }
        }
        if (match) {
            onMessage(target.get(), msg);
        }
    }
}
