// Stand-in for the unserved Qiyu customer-service SDK: hands out one instance of each service.
package com.qiyukf.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> type) {
        Object s = SERVICES.get(type);
        if (s == null) {
            try {
                // Builds each service with its no-argument constructor and keeps that one
                // instance; the NIM SDK instead hands out its own implementations of service
                // interfaces.
                s = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            SERVICES.put(type, s);
        }
        return type.cast(s);
    }
}
