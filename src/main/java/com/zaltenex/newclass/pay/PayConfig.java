/*
 * One shared object whose answers are read from the order module's settings on every call, so a
 * change there shows at once. The options that no setting backs are fixed values here.
 */
package com.zaltenex.newclass.pay;

import android.text.TextUtils;

import com.zaltenex.newclass.order.OrderConfig;

/**
 * What the pay screens may offer, read from the order module's settings: the WeChat Pay and JD app
 * ids; JD is offered when a JD app id is set. This app configures no Huabei month pay or pay-later.
 */
public class PayConfig {
    private static final PayConfig INSTANCE = new PayConfig();

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    private static OrderConfig.ModuleConfig order() {
        return OrderConfig.getInstance();
    }

    public String getWechatAppId() {
        // When the settings object is null the id is null, rather than an error.
        return order() != null ? order().getWeChatPayAppId() : null;
    }

    public String getJdAppId() {
        return order() != null ? order().getJdPayAppId() : null;
    }

    /** The JD app id for a merchant the server names: the app has one for every merchant. */
    public String getJdAppId(String merchant) {
        return getJdAppId();
    }

    /** The JD merchant used when the server names none: the instalment merchant code. */
    public String getJdMerchant() {
        return order() != null ? order().getMerchant() : null;
    }

    public boolean isExtraPayTypeEnabled() {
        // A null or empty getJdAppId value turns the extra pay type off.
        return !TextUtils.isEmpty(getJdAppId());
    }

    public boolean isMonthPayEnabled() {
        return false;
    }

    public boolean isHbxxEnabled() {
        return false;
    }

    public boolean isYinLianEnabled() {
        return true;
    }
}
