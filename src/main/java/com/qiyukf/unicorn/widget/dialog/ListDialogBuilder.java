/*
 * Builds a list dialog in which each item is a tappable TextView with a divider above it, all in
 * one vertical container. setItems fills the container. show then hides the first divider when
 * there is no title or message, and gives every item a background for its position (top, middle,
 * bottom or single) so the rows form one block. show reads the title and message visibility when
 * it runs, so setTitle and setMessage must come before it. setItems must have run with at least
 * one item, because show uses the first divider.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.util.ui.ScreenUtils;
import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

final class ListDialogBuilder extends DialogBuilder<ListDialogBuilder> {

    /**
     * The divider above the first item; it is the only divider whose visibility depends on whether
     * a header is shown.
     */
    private View firstDivider;
    private LinearLayout container;

    public ListDialogBuilder(Context context) {
        super(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        dialog.contentView.removeAllViews();
        dialog.contentView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final ListDialogBuilder setItems(final CharSequence[] items) {
        container.removeAllViews();

        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Divider height is half a dp converted to pixels.
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(0.5f));


        for (int i = 0; i < items.length; ++i) {
            // The container's children end up alternating divider, item, divider, item.
            View dividerView = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, container, false);
            container.addView(dividerView, dividerParam);

            TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_dialog_content_item_list_item, container, false);
            itemView.setText(items[i]);
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    dialog.cancel();
                    if (listener != null) {
                        // An item whose text is exactly "取消" only closes the dialog and is not
                        // reported to the listener.
                        if ("取消".equals(items[index])) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        } else {
                            listener.onSelect(index);
                        }

                    }
                }
            });
            container.addView(itemView, itemParam);

            if (i == 0) {
                firstDivider = dividerView;
            }
        }
        return this;
    }

    private boolean hasTitleOrMessage() {
        // Visibility comes from the builder setters, which hide an empty title or message.
        return dialog.titleView.getVisibility() == View.VISIBLE || dialog.messageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void show() {
        firstDivider.setVisibility(hasTitleOrMessage() ? View.VISIBLE : View.GONE);

        // Picks the item views out of the alternating children; the dividers are filtered out by
        // type.
        List<TextView> itemList = new ArrayList<>(container.getChildCount());
        for (int i = 0; i < container.getChildCount(); ++i) {
            View childView = container.getChildAt(i);
            if (childView instanceof TextView) {
                itemList.add((TextView) childView);
            }
        }

        for (int i = 0; i < itemList.size(); ++i) {
            TextView textView = itemList.get(i);

            int listSize = itemList.size();
            int resId;
            // Three items with a message get middle, middle, bottom, and without a header they get
            // top, middle, bottom. One item gets single without a header and bottom with one.
            if (i == 0) {
                if (listSize == 1) {
                    if (!hasTitleOrMessage()) {
                        resId = R.drawable.ysf_dialog_item_single_selector;
                    } else {
                        resId = R.drawable.ysf_dialog_item_bottom_selector;
                    }
                } else {
                    if (hasTitleOrMessage()) {
                        resId = R.drawable.ysf_dialog_item_middle_selector;
                    } else {
                        resId = R.drawable.ysf_dialog_item_top_selector;
                    }
                }
            } else if (i == listSize - 1) {
                resId = R.drawable.ysf_dialog_item_bottom_selector;
            } else {
                resId = R.drawable.ysf_dialog_item_middle_selector;
            }

            textView.setBackgroundResource(resId);
        }

        super.show();
    }
}
