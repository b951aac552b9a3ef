/*
 * Edits one line of text in a modal that back presses and outside taps cannot cancel.
 * setTextAndHint records the starting text, and the submit button is enabled only while the
 * trimmed input is non-empty. Submit hands the trimmed text to the listener and closes the dialog.
 * Close either discards at once or, when the text differs from the start, asks for confirmation
 * first. Every cancel hides the soft keyboard.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qiyukf.basesdk.util.ui.KeyboardUtils;
import com.qiyukf.unicorn.R;

public final class InputDialog extends Dialog implements View.OnClickListener {

    private View closeView;
    private EditText editText;
    private Button submitButton;
    /**
     * Baseline for detecting edits. It stays null until setTextAndHint runs, so without that call
     * every close asks for confirmation.
     */
    private String originalText;

    private InputListener listener;

    public InputDialog(Context context) {
        super(context, R.style.ysf_dialog_default_style);

        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_input_evaluation, new LinearLayout(context), false);
        setContentView(view);
        setCancelable(false);

        closeView = view.findViewById(R.id.ysf_dialog_input_close);
        editText = view.findViewById(R.id.ysf_dialog_input_edit);
        submitButton = view.findViewById(R.id.ysf_dialog_input_submit);

        closeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        editText.addTextChangedListener(textWatcher);
    }

    public final InputDialog setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public final InputDialog setTextAndHint(String text, String hint) {
        if (text == null) {
            // Null becomes "" so the later equals check compares against a real string.
            text = "";
        }
        originalText = text;
        // setText fires the watcher, so the submit button state matches the preset text.
        editText.setText(text);
        editText.setHint(hint);
        // Puts the cursor after the preset text.
        editText.setSelection(editText.length());
        return this;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence ss, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence ss, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable ss) {
            // Whitespace-only input counts as empty, so "  " disables submit.
            submitButton.setEnabled(getInputText().length() > 0);
        }
    };

    private String getInputText() {
        return editText.getText().toString().trim();
    }

    @Override
    public final void cancel() {
        KeyboardUtils.hideKeyboard(editText);
        super.cancel();
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            // This dialog closes first; the confirm dialog then shows on its own and may reopen
            // it.
            cancel();

            if (!getInputText().equals(originalText)) {
                Dialogs.showConfirmDialog(getContext(), "确定放弃编辑吗？", false, new Dialogs.SelectListener() {
                    @Override
                    public final void onSelect(int which) {

                        // Index 0 is the confirm dialog's left button and means discard. Index 1
                        // reopens this dialog with the edited text still in the field.
                        if (which == 0 && listener != null) {
                            listener.onDiscard();
                        }
                        if (which == 1) {
                            show();
                        }

                    }
                });
            } else if (listener != null) {
                // Unchanged text is discarded without asking.
                listener.onDiscard();
            }

        } else if (v == submitButton && listener != null) {

            listener.onSubmit(getInputText());
            cancel();
        }
    }


    public interface InputListener {

        void onSubmit(String pText);

        void onDiscard();
    }

}
