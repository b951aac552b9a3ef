/*
 * Wraps the Unicorn customer-service SDK. Each opening method first sets the user with setUser and
 * then opens the chat with open, which attaches the product to the source the chat is opened from.
 * The three entry points differ only in the id they pass and the titles they use; the view,
 * businessId and staffOnly parameters are not read.
 */
package com.lorlanex.android.tiku.kf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.tiku.utils.UserHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * Opens the customer-service chat: help centre, goods consult (pre-sale) and order after-sale.
 */
public class KFHelper {

    public static void init(Context context) {
        Unicorn.init(context, null, new YSFOptions());
    }

    public static void openConsult(View view, Context context, String title, String sourceTitle, ProductDetail product) {
        // A null unionId makes this chat a guest's unless someone is signed in.
        setUser(context, null);
        open(context, title, sourceTitle, product);
    }

    /** businessId names the service group, which no service here routes by. */
    public static void startPreSaleConsult(View view, Context context, String unionId, String title,
                                           ProductDetail product, int businessId) {
        setUser(context, unionId);
        // The title serves both as the chat window's title and as the source title.
        open(context, title, title, product);
    }

    /** staffOnly: the callers pass false; the chat here has no robot to skip. */
    public static void startAfterSaleConsult(View view, Context context, String unionId, String title,
                                             ProductDetail product, String sourceTitle, boolean staffOnly) {
        setUser(context, unionId);
        open(context, title, sourceTitle, product);
    }

    private static void open(Context context, String title, String sourceTitle, ProductDetail product) {
        // The source carries only its title, with the product attached; the other two constructor
        // arguments are null.
        ConsultSource source = new ConsultSource(null, sourceTitle, null);
        source.productDetail = product;
        Unicorn.openServiceActivity(context, title, source);
    }

    /** The chats are the signed-in user's; unionId names them where nobody is signed in, else they are a guest's. */
    private static void setUser(Context context, String unionId) {
        // A signed-in user's id always wins: user 123 gives "123" even when a unionId is passed.
        String userId = UserHelper.isLogined(context) ? String.valueOf(UserHelper.getUserId(context)) : unionId;
        YSFUserInfo userInfo = null;
        // An empty or null id passes null user info to the SDK rather than a user with an empty
        // id.
        if (!TextUtils.isEmpty(userId)) {
            userInfo = new YSFUserInfo();
            userInfo.userId = userId;
        }
        Unicorn.setUserInfo(userInfo);
    }
}
