/*
 * Turns incoming chat messages into colored scrolling danmaku on the attached view, and shows or
 * hides the danmaku layer when an OnDanmakuEnableChangedEvent arrives on the bus. The constructor
 * registers a chat listener with the ChatService and subscribes to the bus until the presenter
 * lifecycle ends. Both paths act only while a view is attached through attachView. destroy
 * unregisters the listener.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.danmaku.message.OnDanmakuEnableChangedEvent;
import com.zaltenex.liveclass.service.chat.ChatListener;
import com.zaltenex.liveclass.service.chat.ChatListenerImpl;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.chat.UserChatInfo;

import rx.functions.Action1;

/**
 * - 显示聊天弹幕
 */
public class DanmakuPresenter extends RxPresenter implements DanmakuContract.Presenter {
  private ChatService chatService;
  private ChatListener chatListener;
  private DanmakuContract.View view;

  public DanmakuPresenter(ChatService chatService) {
    this.chatService = chatService;
    // Registered right away, so messages can arrive before any view is attached; showChatDanmaku
    // drops those.
    this.chatListener = new ChatListenerImpl() {
      @Override public void onMessageReceived(UserChatInfo message) {
        showChatDanmaku(message);
      }
    };
    this.chatService.addListener(chatListener);
    // The subscription ends once the presenter's lifecycle observable emits.
    RxBus
        .getDefault()
        .toObservable(OnDanmakuEnableChangedEvent.class)
        .takeUntil(getLifecycle())
        .subscribe(
            new Action1<OnDanmakuEnableChangedEvent>() {
              @Override public void call(OnDanmakuEnableChangedEvent event) {
                handleEvent(event);
              }

              public void handleEvent(OnDanmakuEnableChangedEvent event) {
                // Events that come while no view is attached are discarded, not replayed on
                // attach.
                if (view != null) {
                  view.setDanmakuVisible(event.isEnabled());
                }
              }
            });
  }

  @Override public void attachView(DanmakuContract.View view) {
    this.view = view;
  }

  @Override public void detachView() {
    this.view = null;
  }

  @Override public void destroy() {
    super.destroy();

    // Without this the service would keep calling into a destroyed presenter.
    this.chatService.removeListener(this.chatListener);
    this.chatListener = null;
  }

  /**
   * 把聊天消息作为弹幕显示
   * @param message 消息
   */
  private void showChatDanmaku(UserChatInfo message) {
    // Four ARGB colors chosen by roleIndex: indexes 0 to 2 are the random picks, index 3 is the
    // fixed one.
    int[] textColor = {0xffef7438, 0xff2f8ff0, 0xff31b066, 0xffffffff};
    if (view == null) return;
    if (message == null) return;
    // Messages whose pub message has msgType 2 are not shown at all.
    if (message.getPubMsg() != null && message.getPubMsg().msgType == 2) {
      return;
    }
    int roleIndex = 0;
    // "".equals is null-safe: an empty role picks (int)(Math.random()*3), which is 0 to 2 because
    // random is below 1 (0.7 gives 2.1, so 2); a null or any other role picks 3.
    if ("".equals(message.getRole())) {
      //这里只是个随机数
      roleIndex = (int)(Math.random()*3);
    } else {
      roleIndex = 3;
    }

    // Nick and text are joined directly, because the empty string adds nothing between them.
    view.sendDanmaku(message.getNick() + "" + message.getText()
        ,textColor[roleIndex]);
  }
}
