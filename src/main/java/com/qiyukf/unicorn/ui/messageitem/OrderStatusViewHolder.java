/*
 * Shows an order status message: a label, then a container holding a content text followed by one
 * button per action. A "url" action with a non-empty target goes to the app's message item click
 * listener. Any other action, including a "url" action with an empty target, passes its target,
 * params and label to sendBotAction.
 */
package com.qiyukf.unicorn.ui.messageitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.bot.receive.OrderStatusAttachment;

/**
 * 订单状态
 */
public class OrderStatusViewHolder extends BaseMessageViewHolder {

    private TextView label;
    private LinearLayout actionContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_order_status;
    }

    @Override
    protected void findViews() {
        label = (TextView) findViewById(R.id.ysf_tv_order_status_label);
        actionContainer = (LinearLayout) findViewById(R.id.ysf_order_status_action_container);
    }

    @Override
    protected final void bindMessage() {
        final OrderStatusAttachment attachment = (OrderStatusAttachment) message.getAttachment();
        label.setText(attachment.getLabel());
        // The container is cleared on each bind so a reused holder does not accumulate content
        // rows or buttons.
        actionContainer.removeAllViews();
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, actionContainer, false);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
        textView.setText(attachment.getContent());
        // The content text is always the container's first child, so buttons are stacked below it.
        actionContainer.addView(textView);

        for (final OrderStatusAttachment.Action action : attachment.getActions()) {
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, actionContainer, false);
            // A nonzero text color or background in UICustomization replaces the default blue text
            // and white-blue selector; zero or no customization keeps the defaults.
            UICustomization customization = UnicornManager.getOptions().uiCustomization;
            button.setTextColor(customization != null && customization.buttonTextColor != 0 ? customization.buttonTextColor : context.getResources().getColor(R.color.ysf_blue_5092e1));
            button.setBackgroundResource(customization != null && customization.buttonBackground != 0 ? customization.buttonBackground : R.drawable.ysf_btn_white_blue_bg_selector);
            button.setText(action.getLabel());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("url".equals(action.getType()) && !TextUtils.isEmpty(action.getTarget())) {
                        OnMessageItemClickListener clickListener = UnicornManager.getOptions().onMessageItemClickListener;
                        if (clickListener != null) {
                            clickListener.onURLClicked(context, action.getTarget());
                        }
                    } else {
                        OrderStatusViewHolder.this.sendBotAction(action.getTarget(), action.getParams(), action.getLabel());
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            // Each button gets a 10dp top margin, which spaces it from the content text and from
            // the button above.
            layoutParams.topMargin = ScreenUtils.dpToPx(10);
            actionContainer.addView(button, layoutParams);
        }
    }
}
