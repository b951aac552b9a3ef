package com.lorlanex.android.tiku.dataloader.base;

/**
 * 从本地和网络获取数据入口
 */
public class BaseDataLoader {


}
