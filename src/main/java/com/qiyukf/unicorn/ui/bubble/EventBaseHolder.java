/*
 * Provides a base bubble for event messages: it picks the bubble background and inflates a shared
 * layout holding a title, an action button and a divider, which subclasses fill in.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.helper.TextLinkTouchListener;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.UnicornManager;

/**
 * Fields are protected so subclasses can fill them once inflateContentView has run.
 */
public abstract class EventBaseHolder extends MsgViewHolderBase {
    protected TextView titleText;
    protected Button actionButton;
    protected LinearLayout dividerLine;

    /**
     * Defers to the base class; the background actually shown is set in bindContentView.
     */
    @Override
    protected int leftBackground() {
        return super.leftBackground();
    }

    @Override
    protected int rightBackground() {
        return super.rightBackground();
    }

    /**
     * Received messages use the left resource and sent ones the right. A customization value is
     * used only when positive, otherwise the default selector.
     */
    @Override
    protected void bindContentView() {
        int backgroundRes;
        if (isReceivedMessage()) {
            UICustomization uICustomization = UnicornManager.getOptions().uiCustomization;
            if (uICustomization == null || uICustomization.msgItemBackgroundLeft <= 0) {
                backgroundRes = R.drawable.ysf_msg_back_left_selector;
            } else {
                backgroundRes = uICustomization.msgItemBackgroundLeft;
            }
        } else {
            UICustomization uICustomization = UnicornManager.getOptions().uiCustomization;
            if (uICustomization == null || uICustomization.msgItemBackgroundRight <= 0) {
                backgroundRes = R.drawable.ysf_msg_blue_back_rigth_selector;
            } else {
                backgroundRes = uICustomization.msgItemBackgroundRight;
            }
        }
        this.contentContainer.setBackgroundResource(backgroundRes);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_msg_holder_event_base;
    }

    @Override
    protected void inflateContentView() {
        this.titleText = (TextView) findViewById(R.id.ysf_tv_msg_event_base_title);
        this.actionButton = (Button) findViewById(R.id.ysf_btn_msg_event_base);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ysf_ll_msg_event_base_btn_parent);
        this.dividerLine = (LinearLayout) findViewById(R.id.ysf_divider_evaluation_event_line);
        // The title gets the shared TextLinkTouchListener instance for its touch handling.
        this.titleText.setOnTouchListener(TextLinkTouchListener.getInstance());
    }
}
