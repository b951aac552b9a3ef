/*
 * Starts the author detail page through the router path "/authorDetail", passing the author id as
 * the long extra "authorId".
 */
package com.lorlanex.android.service.discover;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/** Opens the discover module's pages by route. */
public class DiscoverRouter {
    public static void startAuthorDetail(Context context, long authorId) {
        new DefaultUriRequest(context, "/authorDetail").putExtra("authorId", authorId).start();
    }
}
