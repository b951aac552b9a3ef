/*
 * Full-screen dialog where the user types whiteboard text and picks one of three font sizes (10,
 * 14, 18), reporting to a Listener. The caller opens it with showWithText, which shows the dialog
 * (building its views on the first show) and then loads the given size and text. Every edit is
 * forwarded through onTextChange with the current size. The send button reports the edited text,
 * while the cancel button and the back key report the text the dialog was opened with, and every
 * dismissal hides the soft keyboard first.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板文字输入对话框
 *
 */

public class TextInputDialog extends Dialog
        implements TextWatcher, View.OnClickListener {
    /**
     * Each callback receives the font size selected at the moment of the call together with the
     * text.
     */
    public interface Listener {
        void onTextChange(int fontSize, String text);
        void onCancel(int fontSize, String text);
        void onSend(int fontSize, String text);
    }

    private EditText chatEditText;
    private ImageButton cancelButton;
    private ImageButton sendButton;
    /**
     * The three size views in layout order; each carries its size as an Integer tag, and the first
     * one is the fallback selection.
     */
    private List<View> fontSizeViews = new ArrayList<>();

    private Listener listener;
    /**
     * Selected size, kept in step with the highlighted view by selectFontSize.
     */
    private int fontSize;
    /**
     * Text given when the dialog was last shown; edits never update it, so cancel reports this
     * value rather than what was typed.
     */
    private String text;

    public TextInputDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CLog.i("LC:TID", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_text_input);
        Window window = getWindow();
        // Fills the screen so the layout decides where the input sits; with ADJUST_RESIZE the
        // window shrinks above the soft keyboard, which STATE_VISIBLE opens on show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        sendButton = (ImageButton) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        chatEditText = (EditText) findViewById(R.id.chat_edit_text);
        chatEditText.setHint("请输入");
        chatEditText.addTextChangedListener(this);

        int[] fontSizeViewIds = {R.id.lc_wbc_font_size_1,
                R.id.lc_wbc_font_size_2, R.id.lc_wbc_font_size_3};
        // Sizes pair with the view ids by index, so both arrays must keep the same length and
        // order.
        int[] fontSizes = {10, 14, 18};
        for (int i = 0; i < fontSizeViewIds.length; ++i) {
            int resId = fontSizeViewIds[i];
            View view = findViewById(resId);
            view.setClickable(true);
            view.setOnClickListener(this);
            // The tag is read back as the size by onClick and selectFontSize, which cast it to
            // int.
            view.setTag(fontSizes[i]);
            fontSizeViews.add(view);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Cleared after the base show so a plain show() cancels with empty text; showWithText
        // overwrites it afterwards.
        this.text = "";
    }

    public void showWithText(int fontSize, String text) {
        // Must come first: the first show runs onCreate, which finds chatEditText and the size
        // views used below.
        show();
        // 埋点统计：记录弹窗展示
        boolean handled = false;
        // Each check asks the analytics agent whether this show belongs to the named class and
        // reports it through the matching method; once handled is true the remaining checks are
        // skipped.
        if (VdsAgent.isRightClass("com/edu24ol/liveclass/module/whiteboardcontrol/widget/TextInputDialog", "show",
                "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/module/whiteboardcontrol/widget/TextInputDialog",
                "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/module/whiteboardcontrol/widget/TextInputDialog",
                "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/module/whiteboardcontrol/widget/TextInputDialog",
                "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
        // selectFontSize overwrites this when the size is not one of the three offered.
        this.fontSize = fontSize;
        selectFontSize(fontSize);
        this.text = text;
        // setText fires afterTextChanged, so the listener gets onTextChange with the initial text
        // straight away.
        chatEditText.setText(text);
    }

    @Override
    public void dismiss() {
        // Runs before the base dismiss, while the focused view still has a window token for the
        // input manager.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            cancelInput();
        } else if (i == R.id.btn_send) {
            sendInput();
        } else if (i == R.id.lc_wbc_font_size_1 || i == R.id.lc_wbc_font_size_2 || i == R.id.lc_wbc_font_size_3) {
            // Tags are boxed Integers set in onCreate, so the cast unboxes the size.
            selectFontSize((int) v.getTag());
        }
    }

    @Override
    public void onBackPressed() {
        // The base handler cancels the dialog, which goes through the dismiss override and hides
        // the keyboard before onCancel is reported.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel(fontSize, text);
        }
    }

    private void cancelInput() {
        dismiss();
        if (listener != null) {
            listener.onCancel(fontSize, text);
        }
    }

    private void sendInput() {
        // The field is read after dismiss and still holds the typed text, which is what onSend
        // reports.
        dismiss();
        if (listener != null) {
            String text = chatEditText.getText().toString();
            listener.onSend(fontSize, text);
        }
    }

    /**
     * Highlights the view whose tag equals the size and clears the others. An unknown size falls
     * back to the first view: selectFontSize(12) matches none of 10, 14 and 18, so the first view
     * is highlighted and fontSize becomes 10.
     */
    private void selectFontSize(int fontSize) {
        boolean selected = false;
        for (View v : fontSizeViews) {
            int fs = (int) v.getTag();
            if (fs == fontSize) {
                v.setSelected(true);
                selected = true;
            } else {
                v.setSelected(false);
            }
        }
        if (selected) {
            this.fontSize = fontSize;
        } else {
            View v = fontSizeViews.get(0);
            v.setSelected(true);
            this.fontSize = (int) v.getTag();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every change, including the programmatic setText in showWithText, and uses the
        // size selected at that moment.
        if (listener != null) {
            listener.onTextChange(fontSize, s.toString());
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Returns quietly when there is no input service, no focused view, or the focused view is
        // no longer attached to a window.
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        View view = getCurrentFocus();
        if (view == null || view.getWindowToken() == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
