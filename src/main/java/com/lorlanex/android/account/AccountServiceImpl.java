/*
 * Answers every query from the user UserStore currently holds and asks it again on each call, so
 * sign-in and sign-out show at once. With no user the answers are false, 0 or null. The router
 * annotation registers the class for lookup, and cancelling sign-in is announced as an app message
 * on the default EventBus.
 */
package com.lorlanex.android.account;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.annotation.RouterService;

import de.greenrobot.event.EventBus;

/**
 * The account module's service for the other modules: the signed-in user of UserStore. The user
 * service issues one token per sign-in, which serves as token, passport and app token alike.
 */
@RouterService
public class AccountServiceImpl implements IAccountService {

    private static User user() {
        return UserStore.getInstance().getUser();
    }

    @Override
    public boolean isLogin() {
        return user() != null;
    }

    @Override
    public long getUid() {
        // 0 is the answer when no user is signed in.
        return user() != null ? user().getId() : 0;
    }

    @Override
    public String getToken() {
        return getPassport();
    }

    @Override
    public String getHqToken() {
        return getPassport();
    }

    @Override
    public String getPassport() {
        return user() != null ? user().getPassport() : null;
    }

    @Override
    public String getAppToken() {
        return getPassport();
    }

    @Override
    public String getUserAvatar() {
        return user() != null ? user().getFace() : null;
    }

    @Override
    public String getUserName() {
        return user() != null ? user().getNickName() : null;
    }

    @Override
    public void notifyLoginCancel() {
        // The message carries no payload; listeners tell it apart by the account_login_cancel key.
        EventBus.getDefault().post(AppMessage.create("account_login_cancel", null));
    }
}
