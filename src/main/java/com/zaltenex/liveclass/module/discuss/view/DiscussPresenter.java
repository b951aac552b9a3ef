/*
 * Drives the discussion page. It passes chat service callbacks and send results to the attached
 * view as system tips or chat lines, and shows or hides the view as the portrait page changes. It
 * also sends text confirmed in the text input after the sensitive-word filter has run on it. The
 * constructor does all the wiring: one chat listener and three RxBus subscriptions that end with
 * the presenter lifecycle. attachView replays chat history and the current page, every view call
 * is skipped while no view is attached, and destroy unregisters the chat listener.
 */
package com.zaltenex.liveclass.module.discuss.view;

import android.content.Context;
import android.util.Log;

import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.liveclass.component.myinfo.message.OnMyUidChangedEvent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.zaltenex.liveclass.service.chat.ChatListener;
import com.zaltenex.liveclass.service.chat.ChatListenerImpl;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.chat.UserChatInfo;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.yysdk.YYUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiscussPresenter extends RxPresenter implements DiscussContract.Presenter {
  private CourseService courseService;
  private ChatService chatService;
  private ChatListener chatListener;

  private ViewStateComponent viewStateComponent;
  private FilterComponent filterComponent;

  private DiscussContract.View view;
  /**
   * The latest draft text; it is kept while no view is attached and pushed to the view whenever it
   * changes.
   */
  private String inputMessage = "";
  /**
   * Kept here so that a view attached again gets the checkbox state back through resetMessages.
   */
  private boolean onlyTeacher = false;

  public DiscussPresenter(
      CourseService courseService,
      ChatService chatService,
      FilterComponent filterComponent,
      ViewStateComponent viewStateComponent
  ) {
    this.courseService = courseService;
    this.chatService = chatService;

    this.chatService = chatService;
    this.chatListener = new ChatListenerImpl() {
      @Override public void onAllTextEnabledChanged(boolean enabled) {
        showLocalizedTip(enabled ? R.string.lc_chat_not_limited : R.string.lc_chat_limited);
      }

      @Override public void onTextEnabledChanged(boolean enabled) {
        showLocalizedTip(enabled ? R.string.lc_chat_not_limited_me : R.string.lc_chat_limited_me);
      }

      @Override public void onTextTimeLimitChanged(int timeLimit) {
        // A tip is shown only when chat is open for everyone and for this user and the limit is
        // positive, so a limit change while muted shows nothing.
        if (chatService.isAllTextEnabled() && chatService.isTextEnabled() && timeLimit > 0) {
          showLocalizedTip(R.string.lc_chat_time_limited, timeLimit);
        }
      }

      @Override public void onTextLengthLimitChanged(int lengthLimit) {
        if (chatService.isAllTextEnabled() && chatService.isTextEnabled() && lengthLimit > 0) {
          showLocalizedTip(R.string.lc_chat_len_limited, lengthLimit);
        }
      }

      @Override public void onSendResult(int result) {
        // Result 0 is success and adds no line; any other code becomes a system line from YYUtils.
        if (result == 0) {
          return;
        }
        if (view != null) {
          String message = YYUtils.getSendResultMessage(result);
          view.appendSystemMessage(message);
        }
      }

      @Override public void onMessageReceived(UserChatInfo message) {
        if (view != null) {
          view.appendMessage(message);
        }
      }
    };
    this.chatService.addListener(chatListener);

    this.filterComponent = filterComponent;

    this.viewStateComponent = viewStateComponent;
    // This subscription has no observeOn, so it runs on the thread that posts the event; the next
    // two switch to the main thread.
    RxBus
        .getDefault()
        .toObservable(OnPortraitPageChangedEvent.class)
        .takeUntil(getLifecycle())
        .subscribe(
            new Action1<OnPortraitPageChangedEvent>() {
              @Override public void call(OnPortraitPageChangedEvent onPortraitPageChanged) {
                handleEvent(onPortraitPageChanged);
              }

              public void handleEvent(OnPortraitPageChangedEvent event) {
                onPortraitPageChanged(event.getPage());
              }
            });
    RxBus
        .getDefault()
        .toObservable(OnMyUidChangedEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<OnMyUidChangedEvent>() {
              @Override public void call(OnMyUidChangedEvent onUserIdEvent) {
                handleEvent(onUserIdEvent);
              }

              public void handleEvent(OnMyUidChangedEvent event) {
                if (view != null) {
                  view.setMyUid(event.getUid());
                }
              }
            });
    // Only close events for the Discuss page reach this presenter.
    RxBus
        .getDefault()
        .toObservable(OnTextInputCloseEvent.class)
        .takeUntil(getLifecycle())
        .filter(
            new Func1<OnTextInputCloseEvent, Boolean>() {
              @Override public Boolean call(OnTextInputCloseEvent onTextInputCloseEvent) {
                return isDiscussEvent(onTextInputCloseEvent);
              }

              public Boolean isDiscussEvent(OnTextInputCloseEvent event) {
                return event.getPage() == PortraitPage.Discuss;
              }
            })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<OnTextInputCloseEvent>() {
              @Override public void call(OnTextInputCloseEvent onTextInputCloseEvent) {
                handleEvent(onTextInputCloseEvent);
              }

              public void handleEvent(OnTextInputCloseEvent event) {
                // The text is stored and echoed for every close reason, so a draft survives a
                // cancel; only Confirm sends it.
                updateInputMessage(event.getText());
                if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm) {
                  // Filtering runs on the io scheduler and the result comes back on the main
                  // thread; takeUntil drops a result that arrives after the lifecycle ends.
                  filterComponent
                      .filterSensitiveWords(event.getText())
                      .subscribeOn(Schedulers.io())
                      .takeUntil(getLifecycle())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Subscriber<String>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                          // On a filter error the draft is kept, because the clearing in
                          // handleResult is never reached.
                          showMessage(e.getMessage());
                        }

                        @Override public void onNext(String s) {
                          handleResult(s);
                        }

                        public void handleResult(String filteredText) {
                          // Send codes map to tips: 0 adds nothing; 1, 2, 6 and 7 each show their
                          // own string; 3 and 4 also pass the effective time or length limit. Any
                          // other code, such as 5, is only logged.
                          int result = chatService.sendText(filteredText);
                          if (result == 0) {
                          } else if (result == 1) {
                            showLocalizedTip(R.string.lc_chat_limited);
                          } else if (result == 2) {
                            showLocalizedTip(R.string.lc_chat_limited_me);
                          } else if (result == 3) {
                            showLocalizedTip(
                                R.string.lc_chat_time_limited,
                                chatService.getEffectiveTimeLimit()
                            );
                          } else if (result == 4) {
                            showLocalizedTip(
                                R.string.lc_chat_len_limited,
                                chatService.getEffectiveLengthLimit()
                            );
                          } else if (result == 6) {
                            showLocalizedTip(R.string.lc_chat_url_limited);
                          } else if (result == 7) {
                            showLocalizedTip(R.string.lc_chat_repeat_limited);
                          } else {
                            Log.w("LC:DiscussPresenter", "send msg fail resp: " + result);
                          }
                          // The draft is cleared after every send result, including refused ones.
                          updateInputMessage("");
                        }
                      });
                }
              }
            });
  }

  @Override
  public void attachView(DiscussContract.View view) {
    this.view = view;
    // History is rebuilt with the current uid and teacher-only flag. The page check then hides a
    // view at once if it is created while another portrait page is active.
    this.view.resetMessages(
        this.courseService.getMyUid(),
        this.onlyTeacher,
        this.chatService.getChatHistory()
    );
    onPortraitPageChanged(this.viewStateComponent.getPortraitPage());
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void destroy() {
    super.destroy();
    this.chatService.removeListener(this.chatListener);
  }

  @Override
  public void setTeacherOnly(boolean teacherOnly) {
    // Only stored; the view filters its own list when its checkbox changes.
    this.onlyTeacher = teacherOnly;
  }

  /**
   * args fill the resource's format placeholders, for example R.string.lc_chat_time_limited with a
   * limit of 10. Without a view or an app context the tip is dropped.
   */
  private void showLocalizedTip(final int resId, Object... args) {
    if (view == null) {
      return;
    }
    Context context = App.getContext();
    if (context == null) {
      return;
    }
    String message = context.getString(resId, args);
    view.appendSystemMessage(message);
  }

  private void showMessage(String message) {
    if (view != null) {
      view.appendSystemMessage(message);
    }
  }

  private void updateInputMessage(String message) {
    this.inputMessage = message;
    if (view != null) {
      view.setInputMessage(inputMessage);
    }
  }

  /**
   * Called from the bus subscription and from attachView, so a new view matches the current page.
   */
  private void onPortraitPageChanged(PortraitPage page) {
    if (view == null) {
      return;
    }
    if (page == PortraitPage.Discuss) {
      view.showView();
    } else {
      view.hideView();
    }
  }


}
