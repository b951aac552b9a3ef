/*
 * Shows a selectable list of category names as a centered card or as a full-width popup, chosen by
 * the gravity passed to the constructor. The constructor inflates the whole layout, so setTitle
 * and setItems may be called before show. onCreate then sizes and positions the window using the
 * same gravity. Tapping a row cancels the dialog and then reports the row's index to the listener,
 * which is read only at click time, so setListener may come before or after setItems. The close
 * view only cancels.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.R;

public final class CategoryDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for onCreate, which runs after the constructor and needs it to size the window.
     */
    private int gravity;
    private View titleLayout;
    private TextView titleView;
    private LinearLayout itemContainer;
    private View closeView;
    private Dialogs.SelectListener listener;

    public CategoryDialog(Context context, int gravity) {
        // Gravity.CENTER gets the default dialog style; any other gravity gets the popup style.
        super(context, gravity == Gravity.CENTER ? R.style.ysf_dialog_default_style : R.style.ysf_popup_dialog_style);

        this.gravity = gravity;

        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_category, null);
        if (gravity == Gravity.CENTER) {
            view.setBackgroundResource(R.drawable.ysf_dialog_bg);
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ysf_white));
        }

        titleLayout = view.findViewById(R.id.ysf_dialog_category_title_layout);
        closeView = view.findViewById(R.id.ysf_dialog_category_close);
        titleView = view.findViewById(R.id.ysf_dialog_category_title);
        itemContainer = view.findViewById(R.id.ysf_dialog_category_item_container);

        closeView.setOnClickListener(this);

        setContentView(view);
    }

    public final void setListener(Dialogs.SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Null hides the whole title bar; an empty string keeps the bar visible with no text.
        titleLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    public final void setItems(String[] items) {
        // Clears earlier rows so repeated calls replace the list instead of appending to it.
        itemContainer.removeAllViews();
        for (int i = 0; i < items.length; ++i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_category_item, itemContainer, false);
            TextView nameView = view.findViewById(R.id.ysf_dialog_category_item_name);
            View dividerView = view.findViewById(R.id.ysf_dialog_category_item_divider);

            nameView.setText(items[i]);
            // Only the last row hides its divider; with three items, rows 0 and 1 show one and row
            // 2 does not.
            dividerView.setVisibility(i == items.length - 1 ? View.GONE : View.VISIBLE);

            // Copied into a final local so each row's listener reports its own position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CategoryDialog.this.cancel();
                    if (listener != null) {
                        listener.onSelect(index);
                    }
                }
            });

            itemContainer.addView(view);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            cancel();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Centered dialogs use a fixed width resource; any other gravity spans the screen width,
        // so Gravity.BOTTOM gives a full-width sheet.
        layoutParams.width = gravity == Gravity.CENTER ? getContext().getResources().getDimensionPixelSize(R.dimen.ysf_dialog_width) : WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;

        getWindow().setAttributes(layoutParams);
    }
}
