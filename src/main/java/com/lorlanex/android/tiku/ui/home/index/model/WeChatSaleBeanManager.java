/*
 * A lazily untouched singleton built at class load; every caller gets the same LiveData, so
 * observers across pages share the last value any writer sets.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import androidx.lifecycle.MutableLiveData;

/** Holds the latest home-page SaleBean item for the pages that observe it. */
public class WeChatSaleBeanManager {
    private static final WeChatSaleBeanManager INSTANCE = new WeChatSaleBeanManager();
    private final MutableLiveData<Object> liveData = new MutableLiveData<>();

    public static WeChatSaleBeanManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> getSaleBeanLiveData() {
        return liveData;
    }
}
