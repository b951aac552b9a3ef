package io.vov.vitamio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class SignalHandler<T> extends Handler {

  /**
   * The handler holds the owner only weakly, so queued messages do not keep it alive. Once it is
   * collected, messages are dropped.
   */
  private WeakReference<T> owner;
  private HashMap<Integer, Integer> messageCounts = new HashMap<Integer, Integer>();
  private boolean released = false;

  public SignalHandler(T owner) {
    // Signals are always handled on the main thread, whichever thread sends them.
    super(Looper.getMainLooper());
    this.owner = new WeakReference<T>(owner);
  }

  protected abstract void handleSignal(final T parent, Message msg);

  /**
   * Any arg1 the caller set is overwritten with the count.
   */
  public void sendCounted(Message msg) {
    if (msg == null) {
      return;
    }

    int num;
    // increment the associated count
    synchronized (messageCounts) {
      if (messageCounts.get(msg.what) == null) {
        messageCounts.put(msg.what, 1);
      } else {
        num = messageCounts.get(msg.what) + 1;
        messageCounts.put(msg.what, num);
      }

      num = messageCounts.get(msg.what);
    }

    // store the number in the arg1 variable
    msg.arg1 = num;

    // send it
    this.sendMessage(msg);
  }

  @Override
  public void handleMessage(Message msg) {
    if (owner.get() == null || released) {
      return;
    }
    super.handleMessage(msg);

    boolean validMessage;
    // only the most recently counted message of each kind is handled
    synchronized (messageCounts) {
      // A kind never sent through the counted methods has no entry and is always handled. If
      // what=5 is sent counted three times, the messages carry arg1 1, 2 and 3, and only the one
      // carrying 3 reaches handleSignal.
      validMessage = !messageCounts.containsKey(msg.what)
          || messageCounts.get(msg.what).intValue() == msg.arg1;
    }

    // handle the message
    if (validMessage)
      this.handleSignal(owner.get(), msg);
  }

  public void sendCountedDelayed(Message msg, long delayInMs) {
    if (msg == null)
      return;

    int num;
    // increment the associated count
    synchronized (messageCounts) {
      if (messageCounts.get(msg.what) == null) {
        messageCounts.put(msg.what, 1);
      } else {
        num = messageCounts.get(msg.what) + 1;
        messageCounts.put(msg.what, num);
      }

      num = messageCounts.get(msg.what);
    }

    // store the number in the arg1 variable
    msg.arg1 = num;

    // send it
    this.sendMessageDelayed(msg, delayInMs);

  }
}
