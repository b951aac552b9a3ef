/*
 * Carries out the action behind one row of a message's long-press menu. The actions are: resend
 * after a confirm dialog, copy, switch between earphone and speaker playback, open a translation
 * page, or delete. The constructor captures the row labels, the five action labels and the
 * message. onSelect later checks the labels in the order resend, copy, audio mode, translate,
 * delete. Context, fragment, adapter, item lookup and tips all come from menuAction.helper, so
 * that helper must still hold its session when a row is picked.
 */
package com.qiyukf.nim.uikit.session.module.messagelist;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.qiyukf.basesdk.utils.system.ClipboardUtil;
import com.qiyukf.basesdk.utils.system.KeyboardUtil;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.preference.UnicornPreferences;
import com.qiyukf.unicorn.protocol.attach.CopyableAttachment;
import com.qiyukf.unicorn.ui.fragment.TranslateFragment;
import com.qiyukf.unicorn.widget.dialog.Dialogs;

/**
 * Handles a pick from the message long-press menu by comparing the picked label with each known
 * item label, so the order of items never matters.
 */
final class MessageMenuSelectListener implements Dialogs.SelectListener {
  final MessageMenuHelper.MenuAction menuAction;

  /**
   * Row labels in the order the dialog lists them; onSelect indexes this array by position. The
   * array is kept by reference, not copied.
   */
  final CharSequence[] items;

  /**
   * Each action label is matched with TextUtils.equals, which compares text, so a label passed as
   * null never matches a non-null row.
   */
  final CharSequence resendItem;

  final IMMessage message;

  final CharSequence copyItem;

  final CharSequence audioModeItem;

  final CharSequence translateItem;

  final CharSequence deleteItem;

  MessageMenuSelectListener(MessageMenuHelper.MenuAction menuAction, CharSequence[] items, CharSequence resendItem, IMMessage message, CharSequence copyItem, CharSequence audioModeItem, CharSequence translateItem, CharSequence deleteItem) {
    this.menuAction = menuAction;
    this.items = items;
    this.resendItem = resendItem;
    this.message = message;
    this.copyItem = copyItem;
    this.audioModeItem = audioModeItem;
    this.translateItem = translateItem;
    this.deleteItem = deleteItem;
  }
  
  /**
   * Every matching branch ends the method, so one pick runs at most one action. A row equal to
   * none of the labels does nothing.
   */
  @Override
  public final void onSelect(int position) {
    // Label equality decides the action; two items with equal text would both resolve to the first
    // matching branch.
    if (TextUtils.equals(this.items[position], this.resendItem)) {
      MessageMenuHelper.MenuAction menuAction = this.menuAction;
      IMMessage iMMessage = this.message;
      // A negative result from getItemIndex for this uuid ends the action without showing the
      // confirm dialog.
      if (menuAction.helper.getItemIndex(iMMessage.getUuid()) < 0)
        return; 
      // The resend itself waits for the confirm listener, which receives the same menuAction and
      // message.
      Dialogs.showConfirmDialog(menuAction.helper.session.context, menuAction.helper.session.context.getString(R.string.ysf_re_send_message), true, new MessageResendConfirmListener(menuAction, iMMessage));
      return;
    } 
    if (TextUtils.equals(this.items[position], this.copyItem)) {
      MessageMenuHelper.MenuAction menuAction = this.menuAction;
      // The message is assigned without a cast, so IMMessage is a UnicornMessage; its type and
      // attachment decide what text gets copied.
      UnicornMessage unicornMessage = this.message;
      // Plain text copies its content; other types copy only when their attachment supplies copy
      // text, and otherwise nothing is copied.
      if (unicornMessage.getMsgType() == MsgTypeEnum.text) {
        ClipboardUtil.copyText(menuAction.helper.session.context, unicornMessage.getContent());
        return;
      }
      if (unicornMessage.getAttachment() instanceof CopyableAttachment) {
        CopyableAttachment attachment = (CopyableAttachment)unicornMessage.getAttachment();
        ClipboardUtil.copyText(menuAction.helper.session.context, attachment.getCopyText(menuAction.helper.session.context));
      } 
      return;
    } 
    if (TextUtils.equals(this.items[position], this.audioModeItem)) {
      // Flips the stored earphone mode, then reads it back so the tip reflects the value actually
      // saved.
      UnicornPreferences.setEarphoneMode(!UnicornPreferences.isEarphoneMode());
      // Example: if the mode was speaker, it is now earphone and the earphone tip is shown; the
      // tip always names the mode now stored.
      int tipResId = UnicornPreferences.isEarphoneMode() ? R.string.ysf_audio_current_mode_is_earphone : R.string.ysf_audio_current_mode_is_speaker;
      this.menuAction.helper.showTip(tipResId);
      return;
    } 
    if (TextUtils.equals(this.items[position], this.translateItem)) {
      MessageMenuHelper.MenuAction menuAction = this.menuAction;
      IMMessage iMMessage = this.message;
      // Incoming audio whose attachment has not finished transferring cannot be translated, so the
      // user gets a toast instead.
      if (iMMessage.getDirect() == MsgDirectionEnum.In && iMMessage.getAttachStatus() != AttachStatusEnum.transferred) {
        ToastUtil.showToast(R.string.ysf_no_permission_audio_error);
        return;
      } 
      // Opening the translation counts as reading an unread incoming message, so the status is
      // saved before the fragment is shown.
      if (iMMessage.getStatus() != MsgStatusEnum.read && iMMessage.getDirect() == MsgDirectionEnum.In) {
        iMMessage.setStatus(MsgStatusEnum.read);
        // The status is set on the message object first, then written through MsgService so that
        // stored history matches it.
        NIMClient.getService(MsgService.class).updateIMMessageStatus(iMMessage, true);
      } 
      // The keyboard is hidden first so it does not stay up over the translation page.
      KeyboardUtil.hideKeyboard(menuAction.helper.session.context);
      // Adds the translate fragment over the activity content and puts it on the back stack, so
      // back returns to the chat.
      FragmentTransaction fragmentTransaction = menuAction.helper.session.fragment.getActivity().getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(android.R.id.content, TranslateFragment.newInstance(iMMessage));
      fragmentTransaction.addToBackStack(null);
      // commit() schedules the transaction rather than running it at once, so the page appears on
      // a later pass of the main thread.
      fragmentTransaction.commit();
      return;
    } 
    // Deletes from local history first, then drops the row from the adapter.
    if (TextUtils.equals(this.items[position], this.deleteItem)) {
      IMMessage iMMessage = this.message;
      NIMClient.getService(MsgService.class).deleteChattingHistory(iMMessage);
      this.menuAction.helper.adapter.removeMessage(iMMessage);
    } 
  }
}
