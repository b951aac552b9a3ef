// Stand-in for the unserved Qiyu customer-service SDK: the answer to "send this message again?" (1 = yes): it is kept again on this device as sent.
package com.qiyukf.nim.uikit.session.module.messagelist;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.widget.dialog.Dialogs;

final class MessageResendConfirmListener implements Dialogs.SelectListener {
    private final MessageMenuHelper.MenuAction menuAction;
    private final IMMessage message;

    MessageResendConfirmListener(MessageMenuHelper.MenuAction menuAction, IMMessage message) {
        this.menuAction = menuAction;
        this.message = message;
    }

    @Override
    public void onSelect(int index) {
        if (index == 1) {
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateMessage(message, true);
            menuAction.helper.adapter.notifyDataSetChanged();
        }
    }
}
