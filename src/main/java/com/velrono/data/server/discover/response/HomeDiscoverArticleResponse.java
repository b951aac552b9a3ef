/*
 * Server reply adding no fields to the base response.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class HomeDiscoverArticleResponse extends BaseRes {
}
