/*
 * Checks that OrderConfig builds its module settings from the builder and exposes them through
 * getInstance, with instalments switched on only when an instalment code is given.
 */
package com.zaltenex.newclass.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderConfigTest {

    private OrderConfig.ModuleConfig.Builder builder() {
        return new OrderConfig.ModuleConfig.Builder(RuntimeEnvironment.getApplication())
                .setAppId("2001").setWeChatAppId("wx-app").setWeChatPayAppId("wx-pay").setJdPayAppId("jd-app");
    }

    @Test
    public void instalmentsAreOfferedOnlyWithAnInstalmentCode() {
        // Without setFqlCode the merchant is an empty string, not null.
        OrderConfig.init(builder().build());
        assertFalse(OrderConfig.getInstance().isFenQiLeEnabled());
        assertEquals("", OrderConfig.getInstance().getMerchant());

        OrderConfig.init(builder().setFqlCode("FQL-1").build());
        assertTrue(OrderConfig.getInstance().isFenQiLeEnabled());
        assertEquals("FQL-1", OrderConfig.getInstance().getMerchant());
    }

    @Test
    public void payRequestsCarryTheAppAndChannelIds() {
        // setModuleConfig installs the config just as init does; getPlatform returns the app id,
        // and isShowTags stays false when the builder never touches it.
        OrderConfig.setModuleConfig(builder().build());
        OrderConfig.ModuleConfig config = OrderConfig.getInstance();
        assertEquals("2001", config.getPlatform());
        assertEquals("wx-app", config.getWxAppId());
        assertEquals("wx-pay", config.getWeChatPayAppId());
        assertEquals("jd-app", config.getJdPayAppId());
        assertFalse(config.isShowTags());
    }
}
