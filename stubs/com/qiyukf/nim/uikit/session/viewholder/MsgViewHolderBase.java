// Stand-in for the unserved Qiyu customer-service SDK: a chat row (time label and a bubble on the sender's side).
package com.qiyukf.nim.uikit.session.viewholder;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.nim.uikit.session.module.messagelist.MessageAdapter;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public abstract class MsgViewHolderBase extends BaseViewHolder {
    public IMMessage message;
    protected FrameLayout contentContainer;
    protected TextView timeText;
    private LinearLayout body;

    /** The bubble's own layout. */
    protected int getContentResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getHorizontalPadding() {
        return contentContainer.getPaddingLeft();
    }

    protected int getVerticalPadding() {
        return contentContainer.getPaddingTop();
    }

    /** What a row can reach of its chat screen: the screen itself, and no connection to retry here. */
    public interface ConnectionListener {
        void onRetryConnect();
    }

    public final class Container {
        public ServiceMessageActivity getProxy() {
            return (ServiceMessageActivity) context;
        }

        public ConnectionListener getConnectionListener() {
            return null;
        }
    }

    protected Container getContainer() {
        return new Container();
    }

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    @Override
    protected int getLayoutResId() {
        return R.layout.ysf_message_item;
    }

    @Override
    public void findViews() {
        timeText = findView(R.id.ysf_message_item_time);
        body = findView(R.id.ysf_message_item_body);
        contentContainer = findView(R.id.ysf_message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        contentContainer.setPadding(getHorizontalPadding(), getVerticalPadding(), getHorizontalPadding(), getVerticalPadding());
        inflateContentView();
    }

    @Override
    public void refresh(Object item) {
        message = (IMMessage) item;
        boolean timeShown = ((MessageAdapter) getAdapter()).isTimeShown(message);
        timeText.setVisibility(timeShown ? View.VISIBLE : View.GONE);
        timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        body.setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(isReceivedMessage() ? leftBackground() : rightBackground());
        bindContentView();
        bindContent();
    }

    /** What a row binds besides its bubble. */
    protected void bindContent() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected int leftBackground() {
        return R.drawable.ysf_msg_back_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.ysf_msg_blue_back_rigth_selector;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }
}
