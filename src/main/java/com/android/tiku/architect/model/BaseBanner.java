/*
 * Describes a banner by image path and target url and turns it into navigation. jumpByBanner
 * starts the destination directly, and genJumpIntent returns an Intent for it instead. Both branch
 * first on the subclass's getRedirectType and then on whether url starts with "http", ignoring
 * case. Outside web urls open an external browser, inside and native web urls open in-app browser
 * pages, and any other url goes to AppRedirecter. An unknown type does nothing, and every
 * exception is caught and logged.
 */
package com.android.tiku.architect.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.tiku.activity.CouponBrowseActivity;
import com.android.tiku.architect.common.base.BrowseActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

/**
 * 基础轮播图数据
 */
public abstract class BaseBanner {
    /**
     * These fragments are matched with contains anywhere in the original url and choose a titled
     * browser page or the coupon page.
     */
    public static final String ACTIVITY_H5_URL_Prefix = "/qbox/active/promotion";
    public static final String COUPON_H5_URL_PREFIX = "/qbox/active/get_coupons";

    public static final int REDIRECT_TYPE_UNKNOWN = -1; // 未知类型
    public static final int REDIRECT_TYPE_OUTSIDE = 1;
    public static final int REDIRECT_TYPE_INSIDE = 2;
    public static final int REDIRECT_TYPE_NATIVE = 3;

    public String path;
    public String url;

    public abstract int getRedirectType();

    /**
     * Requires both path and url, while the navigation methods check only url.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(url);
    }

    public void jumpByBanner(Activity activity) {
        jumpByBanner(activity, null);
    }

    public void jumpByBanner(Activity activity, String title) {
        // A null activity is logged and ignored before anything else runs.
        if (activity == null) {
            YLog.warn(this, "param context is null");
            return;
        }
        try {
            // An empty url returns silently.
            if (TextUtils.isEmpty(url)) return;

            int type = getRedirectType();
            if (type == REDIRECT_TYPE_OUTSIDE) {
                // The same analytics key is sent to both trackers for the outside and the inside
                // or native branches; an unknown type records nothing.
                MobclickAgent.onEvent(activity.getApplication(), "Home_QT_Banner");
                HiidoUtil.onEvent(activity.getApplication(), "Home_QT_Banner");
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    // The url is rewritten by handleAdUrl before it is handed to the external
                    // browser.
                    ActUtils.toBrowerApp(activity, StringUtils.handleAdUrl(activity, url));
                } else {
                    AppRedirecter.redirect(activity, url, title);
                }
            } else if (type == REDIRECT_TYPE_INSIDE || type == REDIRECT_TYPE_NATIVE) {
                MobclickAgent.onEvent(activity.getApplication(), "Home_QT_Banner");
                HiidoUtil.onEvent(activity.getApplication(), "Home_QT_Banner");
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    String newUrl = StringUtils.handleAdUrl(activity, url);
                    // The promotion fragment is tested first, so a url containing both fragments
                    // opens BrowseActivity with the title. Both tests use the url as given, not
                    // the rewritten one.
                    if (url.contains(ACTIVITY_H5_URL_Prefix)) {
                        BrowseActivity.startWithTitle(activity,newUrl,title);
                    } else if(url.contains(COUPON_H5_URL_PREFIX)) {
                        CouponBrowseActivity.start(activity,title,newUrl);
                    } else {
                        LogUtils.d(String.format("banner url:\nold: %s\nnew: %s",newUrl,newUrl));
                        BrowseActivity.start(activity, newUrl);
                    }
                } else {
                    AppRedirecter.redirect(activity, url, title);
                }
            }
        } catch (Exception ex) {
            LogUtils.e(activity, "Banner url parse exception", ex);
        }
    }

    /**
     * Follows the same branches as jumpByBanner but sends no analytics. It returns null for an
     * empty url, an unknown type or any exception.
     */
    public Intent genJumpIntent(Activity activity) {
        try {
            if (TextUtils.isEmpty(url)) return null;

            int type = getRedirectType();
            if (type == REDIRECT_TYPE_OUTSIDE) {
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The outside branch uses the raw url, not the handleAdUrl result.
                    intent.setData(Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return intent;
                } else {
                    return AppRedirecter.createRedirectIntent(activity, url);
                }
            } else if (type == REDIRECT_TYPE_INSIDE || type == REDIRECT_TYPE_NATIVE) {
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    String newUrl = StringUtils.handleAdUrl(activity, url);
                    // Inside and native web urls always get the plain browser intent here, with no
                    // title and no coupon page, whatever fragment the url contains.
                    return BrowseActivity.createIntent(activity, newUrl);
                } else {
                    return AppRedirecter.createRedirectIntent(activity, url);
                }
            }
        } catch (Exception ex) {
            LogUtils.e(activity, "Banner url parse exception", ex);
        }

        return null;
    }

    @Override
    public String toString() {
        return "BaseBanner{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
