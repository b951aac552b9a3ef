/*
 * Holds one shared data loader built on BaseDataLoader. The private constructor leaves getInstance
 * as the only way to obtain it.
 */
package com.android.tiku.architect.dataloader;

import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;

/**
 * 数据请求
 */
public class SampleDataLoader extends BaseDataLoader {

    private static SampleDataLoader sInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SampleDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new SampleDataLoader();
        }
        return sInstance;
    }

    private SampleDataLoader() {
    }



}
