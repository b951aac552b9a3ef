/*
 * Retrofit description of the newest-favourites request: a GET with the token, category, offset
 * and page size as query parameters, returning an rx Observable of NewestCollectionRes.
 */
package com.lorlanex.android.tiku.ui.collection.presenter;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The user's favourite questions, newest first, a page at a time (of one category when categoryId > 0). */
public interface CollectionApi {
    @GET("tiku/collect/newestList")
    Observable<NewestCollectionRes> getNewestCollections(@Query("edu24ol_token") String token, @Query("categoryId") int categoryId,
                                                          @Query("from") int from, @Query("rows") int rows);

    class NewestCollectionRes extends BaseRes {
        /**
         * Holds the page of favourites; the success flag and message the presenter reads come from
         * BaseRes.
         */
        public List<NewestCommentBean> data;
    }
}
