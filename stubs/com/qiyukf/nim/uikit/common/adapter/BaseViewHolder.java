// Stand-in for the unserved Qiyu customer-service SDK: one row of a BaseListAdapter.
package com.qiyukf.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder {
    public Context context;
    protected View view;
    private BaseListAdapter<?> adapter;

    protected abstract int getLayoutResId();

    protected abstract void findViews();

    public abstract void refresh(Object item);

    final View create(BaseListAdapter<?> adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
        view.setTag(this);
        findViews();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) view.findViewById(id);
    }

    public BaseListAdapter<?> getAdapter() {
        return adapter;
    }
}
