/*
 * Popup window that lists users and reports which one was tapped. The constructor builds the
 * content view and a RecyclerView backed by UserListAdapter. The adapter's item clicks come back
 * here by position, and the matching User is passed to the OnUserClickListener.
 */
package com.zaltenex.liveclass.module.consultation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.widget.PopupWindowExt;
import com.zaltenex.ghost.widget.WrapLinearLayoutManager;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.R;

import java.util.List;

public class UserListPopup extends PopupWindowExt implements BaseAdapter.OnItemClickListener {

    private UserListAdapter adapter;

    public interface OnUserClickListener {
        void onUserClick(User user);
    }

    private OnUserClickListener clickListener;
    private RecyclerView recyclerView;

    public UserListPopup(Context context, int layoutId, int itemLayoutId) {
        // Inflated without a parent, so explicit WRAP_CONTENT params are set for the popup to size
        // to its content.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.lc_popup_im_user_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));

        adapter = new UserListAdapter();
        adapter.setLayoutId(itemLayoutId);
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the adapter's data; ConsultationView calls this before each show.
     */
    public void setUsers(List<User> userList) {
        adapter.setData(userList);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param position The position that has been clicked.
     * @param view The view that was clicked.
     */
    @Override public void onItemClick(int position, View view) {
        // Without a listener, taps are ignored; otherwise the position is resolved against the
        // adapter's current data.
        if (clickListener != null) {
            User user = adapter.getItem(position);
            clickListener.onUserClick(user);
        }
    }
}
