/*
 * One process-wide MutableLiveData of Object: whoever has an offer sets it, observers cast what
 * they receive, and a new observer gets the latest value.
 */
package com.lorlanex.android.examchannel.model;

import androidx.lifecycle.MutableLiveData;

/** Holds the latest gift offer for the pages that observe it. */
public class GiftModelManager {
    private static final GiftModelManager INSTANCE = new GiftModelManager();
    private final MutableLiveData<Object> liveData = new MutableLiveData<>();

    public static GiftModelManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> getGiftLiveData() {
        return liveData;
    }
}
