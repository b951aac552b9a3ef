/*
 * Builds a dialog whose vertical layout holds the title at index 0, the message at index 1, then
 * one centred row per item. setData rebuilds the rows. The listener is read at tap time, so it may
 * be set before or after setData.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.model.ListItemBean;

/**
 * A dialog of a title, a message and a column of choices (each item's name); a tap on a choice
 * hands the item and its row to the listener.
 */
public class CommonListDialog<T extends ListItemBean> extends Dialog {
    private final LinearLayout content;
    private final TextView titleView;
    private final TextView messageView;
    private OnItemClickListener<T> itemClickListener;

    public CommonListDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // These paddings, and the rows' paddings, are raw pixels, not dp.
        content.setPadding(48, 32, 48, 32);
        titleView = new TextView(context);
        messageView = new TextView(context);
        content.addView(titleView);
        content.addView(messageView);
        setContentView(content);
    }

    /**
     * Only the resource-id form reaches titleView; setTitle with a CharSequence goes to the
     * Dialog's own title.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setData(T[] items) {
        // Keeps the first two children and drops earlier rows, so repeated calls replace the rows
        // rather than append to them.
        content.removeViews(2, content.getChildCount() - 2);
        for (int i = 0; i < items.length; i++) {
            T item = items[i];
            // A per-row copy, because the lambda needs an effectively final value.
            int position = i;
            TextView row = new TextView(getContext());
            row.setText(item.getName());
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(item, position);
            });
            content.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showAtCenter() {
        getWindow().setGravity(Gravity.CENTER);
        show();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
