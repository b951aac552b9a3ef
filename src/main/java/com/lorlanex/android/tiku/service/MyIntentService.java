/*
 * Static helpers build an intent for one action, add its extras and start this service by explicit
 * class; onHandleIntent then runs on the IntentService's worker thread, one intent at a time, and
 * picks a branch by action. Each server call blocks on toBlocking().first(), waiting on this
 * worker thread rather than the main one; a RuntimeException from it is logged and ends that job.
 * The unread count leaves the service only as a local broadcast.
 */
package com.lorlanex.android.tiku.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.kickoff.KickOffChecker;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.yy.android.educommon.log.YLog;

/**
 * The app's background jobs, one action each. A start (with checkUnreadMsg) asks the server for the
 * user's unread messages and broadcasts the count (CHECK_UNREAD_MSG, which the main screen shows);
 * marking a message read tells the server and broadcasts the new count. The tree holds no client
 * call for syncing the records, so that action is only logged; a session update starts the
 * kick-off check of the signed-in user.
 */
public class MyIntentService extends IntentService {
    private static final String ACTION_START = "hqwx.service.action.START";
    private static final String ACTION_UPDATE_SESSION = "hqwx.service.action.UPDATE_SESSION";
    private static final String ACTION_SYNC_DATA = "hqwx.service.action.SYNC_DATA";
    private static final String ACTION_MARK_MSG_READ = "hqwx.service.action.MARK_MSG_READ";
    /**
     * Only the action of the outgoing local broadcast; an intent sent here with it falls to the
     * logging branch.
     */
    private static final String ACTION_CHECK_UNREAD_MSG = "hqwx.service.action.CHECK_UNREAD_MSG";
    private static final String ACTION_SYNC_CHAPTER_EXERCISE = "hqwx.service.action.SYNC_CHAPTER_EXERCISE";

    public MyIntentService() {
        super("MyIntentService");
    }

    public static void start(Context context) {
        // Checks unread messages by default.
        start(context, true);
    }

    public static void start(Context context, boolean checkUnreadMsg) {
        send(context, new Intent(ACTION_START).putExtra("checkUnreadMsg", checkUnreadMsg));
    }

    public static void updateUserSession(Context context, Integer uid, String devId, String secInfo) {
        send(context, new Intent(ACTION_UPDATE_SESSION).putExtra("uid", uid)
                .putExtra("devId", devId).putExtra("secInfo", secInfo));
    }

    public static void syncData(Context context) {
        send(context, new Intent(ACTION_SYNC_DATA));
    }

    public static void markMessageRead(Context context, String messageId) {
        send(context, new Intent(ACTION_MARK_MSG_READ).putExtra("messageId", messageId));
    }

    /** Tells the server the chapter the user is practising, so the home tab can offer to go on. */
    public static void syncChapterExercise(Context context, ChapterExerciseParams params) {
        send(context, new Intent(ACTION_SYNC_CHAPTER_EXERCISE).putExtra("params", params));
    }

    private static void send(Context context, Intent intent) {
        // setClass makes the intent explicit, so the action only chooses the branch in
        // onHandleIntent.
        context.startService(intent.setClass(context, MyIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        if (ACTION_UPDATE_SESSION.equals(intent.getAction())) {
            KickOffChecker.getInstance().check(this);
        } else if (ACTION_SYNC_CHAPTER_EXERCISE.equals(intent.getAction())) {
            // putExtra took the Parcelable overload, so the params are read back with
            // getParcelableExtra.
            ChapterExerciseParams p = intent.getParcelableExtra("params");
            try {
                // Sends the chapter, section, knowledge and object fields with the passport and
                // waits for the first reply.
                ApiFactory.getInstance().getJApi().saveUserLastChapterExercise(p.bookId, p.boxId, p.chapterId, p.chapterName,
                        p.objId, p.objType, p.knowledgeId, p.knowledgeName, p.sectionId, p.sectionName,
                        UserHelper.getUserPassport(this)).toBlocking().first();
            } catch (RuntimeException e) {
                YLog.error(this, "sync chapter exercise failed", e);
            }
        } else if (ACTION_START.equals(intent.getAction())) {
            // The default is true, so an ACTION_START intent without the extra still checks.
            if (intent.getBooleanExtra("checkUnreadMsg", true)) checkUnreadMsg();
        } else if (ACTION_MARK_MSG_READ.equals(intent.getAction())) {
            try {
                // Marks the message read for the signed-in user, then counts again so listeners
                // get the new number.
                DataApiFactory.getInstance().getMessageApi().markRead(UserHelper.getUserId(this),
                        UserHelper.getUserPassport(this), intent.getStringExtra("messageId")).toBlocking().first();
                // Reached only if markRead returned without throwing.
                checkUnreadMsg();
            } catch (RuntimeException e) {
                YLog.error(this, "mark message read failed", e);
            }
        } else {
            // ACTION_SYNC_DATA and any unknown action end here.
            YLog.info(this, "no client call for " + intent.getAction());
        }
    }

    private void checkUnreadMsg() {
        // A signed-out user gets no request and no broadcast.
        if (!UserHelper.isLogined(this)) return;
        try {
            UnReadMsgRes res = DataApiFactory.getInstance().getMessageApi()
                    .getUnreadCount(UserHelper.getUserId(this), UserHelper.getUserPassport(this)).toBlocking().first();
            // An unsuccessful reply sends no broadcast, not a count of zero.
            if (res.isSuccessful()) {
                // LocalBroadcastManager delivers only to receivers registered in this process; the
                // reply data rides as extra_unread_data.
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent(ACTION_CHECK_UNREAD_MSG).putExtra("extra_unread_data", res.data));
            }
        } catch (RuntimeException e) {
            // Errors thrown through toBlocking() arrive here as RuntimeException; the service then
            // takes its next intent.
            YLog.error(this, "check unread messages failed", e);
        }
    }
}
