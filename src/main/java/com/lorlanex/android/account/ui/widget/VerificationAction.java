/*
 * A field that implements this holds one listener, which hears every text change and, separately,
 * the moment a code is complete.
 */
package com.lorlanex.android.account.ui.widget;

/**
 * What a verification-code field tells its screen.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /**
         * Receives the arguments of TextWatcher.onTextChanged as they are.
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** All the code's figures are typed. */
        void onInputCompleted(CharSequence code);
    }
}
