// Stand-in for the unserved Qiyu customer-service SDK: a row of a robot's message in the chat screen.
package com.qiyukf.unicorn.ui.messageitem;

import android.view.View;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public abstract class BaseMessageViewHolder extends BaseViewHolder {
    protected IMMessage message;

    protected abstract int getLayoutId();

    protected abstract void bindMessage();

    @Override
    protected final int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void refresh(Object item) {
        message = (IMMessage) item;
        bindMessage();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected ServiceMessageActivity getHost() {
        return (ServiceMessageActivity) context;
    }

    /** A robot action goes out as its label. */
    protected void sendBotAction(String target, String params, String label) {
        getHost().getService().sendMessage(MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.Ysf, label));
    }
}
