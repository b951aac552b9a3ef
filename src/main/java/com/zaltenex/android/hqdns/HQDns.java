/*
 * Keeps a DnsCache with a ten-minute TTL and a set of known hosts. addHost and cache misses in
 * getIpByHost queue look-ups on one background thread, which store the resolver's answer. lookup,
 * called by OkHttp, serves cached IPs or resolves on the caller's thread and stores the result.
 * All paths share the same cache, so a host resolved by any of them serves the others until it
 * expires.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * The app's DNS: the hosts it is told about are resolved ahead of time in the background and
 * their IPs kept for a while, so a request finds them at once. An okhttp Dns as well: a host
 * without fresh IPs is resolved by the system and the answer kept.
 */
public class HQDns implements Dns {

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    static final long TTL_MILLIS = 10 * 60 * 1000L;

    private static final HQDns INSTANCE = new HQDns();

    private final DnsCache cache = new DnsCache(TTL_MILLIS);
    private final Set<String> hosts = new CopyOnWriteArraySet<>();
    /**
     * A single thread, so queued look-ups run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Dns resolver = Dns.SYSTEM;

    public static HQDns getInstance() {
        return INSTANCE;
    }

    HQDns() {
    }

    HQDns(Dns resolver) {
        this.resolver = resolver;
    }

    /**
     * Only logs; the context and client are not kept.
     */
    public void init(Context context, OkHttpClient client, String appVersion, String appId) {
        DnsLog.i("init version " + appVersion + " appId " + appId);
    }

    /** Keeps the host's IPs from now on; the first look-up starts at once in the background. */
    public void addHost(final String host) {
        // Set.add returns false for a host already known, so a repeated addHost queues nothing.
        if (host == null || !hosts.add(host)) {
            return;
        }
        refresh(host);
    }

    /** A fresh IP of the host, or null when none is known (a look-up then starts in the background). */
    public String getIpByHost(String host) {
        List<String> ips = cache.get(host, System.currentTimeMillis());
        if (ips.isEmpty()) {
            // Each miss queues another look-up, and this call does not wait for it.
            refresh(host);
            return null;
        }
        return ips.get(0);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> ips = cache.get(hostname, System.currentTimeMillis());
        if (!ips.isEmpty()) {
            List<InetAddress> addresses = new ArrayList<>(ips.size());
            for (String ip : ips) {
                // The cached strings are IP literals, so getByName parses them without a DNS
                // query.
                addresses.add(InetAddress.getByName(ip));
            }
            return addresses;
        }
        // If the resolver throws, the exception reaches OkHttp and nothing is cached; an empty
        // answer removes the host from the cache through DnsCache.put.
        List<InetAddress> addresses = resolver.lookup(hostname);
        cache.put(hostname, toIps(addresses), System.currentTimeMillis());
        return addresses;
    }

    private void refresh(final String host) {
        if (host == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    cache.put(host, toIps(resolver.lookup(host)), System.currentTimeMillis());
                    DnsLog.i("resolved " + host);
                } catch (Exception e) {
                    // Failures are only logged; any IPs already cached stay until they expire.
                    DnsLog.e("resolve " + host + " failed", e);
                }
            }
        });
    }

    private static List<String> toIps(List<InetAddress> addresses) {
        if (addresses == null) {
            return Collections.emptyList();
        }
        List<String> ips = new ArrayList<>(addresses.size());
        for (InetAddress address : addresses) {
            ips.add(address.getHostAddress());
        }
        return ips;
    }
}
