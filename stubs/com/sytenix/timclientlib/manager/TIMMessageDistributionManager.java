// Stand-in for the unserved in-house online-service library (timclientlib): hands each message that comes in to its listeners; no listener is set up here, so it is logged.
package com.sytenix.timclientlib.manager;

import com.sytenix.timclientlib.utils.TLogUtils;

public final class TIMMessageDistributionManager {
    private static final TIMMessageDistributionManager INSTANCE = new TIMMessageDistributionManager();

    public static TIMMessageDistributionManager getInstance() { return INSTANCE; }
    public void distributionMessage(String content) { TLogUtils.i("message " + content); }
}
