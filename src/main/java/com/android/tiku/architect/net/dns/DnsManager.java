/*
 * Process-wide singleton holding, per host, a queue of IPs that passed a probe, plus the DnsCache
 * of the last working IPs. DnsService fills the queues through addIp, and RetryWithHostInterceptor
 * drains them with pollIp. When a host has nothing queued, it asks DnsService to probe or refetch.
 * That request needs setContext to have been called first. The queue methods are synchronized
 * because probe threads and request threads share the map.
 */
package com.android.tiku.architect.net.dns;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsManager {

    private static DnsManager instance = new DnsManager();
    private DnsCache dnsCache;
    private Context context;
    private Map<String, List<String>> ipsByHost = new HashMap<>(0);

    public static DnsManager getInstance() {
        return instance;
    }

    private DnsManager() {
        dnsCache = new DnsCache();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Appends at the tail, so IPs verified earlier are handed out first; duplicates are kept.
     */
    public synchronized void addIp(@NonNull String host, @NonNull String ip) {
        if (ipsByHost.containsKey(host)) {
            ipsByHost.get(host).add(ip);
        } else {
            List<String> ips = new ArrayList<>(1);
            ips.add(ip);
            ipsByHost.put(host, ips);
        }
    }

    /**
     * Removes and returns the head IP. It returns null when none is queued, after asking the
     * service for more so a later call may succeed.
     */
    public synchronized String pollIp(String host) {
        if (ipsByHost.containsKey(host)) {
            List<String> ips = ipsByHost.get(host);
            if (ips != null && !ips.isEmpty()) {
                return ipsByHost.get(host).remove(0);
            } else {
                if (context != null) {
                    checkHost(host);
                }
                return null;
            }
        } else {
            // checkHost itself returns when context is null, so this branch behaves like the
            // guarded one above.
            checkHost(host);
            return null;
        }
    }

    /**
     * Same lookup as pollIp but leaves the IP queued.
     */
    public synchronized String peekIp(String host) {
        if (ipsByHost.containsKey(host)) {
            List<String> ips = ipsByHost.get(host);
            if (ips != null && !ips.isEmpty()) {
                return ipsByHost.get(host).get(0);
            } else {
                if (context != null) {
                    checkHost(host);
                }
                return null;
            }
        } else {
            checkHost(host);
            return null;
        }
    }

    /**
     * Starts DnsService with ACTION_CHECK_HOST; the service decides between probing the next batch
     * and refetching. A failure to start is swallowed, and the caller just sees null.
     */
    private void checkHost(String host) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DnsService.class);
        intent.setAction(DnsService.ACTION_CHECK_HOST);
        intent.putExtra(DnsService.EXTRA_HOST, host);
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            // ignore
        }
    }

    public DnsCache getDnsCache() {
        return dnsCache;
    }
}
