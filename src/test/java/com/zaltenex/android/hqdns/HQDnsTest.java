/*
 * HQDns wraps an okhttp3 Dns and caches its answers, so a repeated lookup of a fresh host never
 * reaches the wrapped resolver a second time.
 */
package com.zaltenex.android.hqdns;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import okhttp3.Dns;

public class HQDnsTest {

    @Test
    public void aLookupIsAnsweredFromTheCacheWhileFresh() throws Exception {
        // Counts calls to the wrapped resolver; it is an array so the anonymous class can change
        // it.
        final int[] calls = {0};
        HQDns dns = new HQDns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                calls[0]++;
                // The argument is a literal address, so getByName parses it without a network
                // lookup.
                return Collections.singletonList(InetAddress.getByName("192.0.2.7"));
            }
        });

        dns.lookup("api.example");
        List<InetAddress> second = dns.lookup("api.example");

        assertEquals(1, calls[0]);
        assertEquals("192.0.2.7", second.get(0).getHostAddress());
        // getIpByHost returns the cached address as text.
        assertEquals("192.0.2.7", dns.getIpByHost("api.example"));
    }
}
