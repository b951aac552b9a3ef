// Stand-in for the unserved Qiyu customer-service SDK: the signed-in account (the user's conversation id) and the options.
package com.qiyukf.nimlib;

import com.qiyukf.unicorn.UnicornManager;

public final class SDKState {
    public static final class Options {
        /** Fetch attachments as messages come in. */
        public boolean preloadAttach = true;
    }

    private static final Options OPTIONS = new Options();

    public static String getAccount() { return UnicornManager.getSessionId(); }
    public static Options getOptions() { return OPTIONS; }
}
