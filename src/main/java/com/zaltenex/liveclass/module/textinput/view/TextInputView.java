/*
 * Shows a full-screen dialog for typing text on a portrait page. One dialog is reused across
 * calls, and when it closes it posts an OnTextInputCloseEvent on the RxBus carrying the page and
 * the current text. Calls run in this order: setPresenter attaches this view, then the presenter
 * calls showTextInput, which builds the dialog the first time, shows it and reports it to the
 * GrowingIO agent, then sets the page and the text. Tapping the top area or pressing back in the
 * edit field closes it with Cancel. Tapping send with non-empty text closes it with Confirm.
 * destroy tears the dialog down.
 */
package com.zaltenex.liveclass.module.textinput.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.BackKeyEditText;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextInputView implements TextInputContract.View {
    private Context context;
    private TextInputContract.Presenter presenter;
    /**
     * Built lazily by the first showTextInput and reused after that. destroy sets it back to null.
     */
    private TextInputDialog dialog;

    public TextInputView(Context context) {
        this.context = context;
    }

    /**
     * The view is attached right away, so the presenter may call showTextInput as soon as this
     * returns.
     */
    public void setPresenter(TextInputContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Needs setPresenter to have run first, because presenter is dereferenced here.
        presenter.detachView();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Undoes the addOnLayoutChangeListener call made in the dialog constructor.
            dialog.detachLayoutListener();
            dialog = null;
        }
        context = null;
    }

    @Override
    public void showTextInput(PortraitPage page, String inputText) {
        // On a second call the same dialog is shown again. Its old text stays until setInputText
        // below overwrites it.
        if (dialog == null) {
            dialog = new TextInputDialog(context);
        }
        // show window
        TextInputDialog shownDialog = dialog;
        shownDialog.show();
        // let the GrowingIO agent track the shown window
        boolean tracked = false;
        // The tracked flag makes these checks mutually exclusive, so at most one agent call runs
        // for each show.
        if (VdsAgent.isRightClass("com/zaltenex/liveclass/module/textinput/view/TextInputView$TextInputDialog", "show",
                "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/textinput/view/TextInputView$TextInputDialog",
                "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/textinput/view/TextInputView$TextInputDialog",
                "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/textinput/view/TextInputView$TextInputDialog",
                "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) shownDialog);
        }
        // The page is set on every call, so close reports the page from the most recent
        // showTextInput.
        dialog.setPage(page);
        // show text on edit
        dialog.setInputText(inputText);
    }

    /**
     * Static nested, so it holds no reference to the outer view. Results go out over the RxBus,
     * not through a callback.
     */
    private static class TextInputDialog extends Dialog implements View.OnClickListener, View.OnLayoutChangeListener {
        private BackKeyEditText editText;
        private View sendButton;
        private View rootView;

        private PortraitPage page;

        public TextInputDialog(Context context) {
            super(context, R.style.lc_portrait_text_input_dialog);
            setContentView(R.layout.lc_p_fragment_text_input);
            // The window fills the screen. The soft keyboard is shown on open, and the content
            // resizes to make room for it.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The area above the input acts as a tap-outside region: clicking it closes the dialog
            // as a cancel.
            View topView = findViewById(R.id.lc_p_text_input_top);
            topView.setClickable(true);
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    close(true);
                }
            });

            sendButton = findViewById(R.id.lc_p_text_input_send);
            sendButton.setClickable(true);
            sendButton.setOnClickListener(this);

            editText = (BackKeyEditText) findViewById(R.id.lc_p_text_input_edit);
            // A back key reported by the edit field also closes as a cancel, so that path posts a
            // close event too.
            editText.setCallback(new BackKeyEditText.Callback() {
                @Override
                public void onBackKey() {
                    close(true);
                }
            });

            rootView = findViewById(R.id.lc_p_text_input_root);
            rootView.addOnLayoutChangeListener(this);

        }

        /**
         * Called from the outer destroy to pair with the listener added in the constructor.
         */
        public void detachLayoutListener() {
            rootView.removeOnLayoutChangeListener(this);
        }

        public void setPage(PortraitPage page) {
            this.page = page;
        }

        public void setInputText(String inputText) {
            editText.setText(inputText);
        }

        /**
         * Dismisses first, then posts. Both branches send the edit field's current text; only the
         * Reason differs.
         */
        private void close(boolean isCancel) {
            // close self
            dismiss();
            if (isCancel) {
                RxBus.getInstance().post(new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Cancel, editText.getText().toString()));
            } else {
                RxBus.getInstance().post(new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Confirm, editText.getText().toString()));
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With empty text the send tap does nothing and the dialog stays open, so Confirm is
            // never posted with empty text. Cancel can carry an empty string.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                close(false);
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }
    }
}
