/*
 * Shows a category selection as a clickable list. When the app options set categoryDialogStyle
 * above 0, it also pops the same options up as a CategoryDialog while the selection is open and
 * unanswered. Both the dialog, through SelectionCallback, and an item click end in
 * markSelectionAnswered. That method marks the attachment answered, saves the message and requests
 * staff from the session manager with the picked option.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.view.Gravity;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.model.SelectionOption;
import com.qiyukf.unicorn.protocol.attach.notification.SelectionAttachment;
import com.qiyukf.unicorn.widget.dialog.CategoryDialog;

import java.util.List;

public class SelectionViewHolder extends ClickableListHolder {
    @Override
    protected void bindContent() {
        super.bindContent();
        IMMessage message = this.message;
        YSFOptions options = UnicornManager.getOptions();
        // A style of 0 or less disables the dialog, so only the list is shown.
        if (options.categoryDialogStyle <= 0) {
            return;
        }
        SelectionAttachment attachment = (SelectionAttachment) message.getAttachment();
        // An unselectable or already answered selection gets no dialog, so rebinding an answered
        // bubble does not pop it up again.
        if (!attachment.isSelectable() || attachment.isAnswered()) {
            return;
        }
        List<SelectionOption> ops = attachment.getOptions();
        String[] items = new String[ops.size()];
        for (int i = 0; i < ops.size(); i++) {
            items[i] = ops.get(i).text;
        }
        // Style 1 centres the dialog; any other positive style docks it at the bottom.
        int gravity = options.categoryDialogStyle == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        CategoryDialog dialog = new CategoryDialog(context, gravity);
        dialog.setTitle(attachment.getTitle());
        dialog.setItems(items);
        dialog.setListener(new SelectionCallback(this, message, ops));
        dialog.show();

        // The attachment is marked shown and the message saved after the dialog opens.
        attachment.markShown();
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
    }

    static void markSelectionAnswered(IMMessage message, SelectionOption selectedItem) {
        SelectionAttachment attachment = (SelectionAttachment) message.getAttachment();
        // For an unselectable attachment the pick is ignored, with no status change and no staff
        // request.
        if (!attachment.isSelectable()) {
            return;
        }
        attachment.markAnswered();

        // 处理完成更新message
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);

        // A null option sends code 0; otherwise the option's own code goes with the staff request.
        UnicornManager.getSessionManager().requestStaff(message.getSessionId(), true, selectedItem, selectedItem == null ? 0 : selectedItem.code);
    }

    @Override
    protected final boolean isItemClickable() {
        SelectionAttachment attachment = (SelectionAttachment) message.getAttachment();
        return attachment.isSelectable();
    }

    @Override
    protected final void bindItemText(TextView itemView, Object itemData) {
        SelectionOption selectionItem = (SelectionOption) itemData;
        itemView.setText(selectionItem.text);
    }

    @Override
    protected final String getHeaderText() {
        SelectionAttachment attachment = (SelectionAttachment) message.getAttachment();
        return attachment.getTitle();
    }

    @Override
    protected final String getFooterText() {
        return null;
    }

    @Override
    protected final List<SelectionOption> getItems() {
        return ((SelectionAttachment) message.getAttachment()).getOptions();
    }

    @Override
    protected final void onItemClicked(Object itemData) {
        SelectionOption option = (SelectionOption) itemData;
        markSelectionAnswered(message, option);
    }
}
