// Stand-in for the unserved WMRouter library: the table of routes (scheme, host, path -> Activity, interceptors).
package com.sankuai.waimai.router.common;

import android.net.Uri;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.util.HashMap;
import java.util.Map;

public class UriAnnotationHandler {

    /** One registered route: the target Activity (class or class name) and its interceptors. */
    public static class Route {
        public final Object target;
        public final boolean exported;
        public final UriInterceptor[] interceptors;

        Route(Object target, boolean exported, UriInterceptor[] interceptors) {
            this.target = target;
            this.exported = exported;
            this.interceptors = interceptors;
        }

        public String getClassName() {
            return target instanceof Class ? ((Class<?>) target).getName() : String.valueOf(target);
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    private static String key(String scheme, String host, String path) {
        String p = path == null ? "" : path;
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + p;
    }

    /** A later registration of the same scheme, host and path replaces the earlier one. */
    public void register(String scheme, String host, String path, Object handler, boolean exported,
                         UriInterceptor... interceptors) {
        routes.put(key(scheme, host, path), new Route(handler, exported, interceptors));
    }

    public Route find(Uri uri) {
        Route route = routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
        if (route == null) {
            route = routes.get(key("", "", uri.getPath()));
        }
        return route;
    }
}
