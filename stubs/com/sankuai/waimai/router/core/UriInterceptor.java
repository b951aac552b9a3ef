// Stand-in for the unserved WMRouter library: a check that runs before a route opens its page.
package com.sankuai.waimai.router.core;

public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
