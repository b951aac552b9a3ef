/*
 * Drives the consultation chat page from IM and view-state events. The constructor registers an
 * IMService listener for upload progress and a set of RxBus subscriptions, each ended by
 * getLifecycle(). Most subscriptions hop to the main thread and reach the view only while one is
 * attached. attachView replays the current draft, IM state, conversation and page so a newly
 * attached view catches up. Entering the Consultation portrait page opens a conversation and
 * leaving it closes one. Selected pictures are compressed when large and sent in their picked
 * order.
 */
package com.zaltenex.liveclass.module.consultation.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.IMService;
import com.zaltenex.im.Message;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.im.message.CloseConversationEvent;
import com.zaltenex.liveclass.component.im.message.OnConversationUpdateEvent;
import com.zaltenex.liveclass.component.im.message.OnForceSwitchConversationEvent;
import com.zaltenex.liveclass.component.im.message.OnMessageStatusChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnMultiTalkChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnNewMessageEvent;
import com.zaltenex.liveclass.component.im.message.OnQueryHistoryMessageResultEvent;
import com.zaltenex.liveclass.component.im.message.OnStateChangedEvent;
import com.zaltenex.liveclass.component.im.message.OpenConversationEvent;
import com.zaltenex.liveclass.component.im.model.Conversation;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.im.model.SendMessageResult;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.consultation.message.OnPictureSelectedEvent;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConsultationPresenter extends RxPresenter implements ConsultationContract.Presenter {

  private ConsultationContract.View view;
  private Context context;
  private LiveClassLauncher launcher;
  private IMComponent imComponent;
  private IMService imService;
  private ViewStateComponent viewStateComponent;
  /**
   * Holds text from a text input that was closed without confirming; updateDraft shows it again.
   * It is reset to "" after a confirmed send.
   */
  private String draftText = "";
  private IMListener imListener;
  /**
   * Holds the ordered image paths of the batch being sent. sendPendingImages consumes it and then
   * resets it to null.
   */
  private String[] pendingImages;
  private Dialog processingDialog;

  /**
   * Stores the last progress percent reported for each message reqSeq, so the view is updated only
   * when the rounded value changes.
   */
  private Map<Long, Integer> progressMap = new HashMap<>();

  public ConsultationPresenter(Context context, LiveClassLauncher launcher, IMComponent imComponent, IMService imService,
                               ViewStateComponent viewStateComponent) {
    this.context = context;
    this.launcher = launcher;
    this.imComponent = imComponent;
    this.imService = imService;
    this.viewStateComponent = viewStateComponent;

    this.imListener = new IMListenerImpl() {
      @Override
      public void onMessageLoadProgress(Message message, long total, long offset) {
        // Percent stays 0 when offset or total is 0, which also avoids dividing by zero. Otherwise
        // it is rounded down to an even number: offset 37 of total 100 gives 37, then 36, so 36
        // and 37 cause only one update.
        int percent = 0;
        if (offset != 0 && total != 0) {
          percent = (int) (offset * 100f / total);
          // 取偶数百分比，减少界面刷新次数
          percent = percent / 2 * 2;
        }

        long reqSeq = message.getReqSeq();
        // A reqSeq not seen before compares against -1, so its first progress, even 0, always
        // reaches the view.
        int lastPercent = progressMap.containsKey(reqSeq) ? progressMap.get(reqSeq) : -1;
        if (percent != lastPercent) {
          progressMap.put(reqSeq, percent);
          if (view != null) {
            view.updateUploadProgress(reqSeq, percent);
          }
        }
      }
    };
    this.imService.addListener(this.imListener);

    // Built once here and reused for every compression. It is shown before a batch starts and
    // dismissed in the batch callback.
    processingDialog = new DialogExt(context, R.style.lc_dialog_fullscreen_dim);
    processingDialog.setContentView(R.layout.lc_dialog_processing);

    // Unlike the subscriptions below, this one has no observeOn, so onPageChanged runs on
    // whichever thread posts the event.
    RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
        .takeUntil(getLifecycle())
        .subscribe(new Action1<OnPortraitPageChangedEvent>() {
          @Override
          public void call(OnPortraitPageChangedEvent event) {
            onPageChanged(event.getPage());
          }
        });

    RxBus.getDefault().toObservable(OnTextInputCloseEvent.class)
        .takeUntil(getLifecycle())
        .filter(new Func1<OnTextInputCloseEvent, Boolean>() {
          @Override
          public Boolean call(OnTextInputCloseEvent event) {
            return event.getPage() == PortraitPage.Consultation;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnTextInputCloseEvent>() {
          @Override
          public void call(OnTextInputCloseEvent event) {
            // Confirm sends the text and adds it to the view only when the send reports success.
            // Any other close reason keeps the typed text as the draft. Both paths end by pushing
            // the draft to the view.
            if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm) {
              SendMessageResult result = imComponent.sendTextMessage(event.getText());
              if (view != null && result.getSuccess()) {
                view.addMessage(result.getMessage());
              }

              // 确认发送后清空草稿
              draftText = "";
            } else {
              draftText = event.getText();
            }

            updateDraft();
          }
        });

    RxBus.getDefault().toObservable(OnPictureSelectedEvent.class)
        .takeUntil(getLifecycle())
        .filter(new Func1<OnPictureSelectedEvent, Boolean>() {
          @Override
          public Boolean call(OnPictureSelectedEvent event) {
            return event.getPage() == PortraitPage.Consultation;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnPictureSelectedEvent>() {
          @Override
          public void call(OnPictureSelectedEvent event) {
            // Original-quality picks are compressed only above 4,800,000 bytes, with a target of
            // 2,000,000. Other picks use 500,000 for both the threshold and the target.
            long thresholdSize = event.isOriginal() ? 4800 * 1000 : 500 * 1000;
            long targetSize = event.isOriginal() ? 2000 * 1000 : 500 * 1000;
            compressAndSend(event.getPaths(), thresholdSize, targetSize);
          }
        });

    RxBus.getDefault().toObservable(OnStateChangedEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnStateChangedEvent>() {
          @Override
          public void call(OnStateChangedEvent event) {
            updateImState();
          }
        });

    RxBus.getDefault().toObservable(OnMultiTalkChangedEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnMultiTalkChangedEvent>() {
          @Override
          public void call(OnMultiTalkChangedEvent event) {
            if (view != null) {
              view.setMultiTalk(event.getMultiTalk());
            }
          }
        });

    RxBus.getDefault().toObservable(OnConversationUpdateEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnConversationUpdateEvent>() {
          @Override
          public void call(OnConversationUpdateEvent event) {
            updateConversation();
          }
        });

    RxBus.getDefault().toObservable(OnQueryHistoryMessageResultEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnQueryHistoryMessageResultEvent>() {
          @Override
          public void call(OnQueryHistoryMessageResultEvent event) {
            if (view != null) {
              // Loading is hidden whether the query succeeded or not, but history is prepended
              // only on success.
              view.hideLoading();
              if (event.getSuccess()) {
                view.prependHistory(event.getMessages());
              }
            }
          }
        });

    RxBus.getDefault().toObservable(OnNewMessageEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnNewMessageEvent>() {
          @Override
          public void call(OnNewMessageEvent event) {
            if (view != null) {
              view.setMessages(event.getMessages());
            }
          }
        });

    RxBus.getDefault().toObservable(OnMessageStatusChangedEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnMessageStatusChangedEvent>() {
          @Override
          public void call(OnMessageStatusChangedEvent event) {
            if (view != null) {
              view.updateMessageStatus(event.getMessage());
            }
          }
        });

    RxBus.getDefault().toObservable(OnForceSwitchConversationEvent.class)
            .takeUntil(getLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<OnForceSwitchConversationEvent>() {
              @Override
              public void call(OnForceSwitchConversationEvent event) {
                if (view != null) {
                  // A forced switch opens the given conversation only while a view is attached and
                  // the consultation page is current; otherwise the event is ignored.
                  boolean onPageConsultation = viewStateComponent.getPortraitPage() == PortraitPage.Consultation;
                  if (onPageConsultation) {
                    RxBus.getDefault().post(new OpenConversationEvent(event.getConversationId()));
                  }
                }
              }
            });
  }

  /**
   * The view is stored first so each update call below reaches it. onPageChanged runs last because
   * it may post open or close events, and by then the view already shows the current state.
   */
  @Override
  public void attachView(ConsultationContract.View view) {
    this.view = view;
    updateDraft();
    updateImState();
    updateConversation();
    onPageChanged(viewStateComponent.getPortraitPage());
  }

  private void updateDraft() {
    if (view != null) {
      view.setDraft(draftText);
    }
  }

  private void updateImState() {
    if (view != null) {
      IMState imState = imComponent.getState();
      view.setImState(imState);

      // Multi-talk is forced off whenever IM is not Enable, whatever the component reports.
      if (imState == IMState.Enable) {
        boolean multiTalk = imComponent.isMultiTalkEnabled();
        view.setMultiTalk(multiTalk);
      } else {
        view.setMultiTalk(false);
      }
    }
  }

  private void updateConversation() {
    if (view != null) {
      Conversation conversation = imComponent.getConversation();
      // A missing conversation, or one with no user, shows the empty state. Otherwise the
      // launcher's own uid and username fill the first pair, and the conversation user's uid and
      // nickname fill the second.
      if (conversation == null || conversation.getUser() == null) {
        view.showEmptyConversation();
      } else {
        User assistant = conversation.getUser();
        List<Message> messages = conversation.getMessages();
        view.showConversationInfo(launcher.getAppUid(), launcher.getAppUsername(),
            assistant.getUid(), assistant.getNickName(), messages);
      }
    }
  }

  private void onPageChanged(PortraitPage page) {
    if (view != null) {
      if (page == PortraitPage.Consultation) {
        view.showConsultationPage();
        openConversation();
      } else {
        view.hideConsultationPage();
        closeConversation();
      }
    }
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void destroy() {
    super.destroy();

    // Nulling the dialog also makes the null checks in compressAndSend and its callback skip it if
    // a batch finishes after destroy.
    if (this.processingDialog != null) {
      this.processingDialog.dismiss();
      this.processingDialog = null;
    }
    this.imService.removeListener(imListener);
  }

  public void openConversation() {
    // Posts an open request with id 0 only when IM is enabled and no conversation is open, so
    // repeated page changes do not reopen one.
    if (imComponent.getState() == IMState.Enable && imComponent.getConversation() == null) {
      RxBus.getDefault().post(new OpenConversationEvent(0));
    }
  }

  public void closeConversation() {
    // Mirrors openConversation: it closes only when IM is enabled and a conversation exists.
    if (imComponent.getState() == IMState.Enable && imComponent.getConversation() != null) {
      RxBus.getDefault().post(new CloseConversationEvent());
    }
  }

  @Override
  public List<User> getConversationUsers() {
    return imComponent.getAssistantList();
  }

  /**
   * Each selection keeps its own slots, so a batch still being compressed is filled and sent on
   * its own even if another starts before it ends.
   */
  private void compressAndSend(List<String> paths, long thresholdSize, long targetSize) {
    try {
      // 按原顺序为每张图片保留位置，压缩后的图片依次填入空位，保证图片按顺序发送

      final String[] images = new String[paths.size()];
      pendingImages = images;

      List<String> pathsToCompress = new ArrayList<>();
      // Fills each slot by index. A missing file gets "", so it is skipped on send. A file under
      // thresholdSize keeps its path. A larger file leaves its slot null and joins the compression
      // list. For example, [a small, b large, c missing, d large] gives [a, null, "", null] and
      // compresses [b, d].
      for (int i = 0; i < paths.size(); i++) {
        String path = paths.get(i);
        File file = new File(path);
        if (!file.exists()) {
          pendingImages[i] = "";
        } else if (file.length() < thresholdSize) {
          pendingImages[i] = path;
        } else {
          pathsToCompress.add(path);
        }
      }

      if (pathsToCompress.size() > 0) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Tiny's size option gets targetSize / 1000: 2000 for originals and 500 otherwise.
        options.size = targetSize / 1000;
        if (processingDialog != null) {
          Dialog shownDialog = processingDialog;
          shownDialog.show();
          if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(shownDialog);
          }
        }
        Tiny.getInstance().source(toArray(pathsToCompress)).batchAsFile().withOptions(options)
            .batchCompress(new FileBatchCallback() {
          @Override
          public void callback(boolean success, String[] outfile, Throwable t) {
            if (processingDialog != null) {
              processingDialog.dismiss();
            }
            if (success && outfile != null) {
              // Each output file takes the first slot that is still null, so outputs in input
              // order land where their sources were: [b', d'] turns [a, null, "", null] into [a,
              // b', "", d'].
              for (String string : outfile) {
                for (int i = 0; i < images.length; i++) {
                  String path = images[i];
                  if (path == null) {
                    images[i] = string;
                    break;
                  }
                }
              }
              // pendingImages is set to this batch's array again before sending. By now an earlier
              // send may have reset the field to null, or a later selection may have replaced it.
              pendingImages = images;
              sendPendingImages();
            } else {
              Toast toast = Toast.makeText(App.getContext(), "图片太大，发送失败", Toast.LENGTH_SHORT);
              toast.show();
              if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
              }
              CLog.error("ConsultationPresenter", "compress image fail: " + t.getMessage());
            }
          }
        });
      } else {
        // With nothing to compress, the slots set above already hold every path, so they are sent
        // at once on this thread.
        sendPendingImages();
      }
    } catch (Exception e) {
      // Any exception while preparing or sending is only logged and printed, not rethrown.
      CLog.error("ConsultationPresenter", "compress image fail: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Synchronized on the presenter, so two batches that finish together send one after the other.
   * Each non-empty slot is sent in index order and added to the view on success, and then the
   * field is cleared.
   */
  private synchronized void sendPendingImages() {
    if (pendingImages != null) {
      for (String path : pendingImages) {
        if (!TextUtils.isEmpty(path)) {
          SendMessageResult result = imComponent.sendImageMessage(path);
          if (view != null && result.getSuccess()) {
            view.addMessage(result.getMessage());
          }
        }
      }
      pendingImages = null;
    }
  }

  /**
   * Copies the list into an array in the same order, because Tiny's source call takes an array.
   */
  private String[] toArray(List<String> paths) {
    String[] strings = new String[paths.size()];
    for (int i = 0; i < paths.size(); i++) {
      strings[i] = paths.get(i);
    }
    return strings;
  }
}
