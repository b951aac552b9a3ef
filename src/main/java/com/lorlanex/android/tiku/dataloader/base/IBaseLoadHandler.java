package com.lorlanex.android.tiku.dataloader.base;

/**
 * Each load reports through exactly one of these two callbacks (T: the data a load gives;
 * most callers use it raw, with Object).
 */
public interface IBaseLoadHandler<T> {

    /**
     * 当成功获取数据时
     */
    void onDataBack(T object);
    /**
     * 当获取数据失败时
     */
    void onDataFail(DataFailType dataFailType);

}
