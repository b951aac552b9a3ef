/*
 * Fetches banners asynchronously through HttpUtils. loadBanner builds a GetBannerRequest for the
 * caller's environment. callback wraps the caller's handler in a BaseJsonUICallback that names the
 * type the reply's data is parsed into. The loader keeps no state of its own, so its one shared
 * instance can serve overlapping loads.
 */
package com.lorlanex.android.tiku.dataloader;

import android.content.Context;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.GetBannerRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Banner;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The program's banners over the request layer (the other loads are the older generation's
 * CommonDataLoader): each reply's data is parsed into the given type and
 * handed to the handler on the main thread; requests carry the caller's tag, so they end with it.
 */
public class CommonDataLoader extends BaseDataLoader {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final CommonDataLoader INSTANCE = new CommonDataLoader();

    public static CommonDataLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The anonymous subclass only answers getResponseType with the type captured here, so one
     * method serves every reply type.
     */
    private static BaseJsonUICallback callback(Context context, IBaseLoadHandler handler, final Type type) {
        return new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return type;
            }
        };
    }

    public void loadBanner(Context context, IEnvironment env, String limit, String subjectId, String position,
                           IBaseLoadHandler handler) {
        // The anonymous TypeToken subclass keeps the full List<Banner> type, which erasure would
        // lose with a plain class literal; limit, subjectId and position reach the request
        // unchanged.
        HttpUtils.enqueue(new GetBannerRequest(limit, subjectId, position).build(env.getEnvironmentTag()),
                callback(context, handler, new TypeToken<List<Banner>>() {}.getType()));
    }
}
