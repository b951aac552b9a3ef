// Stand-in for the unserved Qiyu customer-service SDK: a chat row (time label and a bubble on the sender's side).
package com.qiyukf.nim.uikit.session.viewholder;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.nim.uikit.session.module.messagelist.MessageAdapter;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;

public abstract class MsgViewHolderBase extends BaseViewHolder {
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected TextView timeText;
    private LinearLayout body;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    @Override
    protected int getLayoutResId() {
        return R.layout.ysf_message_item;
    }

    @Override
    public void findViews() {
        timeText = findView(R.id.ysf_message_item_time);
        body = findView(R.id.ysf_message_item_body);
        contentContainer = findView(R.id.ysf_message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
    }

    @Override
    public void refresh(Object item) {
        message = (IMMessage) item;
        boolean timeShown = ((MessageAdapter) getAdapter()).isTimeShown(message);
        timeText.setVisibility(timeShown ? View.VISIBLE : View.GONE);
        timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        body.setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(isReceivedMessage() ? leftBackground() : rightBackground());
        bindContentView();
        bindContent();
    }

    /** What a row binds besides its bubble. */
    protected void bindContent() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected int leftBackground() {
        return R.drawable.ysf_msg_back_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.ysf_msg_blue_back_rigth_selector;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }
}
