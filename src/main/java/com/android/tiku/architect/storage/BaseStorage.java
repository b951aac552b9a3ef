package com.android.tiku.architect.storage;

/**
 * 数据存储层基类
 */

public class BaseStorage {
}
