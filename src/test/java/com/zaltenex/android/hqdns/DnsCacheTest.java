/*
 * Pins DnsCache expiry with a lifetime of 1000. An entry put at time t answers while the given
 * time is below t + 1000, a new put restarts that window, and an empty answer drops the host; a
 * miss is an empty list.
 */
package com.zaltenex.android.hqdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DnsCacheTest {

    @Test
    public void ipsAreKeptUntilTheirTimeToLivePasses() {
        DnsCache cache = new DnsCache(1000);
        cache.put("cdn1.example", Arrays.asList("192.0.2.1", "192.0.2.2"), 5000);

        // Put at 5000: 5999 is inside 5000 + 1000, and 6000 is the first expired instant.
        assertEquals(Arrays.asList("192.0.2.1", "192.0.2.2"), cache.get("cdn1.example", 5999));
        assertTrue(cache.get("cdn1.example", 6000).isEmpty());
    }

    @Test
    public void aNewAnswerStartsANewTimeToLive() {
        DnsCache cache = new DnsCache(1000);
        cache.put("cdn1.example", Arrays.asList("192.0.2.1"), 0);
        cache.put("cdn1.example", Arrays.asList("192.0.2.9"), 900);

        // The first answer would lapse at 1000, but the put at 900 replaces it and keeps the host
        // until 1900.
        assertEquals(Arrays.asList("192.0.2.9"), cache.get("cdn1.example", 1500));
    }

    @Test
    public void anEmptyAnswerForgetsTheHost() {
        DnsCache cache = new DnsCache(1000);
        cache.put("cdn1.example", Arrays.asList("192.0.2.1"), 0);
        cache.put("cdn1.example", Arrays.<String>asList(), 10);

        assertTrue(cache.get("cdn1.example", 20).isEmpty());
    }
}
