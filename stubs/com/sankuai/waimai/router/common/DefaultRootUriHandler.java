// Stand-in for the unserved WMRouter library: loads the generated route tables, runs a route's interceptors, then starts its Activity.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;
import com.sankuai.waimai.router.service.ServiceLoader;

public class DefaultRootUriHandler extends RootUriHandler {
    private final UriAnnotationHandler annotationHandler = new UriAnnotationHandler();
    private boolean loaded;

    public DefaultRootUriHandler(Context context) {
        super(context);
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }

    private synchronized void loadTables() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (IUriAnnotationInit table : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
            table.init(annotationHandler);
        }
    }

    @Override
    protected void handle(final UriRequest request) {
        loadTables();
        // Only the annotated route table is searched here, whereas WMRouter's
        // DefaultRootUriHandler also tries its page-path and regex handlers and then a handler
        // that starts the Activity from the Uri itself.
        final UriAnnotationHandler.Route route = annotationHandler.find(request.getUri());
        if (route == null) {
            complete(request, UriResult.CODE_NOT_FOUND);
            return;
        }
        runInterceptors(request, route, 0);
    }

    private void runInterceptors(final UriRequest request, final UriAnnotationHandler.Route route, final int index) {
        if (route.interceptors == null || index >= route.interceptors.length) {
            complete(request, startActivity(request, route));
            return;
        }
        route.interceptors[index].intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                runInterceptors(request, route, index + 1);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    private int startActivity(UriRequest request, UriAnnotationHandler.Route route) {
        Context context = request.getContext() != null ? request.getContext() : getContext();
        Intent intent = new Intent();
        intent.setClassName(context, route.getClassName());
        intent.setData(request.getUri());
        Integer requestCode = null;
        if (request instanceof DefaultUriRequest) {
            DefaultUriRequest r = (DefaultUriRequest) request;
            intent.putExtras(r.getExtras());
            intent.addFlags(r.getIntentFlags());
            requestCode = r.getRequestCode();
        }
        try {
            if (requestCode != null && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return UriResult.CODE_SUCCESS;
        } catch (android.content.ActivityNotFoundException e) {
            request.putField(UriRequest.FIELD_ERROR_MSG, e.getMessage());
            return UriResult.CODE_NOT_FOUND;
        } catch (RuntimeException e) {
            request.putField(UriRequest.FIELD_ERROR_MSG, e.getMessage());
            return UriResult.CODE_ERROR;
        }
    }
}
