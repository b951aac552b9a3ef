/*
 * Thread-safe map from a host name to the last IP that answered a request to it successfully.
 */
package com.android.tiku.architect.net.dns;

import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {

    private ConcurrentHashMap<String, String> ips = new ConcurrentHashMap<>();

    public String getIp(String host) {
        return ips.get(host);
    }

    public void putIp(String host, String ip) {
        ips.put(host, ip);
    }
}
