/*
 * Shows a live page in a web view and exposes a JavaScript bridge named "android" through which
 * the page can ask for a fresh token. On that call it logs in again with the stored name and
 * password on an IO thread. Back on the main thread it saves the returned user, then rebuilds the
 * current url with the new passport as its token. It then starts a new instance with that url and
 * finishes this one. It relies on mWebView, url and subscriptions from the base class.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.UserHelper;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebLiveActivity extends BaseWebViewActivity implements IEnvironment{

    public class LiveInterface {
        @JavascriptInterface
        public void updateToken() {
            String userName = EduPrefStore.getInstance().getName(getApplicationContext());
            String userPassword = EduPrefStore.getInstance().getPassword(getApplicationContext());
            // If either stored credential is missing the call does nothing, and the page gets no
            // signal.
            if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)){
                return;
            }

            // The subscription is kept in subscriptions, and results are observed on the main
            // thread so saving and relaunching run on the UI thread, not the bridge thread.
            subscriptions.add(UserDataApiFactory.getInstance().getUserApi()
                    .loginByPassword(userName, userPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserResponseRes>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the page stays as it is with the old
                            // token.
                            YLog.error(this, "Weblive relogin fail");
                        }

                        @Override
                        public void onNext(UserResponseRes user) {
                            handleResponse(user);
                        }
                        public void handleResponse(UserResponseRes user){
                            // A null or unsuccessful response is handled like a network error:
                            // logged, nothing saved, no relaunch.
                            if (user == null || !user.isSuccessful()) {
                                YLog.error(this, "Weblive relogin fail");
                                return;
                            }
                            User parseUser = UserHelper.convertUserResponseToUser(user.data);
                            // The login time is stamped before saving, so the stored user records
                            // this re-login.
                            parseUser.lastLoginTime = System.currentTimeMillis();
                            UserHelper.saveUser(WebLiveActivity.this.getApplicationContext(), parseUser);
                            relaunchWithNewToken();
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pages call this as android.updateToken().
        mWebView.addJavascriptInterface(new LiveInterface(), "android");
    }

    /**
     * 用新的 token 重建当前 url 并重新打开页面
     */
    private void relaunchWithNewToken() {
        String origin = url;
        String oldUrl = origin.substring(0, origin.indexOf("?"));
        Uri oldUri = Uri.parse(origin);
        // Names come from a set, so a repeated key yields one parameter carrying only its first
        // value.
        Set<String> keySet = oldUri.getQueryParameterNames();
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        for (String key : keySet) {
            String value;
            // Only "token" is replaced, with the saved passport; e.g. a=1&token=old becomes
            // a=1&token=<new passport>, and other keys keep their values.
            if(key.equals("token")){
                String token = UserHelper.getUserPassport(getApplicationContext());
                value = token;
            }else{
                value = oldUri.getQueryParameter(key);
            }
            parameters.add(new BasicNameValuePair(key, value));
        }

        String newUrl = HttpUtils.appendParams(oldUrl, parameters);
        WebLiveActivity.launch(this, newUrl);

        // Finishing ensures only the relaunched page, with the new token, stays on the back stack.
        finish();
    }

    /**
     * 启动WebLiveActivity, 公用
     */
    public static void launch(Context context, String url){
        final Intent intent = new Intent(context, WebLiveActivity.class);
        // The target page is passed under the "url" extra key.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
