/*
 * Test helpers that drive the app under Robolectric against a local ApiServer. start and use set
 * the system property app.server to the server's port. They then null, by reflection, the static
 * or singleton fields where the app caches its API factories, clients and storages, so the next
 * call builds them again against that address. The other helpers act on the UI as a phone would:
 * they run the main looper until a condition holds or the app's threads go quiet, lay windows out,
 * draw frames, and find, check and tap views. TestEnds, a shadow of Application, winds every test
 * down when its Application terminates.
 */
package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonObject;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.member.data.repository.MemberApiFactory;
import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;

import java.io.IOException;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the server stand-in for a test class and points the app at it ("app.server"). The app makes
 * its API clients once, on first use: those an earlier test made are dropped.
 */
public final class TestServer {
    /**
     * Only static helpers: no instances.
     */
    private TestServer() {
    }

    /**
     * Port 0 lets the server pick a free port, which use reads back through s.port().
     */
    public static ApiServer start() throws IOException {
        ApiServer s = ApiServer.start(0);
        use(s);
        return s;
    }

    /** Points the app at s again in a test of its own: Robolectric restores the system properties, and clients are made anew (the main one set up as TikuApp does). */
    public static void use(ApiServer s) {
        // The property is set before any cache is dropped, so every client rebuilt below or on
        // later use reads this address.
        System.setProperty("app.server", "http://127.0.0.1:" + s.port() + "/");
        // The static instance is nulled (null receiver) so that getInstance on the next line
        // builds a fresh factory rather than handing back one configured in an earlier test.
        drop(ApiFactory.class, null, "sDataApiFactory");
        ApiFactory.getInstance().initServerApi("http://tikuapi.example/", "http://www.example/", "tiku_chrp", "5.9.6", "tiku/5.9.6"); // as TikuApp does
        drop(DataApiFactory.class, null, "sInstance");
        // These factory singletons are kept. Only the API field cached on each current instance is
        // nulled, so its next request builds that client anew.
        drop(AccountRepoFactory.class, AccountRepoFactory.getInstance(), "userApi");
        drop(OrderApiFactory.class, OrderApiFactory.getInstance(), "orderApi");
        drop(PayApiFactory.class, PayApiFactory.getInstance(), "payApi");
        drop(MemberApiFactory.class, MemberApiFactory.getInstance(), "memberApi");
        freshStorages();
    }

    /** Signs learner1 in on host, as the sign-in screens hand their result on; returns host. */
    public static <T extends Activity> T signIn(T host) {
        // toBlocking().first() waits for the login reply from the server before handing it on, so
        // the caller goes on only after sign-in. An error from the login is thrown here instead of
        // being lost.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        return host;
    }

    /** The user's chosen subject, as choosing it stores it: box 501 (初级会计实务题库) of exam 11. */
    public static QuestionBox chooseSubject(Context c) {
        // Only id, category_id and name are set on the box. The second category is stored as the
        // string "11", while the chosen list is saved under the int 11.
        QuestionBox box = new QuestionBox();
        box.setId(501L);
        box.setCategory_id(111);
        box.setName("初级会计实务题库");
        EduPrefStore.getInstance().setSecondCategory(c, "11");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(c, 11, List.of(box));
        return box;
    }

    /** Runs the main looper until done holds, 20 s at most: the app's background work on a loaded machine, yet a result that never comes fails. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 2000 rounds of a 10 ms sleep give the 20 s bound. Each round idles the main looper so
        // that results posted by background threads are delivered. The loop stops as soon as done
        // holds and returns quietly on time-out, which is why await checks once more.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As until, and done must hold in the end. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        until(done);
        assertTrue(done.getAsBoolean());
    }

    /** Lays the screen out in its window, as a phone does (the test's qualifiers give the window's size). */
    public static <T extends Activity> T laidOut(T a) {
        // requestLayout only schedules the pass; idling the main looper is what runs measure and
        // layout.
        a.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Lays out the window that holds v (a dialog's, or a screen's for a view of it); returns v. */
    public static <V extends View> V laidOut(V v) {
        // The root view is used so that a view in a dialog lays out its own window rather than the
        // activity's.
        v.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** The frames a phone draws for a second (Robolectric draws none of itself): a pager's scroll to a page runs its course. */
    public static void frames(Activity a) {
        // The window must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw.
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 17 ms advance the looper's clock by about one second. Each step draws the
        // decor view into the offscreen canvas, which runs the drawing that time-driven animations
        // need.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            root.draw(canvas);
        }
    }

    /** The first shown text view under v that reads text (null: none). */
    public static View withText(View v, String text) {
        // A match needs exact text after toString and isShown, so the view and all its parents
        // must be visible.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        // Depth-first in child order, so the first match in layout order wins. The instanceof test
        // in the loop condition skips leaves.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Fails unless v stands on the screen: shown, sized, inside its window and under no other view at its centre. */
    public static View onScreen(View v) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String name = String.valueOf(v);
        assertTrue(name + " is not shown", v.isShown());
        // A size of 0 in either direction fails, and the message gives both sizes.
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        // The whole rectangle must lie within the root's bounds, measured in window coordinates
        // from getLocationInWindow.
        assertTrue(name + " lies outside the window at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        // The centre uses integer halves. For example, a view at 10,20 sized 101x40 is probed at
        // 60,40.
        View top = topAt(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        assertTrue(name + " lies under " + top, within(top, v) || within(v, top)); // v, a child of v, or only v's parents there
        return v;
    }

    /**
     * Walks from child up through its View parents. The walk ends at the root, whose parent is not
     * a View.
     */
    private static boolean within(View child, View parent) {
        for (View p = child; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p == parent) return true;
        return false;
    }

    /** A finger tap at the centre of v, once it stands on the screen (onScreen). */
    public static void tap(View v) {
        onScreen(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Float halves here, so the touch lands at the exact centre that onScreen checked.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // DOWN and UP at the same point, with UP 50 ms later in event time. Both are dispatched
        // from the root, so the normal touch hit-testing picks the receiving view.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list clicks its row once the row's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The view drawn last at window point (x, y): a child drawn later lies over one drawn earlier; a bare container or plain View covers nothing. */
    private static View topAt(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first, so of overlapping siblings the one later in
            // child order is taken as on top.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                int[] at = new int[2];
                c.getLocationInWindow(at);
                // A child is skipped if it is not VISIBLE, has no size, is scaled to zero, or does
                // not contain the point. The right and bottom edges are exclusive.
                if (c.getVisibility() == View.VISIBLE && c.getWidth() > 0 && c.getHeight() > 0 && c.getScaleX() != 0 && c.getScaleY() != 0 && x >= at[0] && y >= at[1]
                        && x < at[0] + c.getWidth() && y < at[1] + c.getHeight()) {
                    // A null from a bare child lets the loop go on to siblings that lie beneath
                    // it.
                    View hit = topAt(c, x, y);
                    if (hit != null) return hit;
                }
            }
        }
        // "Bare" means no background, not clickable, and either a ViewGroup or a plain View. A
        // TextView without a background still counts as covering.
        boolean bare = v.getBackground() == null && !v.isClickable() && (v instanceof ViewGroup || v.getClass() == View.class);
        // The root has no View parent, so it is returned even when bare: topAt on a root never
        // gives null.
        return bare && v.getParent() instanceof View ? null : v; // nothing drawn, no tap taken: what lies below shows
    }

    /** A test's own call: the user's order is paid in full (the stand-in serves no payment). */
    public static void pay(ApiServer s, String token, long orderId) {
        // The token must name a session in s.store. The fields are written onto the JsonObject
        // that ShopRoutes.order returns, and payed copies money, which must be present.
        JsonObject o = ShopRoutes.order(s.store, s.store.sessions.get(token), orderId);
        o.addProperty("state", ShopRoutes.PAID);
        o.addProperty("payed", o.get("money").getAsDouble());
        o.addProperty("noPayed", 0.0);
    }

    /** Each test's Application opens a database of its own: the storages made on an earlier one are dropped. */
    public static void freshStorages() {
        try {
            // The package has to be a directory on the class path: the resource URL is turned into
            // a File and listed.
            String pkg = "com/android/tiku/architect/storage";
            for (String file : new File(TestServer.class.getClassLoader().getResource(pkg).toURI()).list()) {
                if (!file.endsWith("Storage.class")) continue;
                // ".class" is 6 characters, so for example "FooStorage.class" becomes the class
                // name FooStorage. Class.forName also initialises the class.
                Class<?> c = Class.forName(pkg.replace('/', '.') + "." + file.substring(0, file.length() - 6));
                // Only static fields whose type is the class itself are nulled, which is how the
                // singletons are held.
                for (Field f : c.getDeclaredFields())
                    if (f.getType() == c && Modifier.isStatic(f.getModifiers())) drop(c, null, f.getName());
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void drop(Class<?> c, Object o, String field) {
        try {
            // getDeclaredField finds only fields declared on c itself, not inherited ones. The
            // receiver o is null for a static field.
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(o, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no thread is at the app's work, whose replies then have come back (20 s at most: else fails). */
    public static void settle() {
        // 4000 rounds of a 5 ms sleep give the 20 s bound.
        int steps = 4000;
        for (List<String> busy = busy(); ; busy = busy()) {
            // The looper is idled before the busy check, so replies posted by work that has just
            // ended still run on the last pass.
            shadowOf(Looper.getMainLooper()).idle(); // what the work posted before it ended
            if (busy.isEmpty()) break;
            // The failure lists each busy thread with the first app frame it is in.
            if (--steps == 0) throw new AssertionError("the app's work goes on: " + busy);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The threads at the app's work: running, blocked or asleep in code other than the JVM's, Robolectric's, the test runner's and Bugly's (whose monitors run as long as the process). */
    private static List<String> busy() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = t.getKey().getState();
            StackTraceElement[] stack = t.getValue();
            // A thread counts as at work if it is RUNNABLE or BLOCKED, or if its top frame is
            // Thread.sleep. Threads parked or waiting, such as idle pool workers, count as quiet.
            boolean running = state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED
                    || stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep");
            // The calling thread is skipped, since it is the one running settle.
            if (t.getKey() == Thread.currentThread() || !running) continue;
            for (StackTraceElement e : stack)
                if (!e.getClassName().matches("(java|javax|jdk|sun|com\\.sun|org\\.robolectric|org\\.junit|org\\.apache\\.maven|junit|com\\.tencent\\.bugly)\\..*")) {
                    busy.add(t.getKey().getName() + " at " + e);
                    break;
                }
        }
        return busy;
    }

    /**
     * Robolectric ends each test's Application (onTerminate) before it resets for the next test; as
     * src/test/resources/robolectric.properties names this shadow, the test's work ends there: its work in flight is
     * waited for, and the screens and windows it opened are destroyed and closed. Nothing it started can then reach
     * the main looper of a later test (a frame for a screen of no test, a screen destroyed within another test).
     */
    @Implements(Application.class)
    public static class TestEnds extends ShadowApplication {
        @Implementation
        protected void onTerminate() {
            // The work in flight finishes before any screen closes, so its replies reach screens
            // that still exist.
            settle();
            List<Activity> open = new ArrayList<>();
            // Every stage is gathered, so paused, stopped and still-creating screens are closed
            // too, not just resumed ones.
            for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED, Stage.PRE_ON_CREATE})
                open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
            // the work-runtime AAR's start-up provider, which sets WorkManager up on a phone, does not run here: screens
            // that start work as they close (the main screen's kick-off check) run it with the test's Application
            WorkManagerImpl work = open.isEmpty() || WorkManagerImpl.getInstance() != null ? null : new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                    new Configuration.Builder().setExecutor(Runnable::run).build(), new WorkManagerTaskExecutor(Runnable::run), true);
            // setDelegate makes WorkManagerImpl.getInstance return this instance while the screens
            // close.
            if (work != null) WorkManagerImpl.setDelegate(work);
            // Each screen is closed through the ActivityController that built it, which runs its
            // remaining lifecycle steps.
            for (Activity a : open) controller(a).close();
            WindowManagerGlobal.getInstance().closeAll(null, null, null); // the dialogs, pop-ups and toasts left shown
            // A second settle waits for the work that closing the screens started.
            settle();
            if (work != null) {
                // The delegate is cleared and its database closed, so the next test builds its
                // own.
                WorkManagerImpl.setDelegate(null);
                work.getWorkDatabase().close();
            }
        }

        private static ActivityController<?> controller(Activity a) {
            try {
                // Reads the private controller field of the activity's ShadowActivity.
                // Shadow.extract returns the shadow Robolectric attached to the activity.
                Field f = ShadowActivity.class.getDeclaredField("controller");
                f.setAccessible(true);
                return (ActivityController<?>) f.get(Shadow.extract(a));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
