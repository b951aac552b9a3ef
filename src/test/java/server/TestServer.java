package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.member.data.repository.MemberApiFactory;
import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;

import java.io.IOException;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in for a test class and points the app at it ("app.server"). The app makes
 * its API clients once, on first use: those an earlier test made are dropped.
 */
public final class TestServer {
    private TestServer() {
    }

    public static ApiServer start() throws IOException {
        ApiServer s = ApiServer.start(0);
        use(s);
        return s;
    }

    /** Points the app at s again in a test of its own: Robolectric restores the system properties, and clients are made anew. */
    public static void use(ApiServer s) {
        System.setProperty("app.server", "http://127.0.0.1:" + s.port() + "/");
        drop(ApiFactory.class, null, "sDataApiFactory");
        drop(DataApiFactory.class, null, "sInstance");
        drop(AccountRepoFactory.class, AccountRepoFactory.getInstance(), "userApi");
        drop(OrderApiFactory.class, OrderApiFactory.getInstance(), "orderApi");
        drop(PayApiFactory.class, PayApiFactory.getInstance(), "payApi");
        drop(MemberApiFactory.class, MemberApiFactory.getInstance(), "memberApi");
        freshStorages();
    }

    /** Signs learner1 in on host, as the sign-in screens hand their result on; returns host. */
    public static <T extends Activity> T signIn(T host) {
        LoginResultHandleDelegate.create(host, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        return host;
    }

    /** Runs the main looper until done holds, 5 s at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As until, and done must hold in the end. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        until(done);
        assertTrue(done.getAsBoolean());
    }

    /** A test's own call: the user's order is paid in full (the stand-in serves no payment). */
    public static void pay(ApiServer s, String token, long orderId) {
        JsonObject o = ShopRoutes.order(s.store, s.store.sessions.get(token), orderId);
        o.addProperty("state", ShopRoutes.PAID);
        o.addProperty("payed", o.get("money").getAsDouble());
        o.addProperty("noPayed", 0.0);
    }

    /** Each test's Application opens a database of its own: the storages made on an earlier one are dropped. */
    public static void freshStorages() {
        try {
            String pkg = "com/android/tiku/architect/storage";
            for (String file : new File(TestServer.class.getClassLoader().getResource(pkg).toURI()).list()) {
                if (!file.endsWith("Storage.class")) continue;
                Class<?> c = Class.forName(pkg.replace('/', '.') + "." + file.substring(0, file.length() - 6));
                for (Field f : c.getDeclaredFields())
                    if (f.getType() == c && Modifier.isStatic(f.getModifiers())) drop(c, null, f.getName());
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void drop(Class<?> c, Object o, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(o, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
