/*
 * Turns a MsgInfo into a tips dialog with one, two or three buttons, one button for each entry of
 * its msgopt list. analyzeMsgInfo builds the message text with UserInfoUtils.getTipsMessage and
 * picks the dialogData overload that matches the option count. It wires each button to pass its
 * own option's url to the registered DialogWrapperClickListener. A list longer than three produces
 * no dialog and is handed back to the listener through onDefaultDialogHandler.
 */
package com.sylera.user.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorlanex.android.sso.R;

import java.util.List;

public class DialogWrapper {

    /**
     * Each constant equals the number of options, and so of buttons, handled by one switch case in
     * analyzeMsgInfo.
     */
    private static final int DIALOG_ONE = 1;
    private static final int DIALOG_TWO = 2;
    private static final int DIALOG_THREE = 3;


    private Context mContext;
    /**
     * This field is optional and is read when a click happens, not when the dialog is built, so a
     * listener set after show still gets the click. A null listener turns every callback into a
     * no-op.
     */
    private DialogWrapperClickListener mDialogWrapperClickListener;

    public void setDialogWrapperClickListener(DialogWrapperClickListener dialogWrapperClickListener) {
        mDialogWrapperClickListener = dialogWrapperClickListener;
    }

    public DialogWrapper(Context context) {
        mContext = context;
    }

    /**
     * msgInfo and its msgopt list must be non-null. An empty list shows nothing and notifies
     * nobody. With two options, for example, option 0 goes on the left button and option 1 on the
     * right.
     */
    public void analyzeMsgInfo(final MsgInfo msgInfo) {
        final List<MsgInfo.MsgOpt> listOpt = msgInfo.msgopt;
        int size = listOpt.size();
        if (size > 0) {
            // The message is built before the switch, so it is computed even when four or more
            // options skip the dialog and go to the default handler.
            SpannableStringBuilder message = UserInfoUtils.getTipsMessage(mContext, msgInfo);
            switch (size) {
                case DIALOG_ONE:
                    dialogData(
                            message, listOpt.get(0).opt,
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    // Each button has its own listener and ignores which. The url
                                    // is looked up in listOpt by the button's fixed index at click
                                    // time.
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            });
                    break;
                case DIALOG_TWO:
                    dialogData(
                            message,
                            listOpt.get(0).opt, listOpt.get(1).opt,
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            },
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(1).url);
                                }
                            });
                    break;
                case DIALOG_THREE:
                    dialogData(
                            message,
                            listOpt.get(0).opt, listOpt.get(1).opt, listOpt.get(2).opt,
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            },
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(1).url);
                                }
                            },
                            new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog, int which) {
                                    if (mDialogWrapperClickListener != null)
                                        mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(2).url);
                                }
                            });
                    break;
                // Four or more options build no dialog and leave the handling to the listener.
                default:
                    if (mDialogWrapperClickListener != null)
                        mDialogWrapperClickListener.onDefaultDialogHandler();
                    break;
            }
        }
    }

    /**
     * Two-button overload: the first option sits on the left button and the second on the right.
     * All overloads use the fixed tips title and setCancelable(false).
     */
    private void dialogData(SpannableStringBuilder message, String leftBtn, String righBtn, CommonDialog.OnButtonClickListener leftListener,
                            CommonDialog.OnButtonClickListener rightListener) {
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setLeftButton(leftBtn, leftListener)
                .setRightButton(righBtn, rightListener)
                .setCancelable(false)
                .show();
    }

    /**
     * One-button overload: only a left button is set, and it carries the single option.
     */
    private void dialogData(SpannableStringBuilder message,
                            String leftBtn,
                            CommonDialog.OnButtonClickListener leftListener) {
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setLeftButton(leftBtn, leftListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Three-button overload: options 0, 1 and 2 map to the left, middle and right buttons in that
     * order.
     */
    private void dialogData(SpannableStringBuilder message,
                            String leftBtn, String middleBtn, String rightBtn,
                            CommonDialog.OnButtonClickListener leftListener,
                            CommonDialog.OnButtonClickListener middleLis,
                            CommonDialog.OnButtonClickListener rightListener) {
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setLeftButton(leftBtn, leftListener)
                .setMiddleButton(middleBtn, middleLis)
                .setRightButton(rightBtn, rightListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Receives either the url of the option whose button was pressed or, when there were more than
     * three options, a call to onDefaultDialogHandler.
     */
    public interface DialogWrapperClickListener {
        void onDialogClickWithUrl(String url);

        void onDefaultDialogHandler();
    }
}
