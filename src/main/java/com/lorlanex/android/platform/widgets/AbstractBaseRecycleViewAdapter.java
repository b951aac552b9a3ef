/*
 * Keeps the rows in a protected ArrayList that subclasses bind to views, and RecyclerView's item
 * count is the size of that list. The add, insert, replace and remove methods skip null or
 * out-of-range input rather than throw. None of them calls a notify method, so a caller that
 * changes the data must notify the RecyclerView itself.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView的adapter 基础实现类
 * 其他RecycleView的Adapter 继承此类 规范代码风格
 * 可扩展
 */
public abstract class AbstractBaseRecycleViewAdapter<T>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * getItems returns this same list, so changes made through that reference also change what the
   * adapter shows.
   */
  protected ArrayList<T> items = new ArrayList<T>();
  protected Context context;

  public AbstractBaseRecycleViewAdapter(Context context) {
    this.context = context;
  }

  /**
   * 添加数据到列表的末尾
   *
   * @param items 需要添加的列表
   */
  public void addAll(List<T> items) {
    if (items != null && items.size() > 0) {
      this.items.addAll(items);
    }
  }

  /**
   * 替换原来的数据
   */
  public void replaceAll(List<T> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * 得到指定位置的对象，越界时返回 null
   */
  public T getItem(int position) {
    // Gives null for any position outside the list, e.g. position 3 of a 3-item list, so code that
    // binds rows must handle null.
    return (position >= 0 && position < items.size()) ? items.get(position)
        : null;
  }

  /**
   * 从列表末尾添加一个对象
   *
   * @param item 需要添加的对象
   */
  public void add(T item) {
    if (item != null) {
      this.items.add(item);
    }
  }

  public ArrayList<T> getItems() {
    return items;
  }

  /**
   * 添加列表从index开始
   *
   * @param items 需要添加的列表
   */
  public void addAll(int index, List<T> items) {
    // index may equal size, which appends at the end; a null or empty list leaves the data
    // unchanged.
    if (index >= 0 && index <= this.items.size()) {
      if (items != null && items.size() > 0) {
        this.items.addAll(index, items);
      }
    }
  }

  /**
   * 清除指定范围的数据
   *
   * @param startIndex 开始位置
   * @param endIndex   结束位置
   */
  public void removeRange(int startIndex, int endIndex) {
    // endIndex is exclusive, as in subList: removeRange(1, 3) on five items removes indexes 1 and
    // 2, equal indexes remove nothing, and an invalid range is ignored.
    if (startIndex >= 0 && endIndex >= 0 && startIndex <= endIndex
        && startIndex <= items.size() && endIndex <= items.size()) {
      items.subList(startIndex, endIndex).clear();
    }
  }

  /**
   * 清除所有数据
   *
   */
  public void clear2() {
    items.clear();
  }

  public void onDataChanged() {

  }

  /**
   * 为 adapter 里的每个item 做统一的 点击事件回调
   */
  public static interface BaseOnItemClickListener<T> {
    public void onItemClick(T data, int position);
  }
}
