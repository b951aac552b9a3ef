/*
 * Builds the content of a message dialog from a layout the caller chooses. The Builder only stores
 * what its setters get; createView then inflates the layout into a new CommonDialogView and fills
 * whichever of the known views the layout has. Views the layout lacks are skipped, and a value
 * left unset hides its view. build sets that content on the dialog given to the builder, and show
 * also shows it; setCancelable alone acts on the dialog at once rather than at build time.
 */
package com.zaltenex.ghost.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.R;
import com.zaltenex.ghost.widget.span.MyClickableSpan;

/**
 * The content of a message dialog, laid out by the layout given to the builder: a title, an icon,
 * a message and up to two buttons, found by the ids ghost_dialog_title, ghost_dialog_icon,
 * ghost_dialog_message, ghost_dialog_positive and ghost_dialog_negative (a layout leaves out what
 * it does not show). A button closes the dialog after its listener.
 */
public class CommonDialogView extends FrameLayout {

    /**
     * Private, so only the Builder makes one.
     */
    private CommonDialogView(Context context) {
        super(context);
    }

    /**
     * Wraps the one dialog it was given: build sets content on that dialog, and each button it
     * makes closes that same dialog.
     */
    public static class Builder {
        private final Dialog dialog;
        /**
         * Inflated by createView, so set it before then.
         */
        private int layoutId;
        private CharSequence title;
        /**
         * Zero means no icon, and createView then hides the icon view instead of setting an image.
         */
        private int iconId;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean spanEnabled;
        private MyClickableSpan.OnClickListener onSpanClickListener;

        public Builder(Dialog dialog) {
            this.dialog = dialog;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Makes the web addresses in the message links (see setOnSpanClickListener). */
        public Builder setSpanEnabled(boolean enabled) {
            spanEnabled = enabled;
            return this;
        }

        public Builder setOnSpanClickListener(MyClickableSpan.OnClickListener listener) {
            onSpanClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** The content alone, for a dialog the caller sets it in. */
        public CommonDialogView createView() {
            // Each call inflates a fresh view, so calling build twice replaces the dialog's
            // content with a new copy.
            CommonDialogView view = new CommonDialogView(dialog.getContext());
            // Attached to the new view at once, so the layout's root takes its size rules from
            // this FrameLayout and the findViewById calls below search it.
            LayoutInflater.from(dialog.getContext()).inflate(layoutId, view, true);
            TextView titleView = view.findViewById(R.id.ghost_dialog_title);
            if (titleView != null) {
                titleView.setText(title);
                // A null title hides the title view, but an empty title still shows it.
                titleView.setVisibility(title == null ? GONE : VISIBLE);
            }
            ImageView iconView = view.findViewById(R.id.ghost_dialog_icon);
            if (iconView != null) {
                if (iconId != 0) {
                    iconView.setImageResource(iconId);
                }
                iconView.setVisibility(iconId == 0 ? GONE : VISIBLE);
            }
            TextView messageView = view.findViewById(R.id.ghost_dialog_message);
            if (messageView != null) {
                if (spanEnabled) {
                    // linkify passes a null message through, so the view then shows no text; the
                    // link movement method is what passes touches on to the link spans.
                    messageView.setText(MyClickableSpan.linkify(message, onSpanClickListener));
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    messageView.setText(message);
                }
            }
            bindButton(view.findViewById(R.id.ghost_dialog_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bindButton(view.findViewById(R.id.ghost_dialog_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return view;
        }

        private void bindButton(View button, CharSequence text, final DialogInterface.OnClickListener listener,
                                final int which) {
            if (button == null) {
                return;
            }
            // A button without text is hidden even if it has a listener, while a button with text
            // but no listener still shows and just closes the dialog.
            if (text == null) {
                button.setVisibility(GONE);
                return;
            }
            // Only a TextView-based button gets the text; any other view keeps its own look and
            // only gets the click.
            if (button instanceof TextView) {
                ((TextView) button).setText(text);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE and
                        // runs before the dismiss, so it needs no dismiss of its own.
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }

        /** The dialog with this content. */
        public Dialog build() {
            dialog.setContentView(createView());
            return dialog;
        }

        /**
         * Calls build first, so the content is made at show time from the values set so far.
         */
        public Dialog show() {
            Dialog d = build();
            d.show();
            return d;
        }
    }
}
