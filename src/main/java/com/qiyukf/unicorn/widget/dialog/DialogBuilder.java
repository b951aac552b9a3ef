/*
 * Base of the fluent dialog builders. The constructor creates a BaseDialog holding a title, a
 * message and an empty content area, and subclasses fill that area with their own views. Setters
 * return the subclass type T so a chain keeps access to subclass methods. The listener is stored
 * here for subclasses to call when the user picks something.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

/**
 * T is the concrete builder; the unchecked casts in the setters rely on each subclass passing
 * itself as T.
 */
abstract class DialogBuilder<T extends DialogBuilder> {

    protected BaseDialog dialog;
    protected Context context;
    protected Dialogs.SelectListener listener;

    public DialogBuilder(Context context) {
        this.context = context;
        dialog = new BaseDialog(context);
    }

    public final T setTitle(CharSequence title) {
        // Null or empty text hides the title view instead of leaving a blank gap.
        dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialog.titleView.setText(title);
        return (T) this;
    }

    public final T setMessage(CharSequence message) {
        dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.messageView.setText(message);
        return (T) this;
    }

    public final T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public void show() {
        dialog.show();
    }

    public final T setListener(Dialogs.SelectListener listener) {
        this.listener = listener;
        return (T) this;
    }

    protected static final class BaseDialog extends Dialog {

        TextView titleView;
        TextView messageView;
        /**
         * Subclasses clear this area and refill it with their buttons or list.
         */
        ViewGroup contentView;

        public BaseDialog(Context context) {
            super(context, R.style.ysf_dialog_default_style);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_base, null);
            contentView = view.findViewById(R.id.ysf_dialog_content);
            titleView = view.findViewById(R.id.ysf_tv_dialog_title);
            messageView = view.findViewById(R.id.ysf_tv_dialog_message);
            setContentView(view);
        }
    }

}
