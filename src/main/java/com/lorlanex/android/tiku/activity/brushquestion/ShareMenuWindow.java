/*
 * Shows a bottom popup with a one-row grid of share targets, two or three depending on showMore,
 * and dims the host activity while it is open. A tap on an item dismisses the popup and passes
 * that item's view id to the listener as the share id. Touches outside, the back key, a tap on the
 * content background and the close button all dismiss it, and the dismiss listener restores full
 * window alpha.
 */
package com.lorlanex.android.tiku.activity.brushquestion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShareMenuWindow extends PopupWindow {
    /**
     * Parallel arrays indexed by grid position; the last entry of each is the optional more item,
     * which is dropped when showMore is false.
     */
    private static final String[] titles = {"微信好友", "朋友圈", "更多"};
    private static final int[] shareIds = {R.id.share_wechat, R.id.share_friend_circle, R.id.share_more};
    private static final int[] iconIds = {R.mipmap.share_wechat, R.mipmap.share_moments, R.mipmap.share_more};

    private boolean showMore = true;
    private Context context;
    private MenuAdapter adapter;
    private OnShareMenuSelectListener listener;
    private GridView gridView;

    public ShareMenuWindow(Context context, OnShareMenuSelectListener l) {
        // The context must be an Activity, because setWindowAlpha casts it to reach the window.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_share_window, null);
        setContentView(view);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ShareMenuWindowAnimationStyle);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Outside touches are consumed and close the popup; every other event passes on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                setFocusable(false);
            }
        });

        // showAt makes the popup focusable before showing, so the back key can reach this
        // listener.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        this.listener = l;
        adapter = new MenuAdapter();
        adapter.setShowMore(showMore);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Dismissal comes first, so the popup closes even when no listener is set.
                ShareMenuWindow.this.dismiss();
                if (ShareMenuWindow.this.listener == null) return;

                // The id comes from getItemId, the share view id at that position: position 1
                // sends R.id.share_friend_circle.
                ShareMenuWindow.this.listener.onMenuItemSelected((int) id);
            }
        });
        // One column per item keeps the targets in a single row; setShowMore recomputes this.
        gridView.setNumColumns(adapter.getCount());
        ImageButton buttonClose = (ImageButton) view.findViewById(R.id.btn_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Hiding the more item leaves two items and two columns.
     */
    public void setShowMore(boolean show) {
        showMore = show;
        if (adapter != null) {
            adapter.setShowMore(show);
            gridView.setNumColumns(adapter.getCount());
        }
    }

    public void showAt(View parent) {
        // Focusable is set before showAtLocation so it applies to this showing; dismiss clears it
        // again.
        setFocusable(true);
        // 0.5 dims the whole activity window until the dismiss listener sets it back to 1.0.
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (VdsAgent.isRightClass("com/android/tiku/architect/activity/brushquestion/ShareMenuWindow", "showAtLocation",
                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Changes the host activity's window, not the popup itself.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    /** The older screens implement onMenuItemSelected, the browser onShareMenuSelected; either is called. */
    public interface OnShareMenuSelectListener {
        default void onMenuItemSelected(int shareId) {
            onShareMenuSelected(shareId);
        }

        default void onShareMenuSelected(int shareId) {
        }
    }

    /**
     * Stored on each inflated row through its tag so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView label;
    }

    private static class MenuAdapter extends BaseAdapter {
        private boolean showMore = true;

        public void setShowMore(boolean show) {
            showMore = show;
        }

        @Override
        public int getCount() {
            // Example: with showMore false the count is 2, so only positions 0 and 1 are shown and
            // the more item at index 2 is never reached.
            return showMore ? titles.length : titles.length - 1;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both the share view id, so the item click handler can use the id
            // directly.
            return shareIds[position];
        }

        @Override
        public long getItemId(int position) {
            return shareIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with no parent; the holder takes its image and text ids from other
                // resource classes.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, null);

                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(com.lorlanex.android.sso.R.id.image);
                holder.label = (TextView) convertView.findViewById(android.support.v4.R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(titles[position]);
            holder.icon.setImageResource(iconIds[position]);

            return convertView;
        }
    }
}
