package com.lorlanex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Set;

/**
 * Host app services that library modules call without depending on the app module; one
 * implementation is expected per app.
 */
public interface IAppService {
    String getCategoryName(int categoryId);

    String getAppId();

    String getLiveAPPIMKEY();

    String getLiveSignKey();

    String getIntentIdString();

    String getWeChatAppId(Context context);

    Set<String> getIntentIds(Context context);

    String getWeChatAppSecret(Context context);

    String getMZhanRelamName();

    String getKJAPIRelamName();

    void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    String getWeChatLiveMiniProgramID();

    boolean isAllowMobileNetPlayVideo(Context context);

    void setIsAllowMobileNetPlayVideo(Context context, boolean play);

    int getVideoDefinition();

    void setVideoDefinition(int definition);

    void handleDownloadApk(Activity activity, String url, String path);

    boolean isAutoPlayListVideo();

    String getUserWeChatDetailInfo();

    void setLiveExamId(int examId);

    int getWebID();

    int getOrgId();

    /**
     * 售前面板
     * @param bottomSheet
     * @param context
     * @param skuId
     * @param collectionTitle
     * @param goodsType
     * @param belongPage
     * @param belongSeat
     * @param goodsId 商品id
     * @param goodsName 商品名称
     */
    void startPreSaleConsult(View bottomSheet, Context context, String skuId, String collectionTitle, int goodsType, String belongPage, String belongSeat, String goodsId, String goodsName);

    /**
     * 售后面板
     * @param bottomSheet
     * @param context
     * @param skuId
     * @param collectionTitle
     * @param belongPage
     * @param belongSeat
     * @param goodsId
     * @param goodsName
     * @param collectionUrl
     */
    void startAfterSaleConsult(View bottomSheet, Context context, String skuId, String collectionTitle, String belongPage, String belongSeat, String goodsId, String goodsName, String collectionUrl);

    /**
     * 开发票: the invoice page; its arguments are the after-sale panel's, where an invoice is asked
     * for when invoices are made by the service staff.
     */
    default void openInvoicePage(View bottomSheet, Context context, String skuId, String collectionTitle, String belongPage,
                                 String belongSeat, String goodsId, String goodsName, String collectionUrl) {
        startAfterSaleConsult(bottomSheet, context, skuId, collectionTitle, belongPage, belongSeat, goodsId, goodsName, collectionUrl);
    }

    String getWeChatXCodeNickName();

    void openQQGroup(Context context, String key);

    void redirect(Context context, String link);

    /** Opens a link; page and seat name where it was tapped. */
    default void openUrl(Context context, String url, String title, String belongPage, String belongSeat) {
        AppRouter.openUrl(context, url);
    }

    void redirect(Context context, String link, String id, String belongPage, String belongSeat);

    /**
     * Kept only for existing callers; new code should not depend on this resource id.
     */
    @Deprecated
    int getShareTumbResId();

    String getShareLivePrefixPath();

    /**
     * 登录成功
     *
     * @param context
     */
    void onAutoLoginSuccess(Context context, long autoLeaveTime);

    /**
     * 登录过期或失败
     *
     * @param context
     */
    void onAutoLoginFailure(Context context, Throwable throwable);

    String getWbChatPayAppId(Context context);

}
