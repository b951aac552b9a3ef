// Stand-in for the unserved Qiyu customer-service SDK: a chat row that names its content layout and may go without a bubble.
package com.qiyukf.nim.uikit.session.viewholder;

import android.view.View;

public abstract class MessageViewHolderBase extends MsgViewHolderBase {
    protected View headerView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected abstract void bindContent();

    protected boolean showsBubble() {
        return true;
    }

    protected boolean hasBubble() {
        return true;
    }

    protected int getPaddingTop() {
        return contentContainer.getPaddingTop();
    }

    protected int getPaddingBottom() {
        return contentContainer.getPaddingBottom();
    }

    @Override
    protected final int getContentResId() {
        return getLayoutId();
    }

    @Override
    protected final void inflateContentView() {
        headerView = timeText;
        initViews();
    }

    @Override
    protected final void bindContentView() {
        contentContainer.setVisibility(showsBubble() ? View.VISIBLE : View.GONE);
        if (!hasBubble()) {
            contentContainer.setBackground(null);
        }
        contentContainer.setPadding(contentContainer.getPaddingLeft(), getPaddingTop(),
                contentContainer.getPaddingRight(), getPaddingBottom());
    }
}
