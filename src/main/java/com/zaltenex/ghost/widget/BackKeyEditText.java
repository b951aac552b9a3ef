/*
 * Catches key events before the input method handles them and reports the back key's release to a
 * listener. The event is still passed on, so the keyboard closes as usual.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An edit text that tells when the back key is pressed while it has the keyboard (the key
 * that closes the keyboard, which the activity does not see).
 */
public class BackKeyEditText extends EditText {

    public interface Callback {
        void onBackKey();
    }

    private Callback callback;

    public BackKeyEditText(Context context) {
        super(context);
    }

    public BackKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP fires, so one press gives one callback. With no callback set, the event
        // goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onBackKey();
        }
        // The result of super is returned either way, so the callback never consumes the key.
        return super.onKeyPreIme(keyCode, event);
    }
}
