/*
 * Checks the query parameters and User-Agent that `ApiFactory` clients add to every request. The
 * test starts a JDK `HttpServer` on a free loopback port and sets the `app.server` system property
 * to it. It clears the factory's cached instance by reflection, initialises the factory and makes
 * one blocking request, recording the URI and User-Agent the server sees. The property and the
 * cache are restored in `finally`, so other tests are not affected.
 */
package com.lorlanex.android.tiku.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/** The app's API clients: every request goes to the set server with the app's parameters and user agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiFactoryTest {
    /** The factory keeps its clients for the process: start and leave with none, as other tests use other servers. */
    private static void dropClients() throws Exception {
        // Nulls the static `sDataApiFactory` field by reflection, so the next `getInstance` has to
        // build the factory anew.
        Field f = ApiFactory.class.getDeclaredField("sDataApiFactory");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void aRequestCarriesTheAppsParametersAndUserAgent() throws Exception {
        final String[] seen = new String[2];
        // Port 0 lets the system pick a free port, which is read back through `getAddress` below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen[0] = ex.getRequestURI().toString();
            seen[1] = ex.getRequestHeaders().getFirst("User-Agent");
            // The length 2 matches the two-byte "{}" body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        server.start();
        // The request reaches this server even though `initServerApi` is given other hosts, so the
        // test depends on this property being set before the clients are built.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // The cache is dropped after the property is set and before `initServerApi`, so the
            // new clients read the property.
            dropClients();
            ApiFactory.getInstance().initServerApi("http://tikuapi.example/", "http://www.example/", "tiku_chrp", "5.9.6", "tiku/5.9.6");
            ApiFactory.getInstance().getTikuApi().getUserPack("o1").toBlocking().first();
        } finally {
            // Runs even when the request fails, so neither the property nor clients built for this
            // port leak into other tests.
            System.clearProperty("app.server");
            server.stop(0);
            dropClients();
        }
        // `open_id` comes from the call, `_appid` and `_v` come from the `initServerApi`
        // arguments, and the remaining parameters are added by the factory on its own.
        assertEquals("/wxapp/activity/ziliao/get_app_user_pack?open_id=o1&_os=1&_appid=tiku_chrp"
                + "&org_id=2&pschId=14&schId=2&_v=5.9.6", seen[0]);
        assertEquals("tiku/5.9.6", seen[1]);
    }
}
