package com.lorlanex.android.tiku.dataloader;

import android.content.Context;

import com.android.tiku.architect.model.UdbToken;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.GetBannerRequest;
import com.android.tiku.architect.net.request.GetFlashPicsRequest;
import com.android.tiku.architect.net.request.GetGoodsCommentsCountRequest;
import com.android.tiku.architect.net.request.GetQuestionCommentsCountRequest;
import com.android.tiku.architect.net.request.GetUdbTokenRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.CommentCount;
import com.android.tiku.architect.model.SplashBanner;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The program's loads over the request layer: each reply's data is parsed into the given type and
 * handed to the handler on the main thread; requests carry the caller's tag, so they end with it.
 */
public class CommonDataLoader extends BaseDataLoader {
    private static final CommonDataLoader INSTANCE = new CommonDataLoader();

    public static CommonDataLoader getInstance() {
        return INSTANCE;
    }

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
        HttpUtils.enqueue(new GetBannerRequest(limit, subjectId, position).build(env.getEnvironmentTag()),
                callback(context, handler, new TypeToken<List<Banner>>() {}.getType()));
    }

    public void loadSplashBanner(Context context, IEnvironment env, IBaseLoadHandler handler,
                                 String categoryId, String size, String status) {
        HttpUtils.enqueue(new GetFlashPicsRequest(categoryId, size, status).build(env.getEnvironmentTag()),
                callback(context, handler, new TypeToken<List<SplashBanner>>() {}.getType()));
    }

    public void getGoodsCommentCount(Context context, IEnvironment env, IBaseLoadHandler handler, int examId, String rows) {
        HttpUtils.enqueue(new GetGoodsCommentsCountRequest(examId, rows).build(env.getEnvironmentTag()),
                callback(context, handler, CommentCount.class));
    }

    public void getQuestionCommentCount(Context context, IEnvironment env, IBaseLoadHandler handler, int examId, String rows) {
        HttpUtils.enqueue(new GetQuestionCommentsCountRequest(examId, rows).build(env.getEnvironmentTag()),
                callback(context, handler, CommentCount.class));
    }

    public void getUdbToken(Context context, IEnvironment env, IBaseLoadHandler<UdbToken> handler) {
        HttpUtils.enqueue(new GetUdbTokenRequest().build(env.getEnvironmentTag()),
                callback(context, handler, UdbToken.class));
    }
}
