/*
 * Supplies this app's settings and actions to shared modules through IAppService; the router's
 * @RouterService annotation lets those modules get it by its interface. Most methods return values
 * from Constants, TikuApp, EduPrefStore or fixed literals. Navigation goes through AppRedirecter,
 * and customer-service chats go through KFHelper with a product card built from the caller's
 * fields.
 */
package com.lorlanex.android.tiku.routerservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.tiku.chrp.R;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.kf.KFHelper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.QQApi;
import com.qiyukf.unicorn.api.ProductDetail;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.Set;

@RouterService
public class AppServiceImpl implements IAppService {

    @Override
    public String getIntentIdString() {
        return null;
    }

    @Override
    public Set<String> getIntentIds(Context context) {
        return null;
    }

    @Override
    public String getLiveAPPIMKEY() {
        return Constants.appImKey;
    }

    @Override
    public String getAppId() {
        return TikuApp.appId;
    }

    @Override
    public String getCategoryName(int categoryId) {
        // Reads the category from the local database; an unknown id gives null rather than an
        // exception.
        Category category = DbStore.getInstance().getCategoryDao().getCategoryById(categoryId);
        return category != null ? category.name : null;
    }

    @Override
    public String getKJAPIRelamName() {
        return Constants.kjApiBaseUrl;
    }

    @Override
    public String getMZhanRelamName() {
        // Returns the same base url as getKJAPIRelamName.
        return Constants.kjApiBaseUrl;
    }

    @Override
    public String getUserWeChatDetailInfo() {
        return EduPrefStore.getUserWeChatDetailInfo();
    }

    @Override
    public String getLiveSignKey() {
        return null;
    }

    @Override
    public int getOrgId() {
        return 2;
    }

    @Override
    public String getShareLivePrefixPath() {
        return "pages/liveDetail/liveDetail";
    }

    @Override
    public int getShareTumbResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getVideoDefinition() {
        return 0;
    }

    @Override
    public void setVideoDefinition(int index) {
    }

    @Override
    public boolean isAllowMobileNetPlayVideo(Context context) {
        return true;
    }

    @Override
    public void setIsAllowMobileNetPlayVideo(Context context, boolean isAllow) {
    }

    @Override
    public String getWeChatLiveMiniProgramID() {
        return "gh_000000000000";
    }

    @Override
    public String getWeChatXCodeNickName() {
        return "demo_live_wxapp";
    }

    @Override
    public String getWeChatAppId(Context context) {
        return Constants.wxAppId;
    }

    @Override
    public String getWeChatAppSecret(Context context) {
        return Constants.wxAppSecret;
    }

    @Override
    public String getWbChatPayAppId(Context context) {
        // The pay app id is the same WeChat app id that getWeChatAppId returns.
        return Constants.wxAppId;
    }

    @Override
    public int getWebID() {
        return 7825;
    }

    @Override
    public boolean isAutoPlayListVideo() {
        return EduPrefStore.isAutoPlayListVideo();
    }

    @Override
    public void onAutoLoginSuccess(Context context, long userId) {

    }

    @Override
    public void onAutoLoginFailure(Context context, Throwable throwable) {

    }

    @Override
    public void openQQGroup(Context context, String key) {
        QQApi.openQQGroup(context, key);
    }


    @Override
    public void handleDownloadApk(Activity activity, String name, String url) {
    }

    @Override
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void redirect(Context context, String url) {
        // Opens the url with no page, position or unique id; the five-argument overload passes
        // those through.
        AppRedirecter.redirect(context, url, null, null, null, null);
    }

    @Override
    public void setLiveExamId(int examId) {
        EduPrefStore.setLiveExamId(examId);
    }

    @Override
    public void startAfterSaleConsult(View view, Context context, String unionId, String title, String productId,
                                      String productName, String productDesc, String productImage, String productUrl) {
        // The after-sale card carries id, url and picture and is marked as an order with its send
        // button shown. It is opened with the fixed label 商品咨询 and false.
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setId(productId);
        builder.setUrl(productUrl);
        builder.setPicture(productImage);     // 商品图片地址
        builder.setActionText("发送订单");         // 按钮
        builder.setShowAction(true);
        builder.setOrder(true);
        KFHelper.startAfterSaleConsult(view, context, unionId, title, builder.build(), "商品咨询", false);

    }

    @Override
    public void startPreSaleConsult(View v, final Context context, String unionId, String title, int businessId, String productId,
                                    String productName, String productDesc, String productImage) {
        ProductDetail.Builder productDetailBuilder = new ProductDetail.Builder();
        // A null product id becomes an empty string, while name, description and picture pass as
        // given. The card url is always empty, and businessId goes on to KFHelper.
        productDetailBuilder.setId(productId == null ? "" : productId);
        productDetailBuilder.setName(productName);
        productDetailBuilder.setDesc(productDesc);
        productDetailBuilder.setUrl("");
        productDetailBuilder.setPicture(productImage);
        productDetailBuilder.setActionText("发给客服");
        productDetailBuilder.setShowAction(true);
        KFHelper.startPreSaleConsult(v, context, unionId, title, productDetailBuilder.build(), businessId);
    }

    @Override
    public void redirect(Context context, String url, String page, String pos, String uniqueID) {
        // Unlike the two-argument redirect, the page, position and unique id reach AppRedirecter;
        // its second argument stays null.
        AppRedirecter.redirect(context, url, null, page, pos, uniqueID);
    }
}
