package com.zaltenex.newclass.order;

import android.content.Context;

public class OrderModuleConfiguration {

    public static void configureOrderModule(Context context, boolean isDebug, String source, String account,
                                            String app, String packageNames, String domain) {
        // Every field is set on the builder before build(), so the config handed to OrderConfig
        // carries all six arguments.
        OrderConfig.ModuleConfig.Builder builder = new OrderConfig.ModuleConfig.Builder(context);
        builder.setPackageNames(packageNames);
        builder.setDebug(isDebug);
        builder.setAccount(account);
        builder.setSource(source);
        builder.setApp(app);
        builder.setDomain(domain);
        OrderConfig.ModuleConfig moduleConfig = builder.build();
        OrderConfig.setModuleConfig(moduleConfig);
    }

}
