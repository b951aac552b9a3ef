/*
 * Creates one UserApiImpl on the first request and returns that same instance afterwards;
 * getAccountRepo makes the same call.
 */
package com.lorlanex.android.account.repo;

/**
 * The user service the account screens use.
 */
public class AccountRepoFactory {
    private static final AccountRepoFactory INSTANCE = new AccountRepoFactory();
    private IUserApi userApi;

    public static AccountRepoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking at once still end up sharing one instance.
     */
    public synchronized IUserApi getUserApi() {
        if (userApi == null) {
            userApi = new UserApiImpl();
        }
        return userApi;
    }

    public IUserApi getAccountRepo() {
        return getUserApi();
    }
}
