package com.lorlanex.android.service.account;

import androidx.annotation.NonNull;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/**
 * Lets a route through only for a signed-in user; otherwise opens sign-in and the route fails.
 */
public class LoginInterceptor implements UriInterceptor {

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        IAccountService accountService = ServiceFactory.getAccountService();
        if (accountService != null && accountService.isLogin()) {
            callback.onNext();
        } else {
            AppRouter.openPhoneLogin(request.getContext());
            callback.onComplete(UriResult.CODE_FORBIDDEN);
        }
    }
}
