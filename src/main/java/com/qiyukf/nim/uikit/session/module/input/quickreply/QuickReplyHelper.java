/*
 * Sends what the user types as a query message for the session and shows matching quick replies
 * under the input box. bind must run first, because it sets the session id, list view, adapter and
 * handler that search and setReplies use. search throttles the query through searchRunnable on the
 * handler, records the current text and filters the shown list at once. setReplies swaps in a new
 * list and filters it with that same text. Clicking a row passes the reply to the listener.
 */
package com.qiyukf.nim.uikit.session.module.input.quickreply;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qiyukf.nim.uikit.common.adapter.BaseListAdapter;
import com.qiyukf.nim.uikit.common.adapter.ClassHolderProvider;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.model.QuickReplySetting;
import com.qiyukf.unicorn.protocol.attach.notification.QuickReplyAttachment;
import com.qiyukf.unicorn.message.model.TextMessage;
import com.qiyukf.unicorn.transport.MessageSender;
import com.qiyukf.unicorn.util.HandlerUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuickReplyHelper {
  private ListView listView;
  
  private List<QuickReplyAttachment.Item> replies = new ArrayList<QuickReplyAttachment.Item>();
  
  private BaseListAdapter<QuickReplyAttachment.Item> adapter;
  
  private String queryText;
  
  private String lastQueryText;
  
  private Handler handler;
  
  private long lastQueryTime = 0L;
  
  private String sessionId;
  
  /**
   * Sends the current query only when it is 1 to 10 characters long, then records its text and
   * send time; search reads both to skip repeat queries and to throttle.
   */
  private Runnable searchRunnable = new Runnable() {
      public final void run() {
        // search replaces empty or over-long input with "", so nothing is sent for it.
        if (TextUtils.isEmpty(QuickReplyHelper.this.queryText) || QuickReplyHelper.this.queryText.length() > 10)
          return; 
        TextMessage textMessage = new TextMessage();
        textMessage.setTime(UnicornManager.getInstance().getSessionTime(QuickReplyHelper.this.sessionId));
        textMessage.setContent(QuickReplyHelper.this.queryText);
        MessageSender.send(textMessage, QuickReplyHelper.this.sessionId, false);
        QuickReplyHelper.this.lastQueryText = QuickReplyHelper.this.queryText;
        QuickReplyHelper.this.lastQueryTime = System.currentTimeMillis();
      }
    };
  
  public final void bind(Context context, View view, String sessionId, final OnReplySelectedListener listener) {
    this.sessionId = sessionId;
    this.listView = (ListView)view.findViewById(R.id.ysf_quick_reply_list_view);
    this.adapter = new BaseListAdapter<>(context, this.replies, new ClassHolderProvider(QuickReplyViewHolder.class));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            if (listener != null) {
              QuickReplyAttachment.Item reply = QuickReplyHelper.this.adapter.getItem(position);
              if (reply != null) {
                listener.onReplySelected(reply);
                // Recording the chosen text means a search for that same text posts no new query
                // while the list still has items.
                QuickReplyHelper.this.lastQueryText = reply.getText();
              } 
            } 
          }
        });
    this.handler = HandlerUtil.getHandler(context);
  }
  
  private void filterReplies(String text) {
    if (TextUtils.isEmpty(text)) {
      this.replies.clear();
    } else {
      for (Iterator<QuickReplyAttachment.Item> iterator = this.replies.iterator(); iterator.hasNext(); ) {
        QuickReplyAttachment.Item reply = iterator.next();
        // Keeps only replies that contain the text without equalling it. For text "hi", "hi there"
        // stays while "hi" and "hello" go. Removed items come back only through setReplies.
        if (!reply.getText().contains(text) || reply.getText().equals(text))
          iterator.remove(); 
      } 
    } 
    this.adapter.notifyDataSetChanged();
    this.listView.setVisibility((this.replies.size() == 0) ? View.GONE : View.VISIBLE);
  }
  
  public final void search(String text) {
    QuickReplySetting setting = UnicornManager.getInstance().getQuickReplySetting(this.sessionId);
    if (setting != null && setting.isEnabled()) {
      if (TextUtils.isEmpty(text)) {
        text = "";
      } else if (text.length() > 10) {
        text = "";
      } 
      // A new query is scheduled when the text changed or when no replies are shown.
      if (!text.equals(this.lastQueryText) || this.replies.size() == 0) {
        this.handler.removeCallbacks(this.searchRunnable);
        // Example: interval 2 s gives 2000 ms. With 500 ms elapsed the delay is min(1500, 2000) =
        // 1500 ms. With 3000 ms elapsed, -1000 is raised to 50 ms.
        long elapsed = System.currentTimeMillis() - this.lastQueryTime;
        long interval = (long)(setting.getInterval() * 1000.0F);
        // wait out the rest of the interval, but at least 50 ms
        long delay = Math.max(Math.min(interval - elapsed, interval), 50L);
        this.handler.postDelayed(this.searchRunnable, delay);
      } 
      this.queryText = text;
      // QuickReplyViewHolder reads this tag to highlight the match in each row.
      this.adapter.setTag(text);
      filterReplies(this.queryText);
      return;
    } 
    // A missing or disabled setting empties the list but leaves its visibility as it was.
    if (this.replies != null && this.replies.size() > 0) {
      this.replies.clear();
      this.adapter.notifyDataSetChanged();
    } 
  }
  
  public final void setReplies(List<QuickReplyAttachment.Item> replies) {
    this.replies.clear();
    this.replies.addAll(replies);
    // Before any search queryText is null, which counts as empty, so the new replies are cleared.
    filterReplies(this.queryText);
  }
  
  public static interface OnReplySelectedListener {
    void onReplySelected(QuickReplyAttachment.Item reply);
  }
}
