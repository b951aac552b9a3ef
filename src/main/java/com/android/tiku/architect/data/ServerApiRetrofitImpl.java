/*
 * Implements the api calls by hand. Each method builds a full https URL from a fixed host plus the
 * endpoint path and fills a Hashtable with four common query parameters and its own values. It
 * then makes a blocking GET through the IHqHttp wrapper, which parses the JSON into the response
 * class. The app version name and id are fixed at construction and sent with every request.
 */
package com.android.tiku.architect.data;

import android.support.annotation.NonNull;

import com.android.tiku.architect.data.response.ChapterListRes;
import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.android.tiku.architect.data.response.KnowledgeListRes;
import com.android.tiku.architect.data.response.ShareInfoRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

/**
 * Function: 网络接口 客户端从这里开始
 */
public class ServerApiRetrofitImpl implements IServerApiRetrofit {

    private IHqHttp mHttp;
    private String mAppVersionName;
    private String mAppId;

    public ServerApiRetrofitImpl(IHqHttp hqHttp, String appVersionName, String appId){
        mHttp = hqHttp;
        mAppVersionName = appVersionName;
        mAppId = appId;
    }

    private String getUrl(@NonNull String param){
        return "https://" +"api.example"+param;
    }

    /**
     * A new table is made for each request, so _t holds the current time in milliseconds.
     * Hashtable rejects null values, so a null version name or app id makes this throw
     * NullPointerException.
     */
    private Hashtable<String, String> newParams(){
        Hashtable<String, String> params = new Hashtable<>();
        params.put("_os", "1");
        params.put("_t", String.valueOf(System.currentTimeMillis()));
        params.put("_v", mAppVersionName);
        params.put("_appid", mAppId);
        return params;
    }

    /**
     * Skips null values, which Hashtable cannot hold, and sends anything else as String.valueOf,
     * e.g. classId 12 becomes "12". Numeric arguments are boxed and never null, so they are always
     * sent, including 0.
     */
    private void addParams(Hashtable<String, String> params, String key, Object value){
        if (value == null){
            return;
        }
        params.put(key, String.valueOf(value));
    }

    @Override
    public ShareInfoRes getShareInfo(String shareKey) throws Exception {
        String url = getUrl("/live/live/get_share_info");
        Hashtable<String, String> params = newParams();
        addParams(params, "shareKey", shareKey);
        return mHttp.get(url, params, ShareInfoRes.class);
    }

    @Override
    public CheckAuthorityRes checkAuthority(int classId, String eduToken) throws Exception {
        String url = getUrl("/live/live/check_authority");
        Hashtable<String, String> params = newParams();
        addParams(params, "class_id", classId);
        addParams(params, "zaltenex_token", eduToken);
        return mHttp.get(url, params, CheckAuthorityRes.class);
    }

    @Override
    public HomeConfigurationRes getHomeConfiguration(long secondCategory) throws Exception {
        String url = getUrl("/qbox_api/v1/act/get_home_page_config");
        Hashtable<String, String> params = newParams();
        addParams(params, "second_category", secondCategory);
        return mHttp.get(url, params, HomeConfigurationRes.class);
    }

    @Override
    public KnowledgeListRes getKnowledgesByChapterIds(long chapterId, long boxId, long techId, String eduToken)throws Exception {
        String url = getUrl("/qbox_api/v1/pratice/get_knowledge_by_chapter_id");
        Hashtable<String, String> params = newParams();
        addParams(params, "chapter_id", chapterId);
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", techId);
        // Only this call adds org_id, fixed at 1.
        addParams(params, "org_id", 1);
        addParams(params, "zaltenex_token", eduToken);
        return mHttp.get(url, params, KnowledgeListRes.class);
    }

    @Override
    public ChapterListRes getChapterList(long boxId, long techId, long mode, String eduToken) throws Exception {
        String url = getUrl("/qbox_api/v1/pratice/get_chapter_list");
        Hashtable<String, String> params = newParams();
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", techId);
        addParams(params, "mode", mode);
        addParams(params, "zaltenex_token", eduToken);
        return mHttp.get(url, params, ChapterListRes.class);
    }

    @Override
    public KnowledgeListRes getKonwledgeByChapterIds(long boxId, long techId, long mode,String eduToken, String chapterId) throws Exception {
        String url = getUrl("/qbox_api/v1/pratice/get_knowledge_by_chapter_id");
        Hashtable<String, String> params = newParams();
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", techId);
        addParams(params, "mode", mode);
        addParams(params, "zaltenex_token", eduToken);
        addParams(params, "chapter_id", chapterId);
        return mHttp.get(url, params, KnowledgeListRes.class);
    }
}
