/*
 * A fragment that lists discussion messages in a RecyclerView through DiscussListAdapter, with a
 * teacher-only checkbox, a read-only input field and a plus button. Taps do not edit text here.
 * They post bus events that open the portrait text input with the current draft or toggle the
 * control bar, and the presenter later pushes the text back through setInputMessage. showView and
 * hideView run their own fragment transactions. setGlideManager and setPresenter must be called
 * before onCreateView, which builds the adapter from the glide manager and attaches to the
 * presenter last.
 */
package com.zaltenex.liveclass.module.discuss.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.discuss.widget.DiscussListAdapter;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.zaltenex.liveclass.service.chat.UserChatInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class DiscussView extends Fragment
    implements View.OnClickListener, DiscussContract.View {

  private RequestManager glideManager;
  private DiscussContract.Presenter presenter;

  private RecyclerView recyclerView;
  private DiscussListAdapter adapter;
  private LinearLayoutManager layoutManager;
  private CheckBox onlyTeacherBox;
  private TextView inputView;
  private ImageView plusButton;

  public void setGlideManager(RequestManager glideManager) {
    this.glideManager = glideManager;
  }

  @Override
  public void setPresenter(DiscussContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    android.view.View view = inflater.inflate(R.layout.lc_p_fragment_discuss, container, false);

    this.recyclerView = (RecyclerView) view.findViewById(R.id.lc_p_discuss_recyclerview);
    // Vertical and not reversed, so the newest item is at the bottom and the scroll calls target
    // the last position.
    this.layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
    this.recyclerView.setLayoutManager(layoutManager);
    this.adapter = new DiscussListAdapter(this.glideManager);
    this.recyclerView.setAdapter(this.adapter);


    this.onlyTeacherBox = (CheckBox) view.findViewById(R.id.lc_p_discuss_only_teacher);
    this.onlyTeacherBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onlyTeacherCheckChanged(buttonView, isChecked);
      }

      // One change updates both the presenter's stored flag and the adapter's filtering. The
      // setChecked in resetMessages comes back through here only when the state actually changes.
      public void onlyTeacherCheckChanged(CompoundButton checkBox, boolean checked) {
        VdsAgent.onCheckedChanged(this, checkBox, checked);
        presenter.setTeacherOnly(checked);
        adapter.setFilterMode(checked);
      }
    });

    this.inputView = (TextView) view.findViewById(R.id.lc_p_discuss_input_msg);
    this.inputView.setClickable(true);
    this.inputView.setOnClickListener(this);

    this.plusButton = (ImageView) view.findViewById(R.id.lc_p_discuss_plus_with_guide);
    this.plusButton.setOnClickListener(this);

    // Attached last, because attachView calls resetMessages, which needs the adapter and the
    // checkbox set up above.
    presenter.attachView(this);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.presenter.detachView();
  }

  @Override
  public void showView() {
    // The visibility check skips needless transactions. commitAllowingStateLoss lets this run
    // after the activity saved its state, but that change is then lost on restore.
    if (!isVisible()) {
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.show(this);
      transaction.commitAllowingStateLoss();
    }
  }

  @Override
  public void hideView() {
    if (isVisible()) {
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.hide(this);
      transaction.commitAllowingStateLoss();
    }
  }

  @Override public void setMyUid(long uid) {
    adapter.setCurrentUserId(uid);
  }

  @Override
  public void appendSystemMessage(String message) {
    adapter.addInfoMessage(message);
    // Each appended line scrolls the list to the newest item.
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  @Override
  public void appendMessage(UserChatInfo message) {
    if (adapter.getItemCount() > 1) {
      int lastVisible = layoutManager.findLastVisibleItemPosition();
      int lastPosition = adapter.getItemCount() - 1;
    }
    adapter.addChatMessage(message);
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  @Override
  public void resetMessages(long myUid, boolean onlyTeacher, List<UserChatInfo> messages) {
    adapter.setCurrentUserId(myUid);
    onlyTeacherBox.setChecked(onlyTeacher);

    adapter.addHistoryMessages(messages);
    int itemCount = adapter.getItemCount();
    // No scroll is done for an empty list or one with a single item.
    if (itemCount > 1) {
      recyclerView.scrollToPosition(itemCount - 1);
    }
  }

  @Override public void setInputMessage(String message) {
    try {
      this.inputView.setText(message);
    } catch (Exception ex) {
      CLog.error("DiscussView", "setInputMessage with exception: " + ex.getMessage() + ", msg: " + message);
      this.inputView.setText("");
    }
  }

  @Override
  @Instrumented
  public void onClick(android.view.View view) {
    VdsAgent.onClick(this, view);
    int id = view.getId();
    if (id == R.id.lc_p_discuss_input_msg) {
      onInputClicked(view);
    } else if (id == R.id.lc_p_discuss_plus_with_guide) {
      onPlusClicked(view);
    }
  }

  private void onInputClicked(final android.view.View clickedView) {
    // The current field text goes out as the draft with page Discuss. The presenter's close filter
    // matches that page, so the reply comes back to this page.
    RxBus.getDefault().post(new OpenPortraitTextInputEvent(PortraitPage.Discuss, inputView.getText().toString()));
  }

  private void onPlusClicked(final android.view.View clickedView) {
    // The event carries no data; whoever handles it decides how to toggle the control bar.
    RxBus.getDefault().post(new SwitchControlBarVisibleEvent());
  }

  @Override
  public void destroy() {
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this,hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
  }
}
