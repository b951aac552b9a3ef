/*
 * MVP contract for the discussion page. The View draws chat lines, system lines and the input text
 * and can show or hide itself, and the Presenter also takes the teacher-only toggle. View is
 * package-private, so only this package can implement it.
 */
package com.zaltenex.liveclass.module.discuss.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.service.chat.UserChatInfo;

import java.util.List;

public class DiscussContract {

  interface View extends IView<Presenter> {

    public void setMyUid(long uid);

    public void resetMessages(long myUid, boolean onlyTeacher, List<UserChatInfo> messages);

    public void appendMessage(UserChatInfo message);

    public void appendSystemMessage(String message);

    public void showView();

    public void setInputMessage(String message);

    public void hideView();
  }

  public interface Presenter extends IPresenter<View> {

    public void setTeacherOnly(boolean teacherOnly);
  }

}
