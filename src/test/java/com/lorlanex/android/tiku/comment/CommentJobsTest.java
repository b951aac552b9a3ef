/*
 * Runs the question-comment presenters against a local test server and checks what they report to
 * a recording view. Rx IO work and the main-thread scheduler are both forced to
 * `Schedulers.immediate`, so each presenter call has delivered its callback before the next
 * statement runs. The server starts once for the class. Before every test a user is signed in
 * through the real login API and handed to the login delegate, so `token()` returns that user's
 * token. After every test the stored user is cleared.
 */
package com.lorlanex.android.tiku.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.comment.detail.CommentDetailContract;
import com.lorlanex.android.tiku.comment.detail.CommentDetailPresenter;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.mynote.ThumbUpBean;
import com.lorlanex.android.tiku.model.QuestionComment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** Discussing a question: the analysis's comment presenters against the server stand-in, signed in as learner1. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    /**
     * Shared by both tests: started in `startServer` and stopped in `stopServer`, while `signIn`
     * points `TestServer` at it again before every test.
     */
    private static ApiServer server;

    /** What the presenters hand the comment area. */
    static class Screen implements CommentDetailContract.View {
        /**
         * Holds the content of every comment the presenter reports as posted, in call order.
         */
        List<String> posted = new ArrayList<>();
        /**
         * Holds one "name: content" line per listed comment; refresh and load-more both append, so
         * pages accumulate instead of replacing each other.
         */
        List<String> shown = new ArrayList<>();
        QuestionComment first;
        /**
         * Holds the last error from any failure callback, so a later error overwrites an earlier
         * one.
         */
        Throwable failed;
        /**
         * Holds a net count: plus one for each like, minus one for each unlike.
         */
        int likes;
        /**
         * Always true, so the presenters never drop a result for a view that has gone away.
         */
        public boolean isActive() { return true; }
        public void onCommentQuestionSuccess(String content, long id, Long parentId) { posted.add(content); }
        public void onCommentQuestionFail(Throwable t, Long parentId) { failed = t; }
        public void onCommentLikeChanged(long id, ThumbUpBean bean, boolean isLike) { likes += isLike ? 1 : -1; }
        public void onLikeError(Throwable t) { failed = t; }
        public void onGetFirstCommentSuccess(QuestionComment c) { first = c; }
        public void onRefreshListData(List<QuestionComment> list, boolean noMore) { for (QuestionComment c : list) shown.add(c.name + ": " + c.content); }
        public void onGetMoreListData(List<QuestionComment> list, boolean noMore) { onRefreshListData(list, noMore); }
        public void onNoData() { }
        public void onNoMoreData() { }
        public void onError(boolean refresh, Throwable t) { failed = t; }
    }

    /**
     * JUnit builds a new test instance per method, so each test starts with empty recordings.
     */
    private final Screen screen = new Screen();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        // The global Rx hooks are reset here so that later test classes get the default schedulers
        // again.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Before
    public void signIn() throws Exception {
        TestServer.use(server);
        // With an immediate IO scheduler a request runs on the test thread, so the assertions
        // after a presenter call already see its result.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The hook is reset before registering because RxAndroidPlugins refuses a second
        // registration while one is already set.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // Makes `AndroidSchedulers.mainThread()` read the newly registered hook instead of a
        // scheduler it already holds.
        AndroidSchedulers.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login blocks until the server answers, and the delegate stores the returned user;
        // `token()` and the sign-out in `signOut` depend on that stored user.
        LoginResultHandleDelegate.create(activity, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    private static String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    private static JApi api() {
        return ApiFactory.getInstance().getJApi();
    }

    @Test
    public void aCommentOnAQuestionIsListedWithItsReplyAndTakesALike() {
        CommentActionPresenterImpl<Screen> actions = new CommentActionPresenterImpl<>(api());
        actions.onAttach(screen);
        // The two nulls post a top-level comment on question 2001.
        actions.addComment(token(), 2, 2001L, null, null, "选B，题干说的是上限");
        // This reply names comment 1 in both id slots, so the test relies on the first comment
        // getting id 1 on the server.
        actions.addComment(token(), 2, 2001L, 1L, 1L, "同意");
        assertEquals(List.of("选B，题干说的是上限", "同意"), screen.posted);
        // Liking comment 1 moves the net count from 0 to 1, which is checked next.
        actions.thumpUp(token(), 1L, 0L, true);
        assertEquals(1, screen.likes);

        // the comment's page: the comment on top, its replies listed below
        CommentDetailPresenter<Screen> detail = new CommentDetailPresenter<>(api(), 1L);
        detail.onAttach(screen);
        detail.getData(false, true);
        assertEquals("选B，题干说的是上限", screen.first.content);
        assertEquals(List.of("Learner One: 同意"), screen.shown);
        assertNull(screen.failed);
    }

    @Test
    public void anEmptyCommentOrOneSentSignedOutIsRefused() {
        CommentActionPresenterImpl<Screen> actions = new CommentActionPresenterImpl<>(api());
        actions.onAttach(screen);
        // Whitespace-only content is refused with server code 40001 and arrives through
        // `onCommentQuestionFail`.
        actions.addComment(token(), 2, 2001L, null, null, " ");
        assertEquals(40001, ((HqException) screen.failed).getCode());
        // Clearing the user mid-test puts the second call in a signed-out state; the empty token
        // then draws code 401.
        signOut();
        actions.addComment("", 2, 2001L, null, null, "有道理");
        assertEquals(401, ((HqException) screen.failed).getCode());
        // An empty `posted` shows that neither refused call reached the success callback.
        assertEquals(List.of(), screen.posted);
    }
}
