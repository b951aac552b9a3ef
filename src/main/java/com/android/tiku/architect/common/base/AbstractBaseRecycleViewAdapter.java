/*
 * Holds RecyclerView items in a list that getItemCount and getItem read. None of the change
 * methods notify the adapter, so after setData, addData, removeData or clearData the caller must
 * issue the matching notify call.
 */
package com.android.tiku.architect.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的RecycleViewAdapter
 */
public abstract class AbstractBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  protected ArrayList<T> datas = new ArrayList<T>();
  protected Context context;

  public AbstractBaseRecycleViewAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<T> datas) {
    this.datas.clear();
    if (datas != null) {
      this.datas.addAll(datas);
    }
  }

  public void addData(List<T> datas) {
    if (datas != null && datas.size() > 0) {
      this.datas.addAll(datas);
    }
  }

  public void removeData(T data) {
    if (data != null) {
      this.datas.remove(data);
    }
  }

  public void clearData() {
    datas.clear();
  }

  @Override
  public int getItemCount() {
    return datas.size();
  }

  /**
   * 获取pos位置的item
   *
   * @param pos 位置索引
   */
  public T getItem(int pos) {
    // An out-of-range position returns null instead of throwing.
    if (pos >= 0 && pos < datas.size()) {
      return datas.get(pos);
    }
    return null;
  }
}
