/*
 * A bottom-styled dialog that lists ListItemBean items by name in a vertical RecyclerView and
 * reports which item was tapped. The constructor sets the layout, the adapter and the cancel
 * button at once, so items can be set before the dialog is shown. setItems replaces the adapter's
 * list and notifies it. Each row stores its position as a tag when it is bound, and the row's
 * click handler reads that tag back to fetch the item, calls the listener, then may dismiss. The
 * two show methods adjust window gravity, and one of them also the width, before showing.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectListDialog<T extends ListItemBean> extends Dialog {

    private RecyclerView recyclerView;
    private TextView cancelView;

    /**
     * An inner class, so its rows can reach itemClickListener, dismissOnItemClick and dismiss on
     * this dialog.
     */
    private MyAdapter adapter;
    private boolean dismissOnItemClick = true;
    private OnItemClickListener itemClickListener;
    private Context context;

    public SelectListDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // The content is set in the constructor rather than in onCreate, so the findViewById calls
        // below work at once.
        setContentView(R.layout.platform_dialog_list_select);
        this.context = context;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter(context);
        recyclerView.setAdapter(adapter);
        cancelView = (TextView) findViewById(R.id.text_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The width matches the parent and the height wraps the list; showFullWidthAtBottom later
        // replaces the width with a pixel value.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showFullWidthAtBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Overrides the MATCH_PARENT width with the pixel value returned by
        // DisplayUtils.getScreenWidth(context).
        windowParams.width = DisplayUtils.getScreenWidth(context);
        window.setAttributes(windowParams);
        show();
    }

    public SelectListDialog<T>.MyAdapter getAdapter() {
        return adapter;
    }

    public void showAtBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Only the gravity changes; the width stays as set in the constructor.
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        show();
    }


    public void setDismissOnItemClick(boolean dismissOnItemClick) {
        this.dismissOnItemClick = dismissOnItemClick;
    }

    public void setItems(List<T> items) {
        // replaceAll clears first, so null empties the list; the notify call is needed because the
        // adapter does not notify itself.
        adapter.replaceAll(items);
        adapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener<T extends ListItemBean> {
        public void onItemClick(T item, int position);
    }

    public class MyAdapter extends AbstractBaseRecycleViewAdapter<T> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            ListItemBean bean = getItem(position);
            mHolder.nameView.setText(bean.getName());
            // The position is stored under the name view's id as the tag key and read back on
            // click; it is set on every bind, so a recycled row reports its new position.
            mHolder.itemView.setTag(R.id.text_item_name, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_ attributes on the item's root are not applied, and
            // RecyclerView gives the row its own layout params.
            View itemView = LayoutInflater.from(context).inflate(R.layout.platform_dialog_item_select, null);
            return new ItemViewHolder(itemView);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.text_item_name);
                // One listener per holder, set when the holder is created; it reads the position
                // tag at click time instead of keeping a position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.text_item_name);

                        if (itemClickListener != null) {
                            // The listener runs before the optional dismiss, so it sees the dialog
                            // still showing.
                            itemClickListener.onItemClick(getItem(position), position);
                        }

                        if (dismissOnItemClick) {
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


}
