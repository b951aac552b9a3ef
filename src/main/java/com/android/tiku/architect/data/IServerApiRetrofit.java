/*
 * Declares blocking calls to the api host, with Retrofit 1 annotations that give each path and
 * query name. Every method returns the parsed response directly or throws. ServerApiRetrofitImpl
 * implements it by hand: it builds the same paths and query names itself and adds common
 * parameters.
 */
package com.android.tiku.architect.data;

import com.android.tiku.architect.data.response.ChapterListRes;
import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.android.tiku.architect.data.response.KnowledgeListRes;
import com.android.tiku.architect.data.response.ShareInfoRes;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Function: 网络接口定义
 */
public interface IServerApiRetrofit {

    @GET("/live/live/get_share_info")
    ShareInfoRes getShareInfo(@Query("shareKey") String shareKey) throws Exception;

    /**
     * The token goes out as the zaltenex_token query parameter.
     */
    @GET("/live/live/check_authority")
    CheckAuthorityRes checkAuthority(@Query("class_id") int classId, @Query("zaltenex_token") String eduToken) throws Exception;

    /**
     * 获取首页
     */
    @GET("/qbox_api/v1/act/get_home_page_config")
    HomeConfigurationRes getHomeConfiguration(@Query("second_category") long secondCategory) throws Exception;

    /**
     * The implementation also sends org_id fixed at 1, which is not among the annotated queries
     * here.
     */
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    KnowledgeListRes getKnowledgesByChapterIds(@Query("chapter_id") long chapterId,
                                @Query("box_id") long boxId,
                                @Query("tech_id") long techId,
                                @Query("zaltenex_token") String eduToken) throws Exception;

    /**
     * ServerApiOkClientImpl uses this call to load chapters for getChapterListHaveKnowledge.
     */
    @GET("/qbox_api/v1/pratice/get_chapter_list")
    ChapterListRes getChapterList(@Query("box_id") long boxId,
                                  @Query("tech_id") long techId,
                                  @Query("mode") long mode,
                                  @Query("zaltenex_token") String eduToken) throws Exception;

    /**
     * Same path as getKnowledgesByChapterIds, but it adds mode and takes the chapter id as a
     * String, which is left out when null.
     */
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    KnowledgeListRes getKonwledgeByChapterIds(@Query("box_id") long boxId, @Query("tech_id") long techId,
                                              @Query("mode") long mode,
                                              @Query("zaltenex_token") String eduToken,
                                              @Query("chapter_id") String toString) throws Exception;
}
