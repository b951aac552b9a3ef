/*
 * One process-wide instance, created when the class loads, shares a single LiveData of untyped
 * values, so every observer sees the value a writer last set.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import androidx.lifecycle.MutableLiveData;

/** Holds the latest home-page MsgPop item for the pages that observe it. */
public class MsgPopBeanManager {
    private static final MsgPopBeanManager INSTANCE = new MsgPopBeanManager();
    private final MutableLiveData<Object> liveData = new MutableLiveData<>();

    public static MsgPopBeanManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> getMsgPopLiveData() {
        return liveData;
    }
}
