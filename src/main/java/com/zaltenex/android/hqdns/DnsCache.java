/*
 * Maps each host to an unmodifiable copy of its IP strings and an expiry time computed when it is
 * stored; get drops an entry once that time is reached. Both methods are synchronized, so the
 * background resolver and request threads can share one cache.
 */
package com.zaltenex.android.hqdns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IPs found for each host, each list kept until its time to live has passed.
 * Times are given by the caller in milliseconds.
 */
class DnsCache {

    private static class Entry {
        final List<String> ips;
        final long expiresAt;

        Entry(List<String> ips, long expiresAt) {
            this.ips = ips;
            this.expiresAt = expiresAt;
        }
    }

    private final long ttlMillis;
    private final Map<String, Entry> entries = new HashMap<>();

    DnsCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    /** Keeps the IPs of host from now for the time to live; an empty list removes the host. */
    synchronized void put(String host, List<String> ips, long now) {
        if (ips == null || ips.isEmpty()) {
            entries.remove(host);
        } else {
            // A copy is stored, so later changes to the caller's list don't reach the cache.
            entries.put(host, new Entry(Collections.unmodifiableList(new ArrayList<>(ips)), now + ttlMillis));
        }
    }

    /** The IPs of host while they are fresh, else an empty list (and the stale entry is dropped). */
    synchronized List<String> get(String host, long now) {
        Entry entry = entries.get(host);
        if (entry == null) {
            return Collections.emptyList();
        }
        // Expiry is inclusive: with a 600000 ms TTL, a put at 1000 is still returned at 600999 but
        // not at 601000.
        if (now >= entry.expiresAt) {
            entries.remove(host);
            return Collections.emptyList();
        }
        return entry.ips;
    }
}
