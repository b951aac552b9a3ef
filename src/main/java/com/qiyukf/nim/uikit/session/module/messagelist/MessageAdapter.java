/*
 * Adapter for a session's message list. It records by uuid which messages show a time label, keeps
 * a progress value per message and holds the load and action listeners. updateTimeLabels chooses
 * labels for a batch, measuring from lastMessage, the newest labelled message. removeMessage hands
 * a removed message's label to a neighbour and keeps lastMessage in step. Each bind passes the
 * message to its custom handler and may mark it read.
 */
package com.qiyukf.nim.uikit.session.module.messagelist;

import android.content.Context;

import com.qiyukf.nim.uikit.common.adapter.BaseListAdapter;
import com.qiyukf.nim.uikit.common.adapter.HolderProvider;
import com.qiyukf.nim.uikit.session.helper.MediaHelper;
import com.qiyukf.nim.uikit.session.helper.MessageHelper;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.mediaselect.internal.model.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageAdapter extends BaseListAdapter<IMMessage> {
  /**
   * Uuids of messages that currently show a time label.
   */
  private Set<String> timeShownIds = new HashSet();
  
  /**
   * Progress per message uuid; getProgress returns 0 when none was set.
   */
  private Map<String, Float> progressByUuid = new HashMap<String, Float>();
  
  private MessageAdapter.LoadListener loadListener;
  
  private MessageAdapter.ActionListener listener;
  
  /**
   * Newest labelled message; the next updateTimeLabels call measures its gaps from it.
   */
  private IMMessage lastMessage;
  
  public MessageAdapter(Context context, List<IMMessage> items, HolderProvider provider) {
    super(context, items, provider);
  }
  
  private void setTimeShown(IMMessage message, boolean shown) {
    if (shown) {
      this.timeShownIds.add(message.getUuid());
      return;
    } 
    this.timeShownIds.remove(message.getUuid());
  }

  private static boolean isNotification(IMMessage message) {
    switch (message.getMsgType()) {
      case notification:
        return true;
      default:
        return false;
    }
  }
  
  @Override
  protected final void onBindItem(int position) {
    super.onBindItem(position);
    IMMessage item = getItem(position);
    UnicornMessageHandler handler = MsgViewHolderFactory.getMessageHandler(item);
    if (handler != null) {
      // The handler runs on every bind. Status is saved as read only the first time it reports the
      // message handled, so later binds pass read as true.
      boolean read = item.getStatus() == MsgStatusEnum.read;
      boolean handled = handler.onMessage(context, item, read);
      if (!read && handled) {
        item.setStatus(MsgStatusEnum.read);
        MessageStore.updateMessage((MessageImpl) item);
      }
    }
  }
  
  public final void removeMessage(IMMessage message) {
    if (message == null) {
      return;
    }
    Iterator<IMMessage> iterator = getItems().iterator();
    int index = 0;
    // Stops on the first match. Example: removing b from [a, b, c] gives index 1. With no match
    // index ends at getCount(), and nothing is removed.
    while (iterator.hasNext() && !iterator.next().isTheSame(message)) {
      index++;
    }
    if (index < getCount()) {
      getItems().remove(index);
      // the removed message carried a time label: move it to a neighbour
      if (isTimeShown(message)) {
        setTimeShown(message, false);
        if (getCount() > 0) {
          // The neighbour is the message that moved into the removed slot, or the new last one
          // when the removed message was last.
          IMMessage next = getItem(index == getCount() ? index - 1 : index);
          // Notifications never carry a label. The label is dropped, and if the removed message
          // was the anchor, the newest labelled message left takes its place.
          if (isNotification(next)) {
            setTimeShown(next, false);
            if (this.lastMessage != null && this.lastMessage.isTheSame(message)) {
              this.lastMessage = null;
              for (int i = getCount() - 1; i >= 0; i--) {
                IMMessage item = getItem(i);
                if (isTimeShown(item)) {
                  this.lastMessage = item;
                  break;
                }
              }
            }
          } else {
            setTimeShown(next, true);
            // The neighbour becomes the anchor when there was none or when it replaces the removed
            // anchor.
            if (this.lastMessage == null || this.lastMessage.isTheSame(message)) {
              this.lastMessage = next;
            }
          }
        } else {
          this.lastMessage = null;
        }
      }
      notifyDataSetChanged();
    }
  }
  
  public final void setLoadListener(MessageAdapter.LoadListener loadListener) {
    this.loadListener = loadListener;
  }
  
  public final void setListener(MessageAdapter.ActionListener listener) {
    this.listener = listener;
  }
  
  public final void setProgress(IMMessage message, float progress) {
    this.progressByUuid.put(message.getUuid(), Float.valueOf(progress));
  }
  
  /**
   * ignoreLast starts with no anchor, so the first non-notification in the batch is labelled.
   * updateLast stores the final anchor in lastMessage.
   */
  public final void updateTimeLabels(List<IMMessage> messages, boolean ignoreLast, boolean updateLast) {
    IMMessage anchor;
    if (ignoreLast) {
      anchor = null;
    } else {
      anchor = this.lastMessage;
    }
    // a time label is shown when five minutes have passed since the last shown one
    for (IMMessage message : messages) {
      boolean showTime = true;
      if (!isNotification(message)) {
        // Gaps are measured from the last labelled message, not from the previous one. With the
        // anchor at 10:00, a message at 10:03 (180000 ms) gets no label. One at 10:06 (360000 ms)
        // gets a label and becomes the anchor.
        if (anchor != null) {
          long time = anchor.getTime();
          if (message.getTime() - time < 300000L) {
            setTimeShown(message, false);
            showTime = false;
          } else {
            setTimeShown(message, true);
          }
        } else {
          setTimeShown(message, true);
        }
      } else {
        setTimeShown(message, false);
        showTime = false;
      }
      if (showTime) {
        anchor = message;
      }
    }
    // Without updateLast, lastMessage stays as it was even though the labels changed.
    if (updateLast) {
      this.lastMessage = anchor;
    }
  }
  
  public final LoadListener getLoadListener() {
    return this.loadListener;
  }
  
  public final boolean isTimeShown(IMMessage message) {
    return this.timeShownIds.contains(message.getUuid());
  }
  
  public final ActionListener getListener() {
    return this.listener;
  }
  
  public final float getProgress(IMMessage message) {
    Float progress = this.progressByUuid.get(message.getUuid());
    return (progress == null) ? 0.0F : progress.floatValue();
  }
  
  public static interface ActionListener {
    void onSelectItem(int position, MessageHelper.SelectCallback callback);
    
    void onMediaAction(MediaHelper.Action action);
    
    void onMessageClick(IMMessage message);
    
    void onMediaPreview(ArrayList<MediaItem> items, int position, MessageHelper.PreviewCallback callback);
    
    boolean shouldIntercept();
    
    void onDismiss();
    
    boolean onMessageLongClick(IMMessage message);
    
    void onScrollToBottom();
    
    void onMessageResend(IMMessage message);
  }
  
  public static interface LoadListener {
    void onRefresh();
    
    void onLoadMore();
  }
}
