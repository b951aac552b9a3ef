/*
 * A router interceptor that lets routes through only after sign-in. It holds the blocked route's
 * callback while sign-in runs and completes it from an EventBus message.
 */
package com.lorlanex.android.service.account;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import de.greenrobot.event.EventBus;

/**
 * Lets a route through only for a signed-in user; otherwise opens sign-in and waits: the route
 * goes on after "account_login_success" and ends (forbidden) on "account_login_cancel".
 */
public class LoginInterceptor implements UriInterceptor {
    /**
     * The callback of the route waiting for sign-in; onEvent completes it.
     */
    private UriCallback pending;

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        IAccountService accountService = ServiceFactory.getAccountService();
        // A missing account service counts as signed out.
        if (accountService != null && accountService.isLogin()) {
            callback.onNext();
        } else {
            pending = callback;
            // EventBus refuses a second registration of the same object, so a route blocked while
            // another waits does not register again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            AppRouter.openPhoneLogin(request.getContext());
        }
    }

    public void onEvent(AppMessage message) {
        boolean success = "account_login_success".equals(message.getType());
        if (success || "account_login_cancel".equals(message.getType())) {
            // Unregisters on either outcome, so later sign-in messages cannot resume a route
            // twice. Other message types leave it listening.
            EventBus.getDefault().unregister(this);
            if (success) {
                pending.onNext();
            } else {
                pending.onComplete(UriResult.CODE_FORBIDDEN);
            }
        }
    }
}
