/*
 * CommonDialog is an Android dialog with a title, a message, an optional custom view and up to
 * three buttons: left, middle and right. Setters store each value in a field. setupView runs once
 * from onCreate, after the layout is inflated. It hides every part whose text is empty or whose
 * view is null, and it wires each shown button to dismiss the dialog and then call its listener.
 * Builder gathers settings in CommonDialogParams, and create copies them into a new dialog before
 * it is shown. Builder.show also reports the shown dialog to the VdsAgent tracker.
 */
package com.sylera.user.entity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlanex.android.sso.R;

public class CommonDialog extends Dialog {

    /**
     * Bound by setupView, so these stay null until onCreate has run.
     */
    protected Button mLeftBtn;
    protected Button mRightBtn;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private LinearLayout mContentPanel;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mLeftText;
    private CharSequence mRightText;
    private CharSequence mMiddleText;
    private View mLeftDivider;
    private View mRightDivider;
    private View mLineDivider;

    private Button mMiddleBtn;
    private OnButtonClickListener mLeftButtonClickListener;
    private OnButtonClickListener mRightButtonClickListener;
    private OnButtonClickListener mMiddleButtonClickListener;
    private FrameLayout mCustomPanel;
    private FrameLayout mCustomView;
    private View mView;

    /**
     * Passed as which to OnButtonClickListener so one listener can tell the three buttons apart.
     */
    public static final int WHICH_BUTTON_LEFT = 1;
    public static final int WHICH_BUTTON_MIDDLE = 2;
    public static final int WHICH_BUTTON_RIGHT = 3;

    /**
     * Called after the dialog has already been dismissed, with the dialog and the WHICH_BUTTON
     * constant of the tapped button.
     */
    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, int which);
    }

    public CommonDialog(Context context) {
        // Applies the common_dialog style to every instance.
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_common_dialog);
        // Must follow setContentView, because setupView looks up its views in the inflated layout.
        setupView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart comes after onCreate, so mLeftBtn is already bound here.
        mLeftBtn.requestFocus();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // Before onCreate the view is null, so the title is only stored for setupView. After
        // onCreate the text is updated at once, but a view hidden for an empty title stays hidden.
        if (mTitleTv != null) {
            mTitleTv.setText(mTitle);
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageTv != null) {
            mMessageTv.setText(mMessage);
        }
    }

    public void setView(View view) {
        // Read only in setupView, so the view must be set before the first show; later calls do
        // not change a dialog that is already built.
        mView = view;
    }

    public void setLeftBtnText(CharSequence text) {
        mLeftText = text;
        if (mLeftBtn != null) {
            mLeftBtn.setText(mLeftText);
        }
    }

    public void setRightBtnText(CharSequence text) {
        mRightText = text;
        if (mRightBtn != null) {
            mRightBtn.setText(text);
        }
    }

    public void setMiddleText(CharSequence text) {
        mMiddleText = text;
        if (mMiddleBtn != null) {
            mMiddleBtn.setText(text);
        }
    }

    public void setLeftButtonClickListener(OnButtonClickListener listener) {
        // Listeners are read when a button is clicked, so they can be set or replaced before or
        // after the dialog is shown.
        mLeftButtonClickListener = listener;
    }

    public void setRightButtonClickListener(OnButtonClickListener listener) {
        mRightButtonClickListener = listener;
    }

    public void setMiddleButtonClickListener(OnButtonClickListener listener) {
        mMiddleButtonClickListener = listener;
    }

    private void setupView() {
        mTitleTv = (TextView) findViewById(R.id.common_dialog_tv_title);
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(mTitle);
        }

        mMessageTv = (TextView) findViewById(R.id.common_dialog_tv_message);
        mContentPanel = (LinearLayout) findViewById(R.id.common_dialog_content_panel);
        // An empty message hides the whole content panel, not only the message text view.
        if (TextUtils.isEmpty(mMessage)) {
            mContentPanel.setVisibility(View.GONE);
        } else {
            mMessageTv.setText(mMessage);
        }

        mCustomPanel = (FrameLayout) findViewById(R.id.common_dialog_custom_panel);
        mCustomView = (FrameLayout) findViewById(R.id.common_dialog_custom);
        if (mView == null) {
            mCustomPanel.setVisibility(View.GONE);
        } else {
            // The custom view fills the custom frame in both width and height.
            mCustomView.addView(mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLineDivider = findViewById(R.id.common_dialog_divider);
        mLeftDivider = findViewById(R.id.common_divider_left);
        mRightDivider = findViewById(R.id.common_divider_right);

        mLeftBtn = (Button) findViewById(R.id.comment_dialog_left_button);
        mRightBtn = (Button) findViewById(R.id.comment_dialog_right_button);
        mMiddleBtn = (Button) findViewById(R.id.common_dialog_middle_button);
        // All three dividers start hidden, and each button branch turns on its own. For example,
        // with left and right texts and no middle text, the line and left dividers show and the
        // right divider stays gone.
        mLineDivider.setVisibility(View.GONE);
        mLeftDivider.setVisibility(View.GONE);
        mRightDivider.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mLeftText)) {
            mLeftBtn.setVisibility(View.GONE);
        } else {
            mLineDivider.setVisibility(View.VISIBLE);
            mLeftDivider.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftText);
            // The handler first reports the click to the agent, then dismisses the dialog, then
            // calls the listener. With a null listener the tap only closes the dialog.
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                    if (mLeftButtonClickListener != null) {
                        mLeftButtonClickListener.onClick(CommonDialog.this, WHICH_BUTTON_LEFT);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(mMiddleText)) {
            mMiddleBtn.setVisibility(View.GONE);
        } else {
            // The middle button is the only one that turns on the right divider; the right button
            // shows only the line divider.
            mRightDivider.setVisibility(View.VISIBLE);
            mLineDivider.setVisibility(View.VISIBLE);
            mMiddleBtn.setText(mMiddleText);
            mMiddleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                    if (mMiddleButtonClickListener != null) {
                        mMiddleButtonClickListener.onClick(CommonDialog.this, WHICH_BUTTON_MIDDLE);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(mRightText)) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mLineDivider.setVisibility(View.VISIBLE);
            mRightBtn.setText(mRightText);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                    if (mRightButtonClickListener != null) {
                        mRightButtonClickListener.onClick(CommonDialog.this, WHICH_BUTTON_RIGHT);
                    }
                }
            });
        }
        // The bottom panel is hidden only when the left, middle and right texts are all empty. A dialog
        // with only a middle button keeps the panel.
        if (TextUtils.isEmpty(mLeftText) && TextUtils.isEmpty(mRightText)
                && TextUtils.isEmpty(mMiddleText)) {
            findViewById(R.id.common_dialog_bottom_panel).setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the Builder's settings until create copies them into a new dialog through apply.
     */
    public static class CommonDialogParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public boolean mHtmlMessageable;
        public View mCustomView;
        public CharSequence mLeftBtnText;
        public CharSequence mRightBtnText;
        public CharSequence mMiddleBtnText;
        public final Context mContext;
        public boolean mCancelable;
        public boolean mCanceledOnTouchOutside;

        public CommonDialogParams(Context context) {
            mContext = context;
        }
        public OnButtonClickListener mLeftButtonClickListener;
        public OnButtonClickListener mRightButtonClickListener;
        public OnButtonClickListener mMiddleButtonClickListener;

        /**
         * Only non-null values are pushed, so the dialog keeps its defaults for anything unset.
         * Each listener is passed only together with its button text, so a listener given with a
         * null text is dropped. Because the dialog is not yet created, these setters only fill its
         * fields for setupView.
         */
        public void apply(CommonDialog dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }

            if (mCustomView != null) {
                dialog.setView(mCustomView);
            }

            if (mLeftBtnText != null) {
                dialog.setLeftBtnText(mLeftBtnText);
                dialog.setLeftButtonClickListener(mLeftButtonClickListener);
            }

            if (mRightBtnText != null) {
                dialog.setRightBtnText(mRightBtnText);
                dialog.setRightButtonClickListener(mRightButtonClickListener);
            }

            if (mMiddleBtnText != null) {
                dialog.setMiddleText(mMiddleBtnText);
                dialog.setMiddleButtonClickListener(mMiddleButtonClickListener);
            }
        }
    }

    public static class Builder {
        /**
         * The single params object that every Builder setter writes into and that create reads.
         */
        private final CommonDialogParams P;

        public Builder(Context context) {
            P = new CommonDialogParams(context);
        }

        public Builder setTitle(int titleId) {
            // The resource id is resolved to text through the context at the time of the call, not
            // when the dialog is built.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessage(CharSequence message, boolean htmlMessageable) {
            P.mMessage = message;
            P.mHtmlMessageable = htmlMessageable;
            return this;
        }

        public Builder setView(View view) {
            P.mCustomView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            P.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setLeftButton(int textId, OnButtonClickListener listener) {
            // The text is resolved from the context now, and the listener is stored alongside it,
            // so apply sets both together.
            P.mLeftBtnText = P.mContext.getText(textId);
            P.mLeftButtonClickListener = listener;
            return this;
        }

        public Builder setLeftButton(CharSequence text, OnButtonClickListener listener) {
            P.mLeftBtnText = text;
            P.mLeftButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, OnButtonClickListener listener) {
            P.mRightBtnText = P.mContext.getText(textId);
            P.mRightButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, OnButtonClickListener listener) {
            P.mRightBtnText = text;
            P.mRightButtonClickListener = listener;
            return this;
        }

        public Builder setMiddleButton(int textId, OnButtonClickListener listener) {
            P.mMiddleBtnText = P.mContext.getText(textId);
            P.mMiddleButtonClickListener = listener;
            return this;
        }

        public Builder setMiddleButton(CharSequence text, OnButtonClickListener listener) {
            P.mMiddleBtnText = text;
            P.mMiddleButtonClickListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(P.mContext);
            P.apply(dialog);
            // mCancelable is false unless setCancelable(true) was called, so by default the back
            // key does not cancel the dialog. When it is true, a touch outside the dialog also
            // cancels it.
            dialog.setCancelable(P.mCancelable);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public CommonDialog show() {
            // The dialog is fully built and shown before the agent is told about it.
            CommonDialog dialog = create();
            dialog.show();
            // report the shown window to the tracking agent by its kind
            boolean handled = false;
            // The checks run in order, and handled skips the later ones, so each show gives the
            // agent at most one report.
            if (VdsAgent.isRightClass("com/sylera/user/entity/CommonDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
                handled = true;
            }
            if (!handled
                    && VdsAgent.isRightClass("com/sylera/user/entity/CommonDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/sylera/user/entity/CommonDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/sylera/user/entity/CommonDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            // Returns the dialog that is already on screen, so the caller can dismiss it or change
            // its texts later.
            return dialog;
        }
    }
}
