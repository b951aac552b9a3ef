/*
 * Declares the contract between ConsultationPresenter and its consultation page view. The
 * presenter pushes page visibility, IM state, the current conversation, draft text, multi-talk
 * state, message lists, status changes, upload progress and loaded history into the View. The view
 * can ask the presenter for the assistant list through getConversationUsers.
 */
package com.zaltenex.liveclass.module.consultation.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.Message;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.component.im.model.IMState;

import java.util.List;

public class ConsultationContract {

  public interface Presenter extends IPresenter<View> {
    List<User> getConversationUsers();
  }

  interface View extends IView<Presenter> {
    void showConsultationPage();

    void hideConsultationPage();

    void showConversationInfo(long assistantUid, String assistantUsername,
                              long userUid, String userNickName,
                              List<Message> messages);

    void setImState(IMState imState);

    void showEmptyConversation();

    void setMessages(List<Message> messages);

    void addMessage(Message message);

    void setDraft(String draft);

    void setMultiTalk(boolean enable);

    void updateMessageStatus(Message message);

    void updateUploadProgress(long reqSeq, int progress);

    void prependHistory(List<Message> messages);

    void hideLoading();
  }

}
