// Stand-in for the unserved WMRouter library: the entry point that holds the root handler and starts requests.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

public class Router {
    private static RootUriHandler root;

    public static void init(RootUriHandler rootHandler) {
        root = rootHandler;
    }

    public static void startUri(UriRequest request) {
        if (root == null) {
            throw new IllegalStateException("Router.init was not called");
        }
        root.startUri(request);
    }

    public static void startUri(Context context, String uri) {
        startUri(new UriRequest(context, uri));
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).get(key);
    }

    public static <I, T extends I> List<T> getAllServices(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAll();
    }
}
