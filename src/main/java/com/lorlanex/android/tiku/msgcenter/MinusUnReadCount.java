package com.lorlanex.android.tiku.msgcenter;

/**
 * 扣减未读消息数
 */
public interface MinusUnReadCount {

    /**
     * 扣减未读消息数
     * @param minusCount 需要扣减的数量
     */
    void reduceUnReadCount(int minusCount);
}
