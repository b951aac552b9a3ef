package com.android.tiku.architect.dataloader.base;

/**
 * 从本地和网络获取数据入口
 */
public class BaseDataLoader {


}
