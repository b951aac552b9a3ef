/*
 * Maps the index picked in a selection dialog back to its SelectionOption and passes it to
 * SelectionViewHolder.markSelectionAnswered, the same path an item click in the bubble takes.
 */
package com.qiyukf.unicorn.ui.bubble;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.model.SelectionOption;
import com.qiyukf.unicorn.widget.dialog.Dialogs;

import java.util.List;

final class SelectionCallback implements Dialogs.SelectListener {
    final IMMessage message;
    final List options;

    SelectionCallback(SelectionViewHolder viewHolder, IMMessage message, List options) {
        this.message = message;
        this.options = options;
    }

    @Override
    public void onSelect(int index) {
        SelectionOption selected = (SelectionOption) options.get(index);
        SelectionViewHolder.markSelectionAnswered(message, selected);
    }
}
