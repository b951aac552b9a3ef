/*
 * Wraps AlertDialog.Builder in a fluent builder whose setters pass straight through and return the
 * builder itself. show builds and displays the dialog in one step.
 */
package com.lorsato.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The library's message dialog: a message with a left (negative) and a right (positive) button.
 */
public class CommonDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * The int overloads take a string resource id, which AlertDialog.Builder resolves.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Setting the same side twice keeps the later text and listener, because both calls fill
         * the same button slot.
         */
        public Builder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
