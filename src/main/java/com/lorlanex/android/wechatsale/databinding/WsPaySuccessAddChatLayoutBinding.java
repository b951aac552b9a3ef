/*
 * Inflates one layout and looks up its nine views once, exposing them as public fields. Instances
 * are built only through inflate, and getRoot returns the inflated root.
 */
package com.lorlanex.android.wechatsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.wechatsale.R;

/** Binds the ws_pay_success_add_chat_layout layout: the paid message, the teacher's QR code and the add/copy/start buttons. */
public final class WsPaySuccessAddChatLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final TextView tvSuccessMessage, tvEnrollMsg, tvTitle, tvDescription, tvAddText, tvStartStudy;
    public final ImageView ivQrCode;
    public final View copyWechatButton, firstButton;

    private WsPaySuccessAddChatLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and nothing here checks for it, so
        // any field can be null if the layout changes.
        tvSuccessMessage = rootView.findViewById(R.id.tv_success_message);
        tvEnrollMsg = rootView.findViewById(R.id.tv_enroll_msg);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDescription = rootView.findViewById(R.id.tv_description);
        tvAddText = rootView.findViewById(R.id.tv_add_text);
        tvStartStudy = rootView.findViewById(R.id.tv_start_study);
        ivQrCode = rootView.findViewById(R.id.iv_qr_code);
        copyWechatButton = rootView.findViewById(R.id.copy_wechat_button);
        firstButton = rootView.findViewById(R.id.first_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WsPaySuccessAddChatLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root the parent's layout params without
        // attaching it. attachToParent then adds it once, and in that case parent must not be
        // null.
        View root = inflater.inflate(R.layout.ws_pay_success_add_chat_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WsPaySuccessAddChatLayoutBinding(root);
    }
}
