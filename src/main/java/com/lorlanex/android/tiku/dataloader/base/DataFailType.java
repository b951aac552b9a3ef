package com.lorlanex.android.tiku.dataloader.base;

/**
 * Why a load gave no data: an empty reply, a failed request, no network, or an unknown cause.
 */
public enum DataFailType {
    DATA_EMPTY,
    DATA_FAIL,
    DATA_NO_NET,
    DATA_UNKNOWN
}
