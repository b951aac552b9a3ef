/*
 * Fetches chapter knowledge points and paper answer details in the background, driven by start
 * intents. onStartCommand turns each intent into tasks on a bounded queue. A loop thread, started
 * on demand, takes the tasks one by one and hands them to a ten-thread pool. Paper-detail batches
 * from one intent share a group tag, and their futures are kept under that tag. When the shared
 * data handler reports that it has finished or failed, reset clears the queue, stops the loop
 * thread and cancels the group's tasks that have not begun. onDestroy shuts the loop and the pool
 * down for good.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.GetKnowledgePointRequest;
import com.android.tiku.architect.net.request.GetPaperAnsDetailRequest;
import com.android.tiku.architect.storage.ChapterKnowledgeUpdateManager;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class BackgroundQueueService extends Service {
    /**
     * Holds at most ten waiting tasks. onStartCommand adds to it with offer, which never blocks,
     * and only the loop thread removes tasks, with take.
     */
    private ArrayBlockingQueue<Runnable> mTasks = new ArrayBlockingQueue<>(10);
    /**
     * Ten pool threads. A paper-detail task keeps its thread only while it sends its request.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(10);
    private Gson mGson = new Gson();
    /**
     * True once a loop thread has been started. reset and release set it back to false so that a
     * later start command can start a fresh thread.
     */
    private boolean mStartLoop;
    private Thread mLoopThread;
    /**
     * Replaced by every start command, so the batches built from one intent all report to the
     * handler that intent carried.
     */
    private PaperDetailDataHandler mMultiTaskDataHandler;
    /**
     * Maps a group tag to the futures of the batches submitted under it. The finish and fail
     * listeners read it, and reset clears it.
     */
    private HashMap<String, List<Future>> mSubmitTaskMap = new HashMap<>();

    public BackgroundQueueService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service restarted by the system can be handed a null intent. Then nothing is queued
        // and no loop thread is started.
        if (intent != null) {
            int bookId = intent.getIntExtra("bookId", 0);
            long cptId = intent.getLongExtra("chapterId", 0);
            String userAnsId = intent.getStringExtra("userAnsId");
            String qIds = intent.getStringExtra("paperQuestionIds");
            String evTag = intent.getStringExtra("environmentTag");
            mMultiTaskDataHandler = intent.getParcelableExtra("dataHandler");

            LogUtils.d(this, "start command");

            // A loop thread that has ended, for example after an interrupt from reset, is replaced
            // by forcing a new one. A live thread is kept unless mStartLoop is false.
            if (mLoopThread != null) {
                startLoop(mLoop, !mLoopThread.isAlive());
            } else {
                startLoop(mLoop, true);
            }

            // A knowledge request needs both ids to be non-zero and takes priority. The
            // answer-detail path runs only when it does not apply and userAnsId is non-empty.
            if (bookId != 0 && cptId != 0) {
                mTasks.offer(new GetKnowledgeTask(cptId, bookId));
            } else if (!TextUtils.isEmpty(userAnsId)){
                // The current time plus the id list makes one tag that every batch of this intent
                // shares, so the batches can be cancelled as a group.
                final String groupTaskTag = System.currentTimeMillis() + qIds;
                // split the qIds into batches of 20 per request.
                String[] qIdArrays = qIds.split(",");
                StringBuilder sb = new StringBuilder();
                // The batch count is the ceiling of the id count over 20. For 45 ids that is 2 + 1
                // = 3, giving batches of 20, 20 and 5, and the handler is told to expect three.
                int count = qIdArrays.length / 20 + (qIdArrays.length % 20 == 0 ? 0 : 1);
                mMultiTaskDataHandler.setExpectedCount(count);
                int curCount = 0;
                for (int i = 0; i < qIdArrays.length; i++) {
                    // curCount counts every split entry, empty or not, so an empty entry still
                    // uses one of its batch's 20 slots.
                    curCount++;
                    if (!TextUtils.isEmpty(qIdArrays[i])) {
                        sb.append(qIdArrays[i]).append(",");
                    }

                    if (curCount % 20 == 0) {
                        // Drops the comma that was appended after the last id of the batch.
                        String iQIds = sb.substring(0, sb.length() - 1);
                        GetPaperAnsDetailTask task = new GetPaperAnsDetailTask(
                                userAnsId, iQIds, evTag, mMultiTaskDataHandler, groupTaskTag);
                        mTasks.offer(task);
                        sb = new StringBuilder();
                        curCount = 0;
                        LogUtils.d(this, "offer new get-paper-task. qid=" + iQIds);
                    }
                }

                // Ids left over after the last full batch, such as the 5 in the example, form one
                // final, shorter batch.
                if (sb.length() > 0) {
                    String iQIds = sb.substring(0, sb.length() - 1);
                    GetPaperAnsDetailTask task = new GetPaperAnsDetailTask(
                            userAnsId, iQIds, evTag, mMultiTaskDataHandler, groupTaskTag);
                    mTasks.offer(task);
                    LogUtils.d(this, "offer new get-paper-task. qid=" + iQIds);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        LogUtils.d(this, "onDestroy");
    }

    private void reset() {
        mStartLoop = false;

        if (mTasks != null) {
            mTasks.clear();
        }

        if (mLoopThread != null) {
            mLoopThread.interrupt();
        }

        if (mSubmitTaskMap != null) {
            mSubmitTaskMap.clear();
        }
    }

    /**
     * Final teardown from onDestroy. Unlike reset, it also shuts down the pool, which then accepts
     * no new tasks but lets submitted ones run. It also sets mTasks and mGson to null, so nothing
     * can be queued afterwards.
     */
    private void release() {
        mStartLoop = false;
        mGson = null;
        mTasks.clear();
        mTasks = null;
        if (mLoopThread != null) {
            mLoopThread.interrupt();
        }

        if (mExecutor != null) {
            mExecutor.shutdown();
        }

        if (mSubmitTaskMap != null) {
            mSubmitTaskMap.clear();
        }
    }

    /**
     * Starts a thread running the given loop when forced or when none is marked as started. It
     * does not stop an older thread, so callers force only when the previous thread is missing or
     * dead.
     */
    private void startLoop(Runnable runnable, boolean force) {
        if (force || !mStartLoop) {
            mLoopThread = new Thread(runnable);
            mLoopThread.start();
            mStartLoop = true;
        }
    }

    /**
     * Consumer of mTasks, run on mLoopThread. take blocks until a task arrives and never returns
     * null, so the loop ends only through an interrupt, which leads to reset.
     */
    private Runnable mLoop = new Runnable() {

        @Override
        public void run() {
            // always run.
            try {
                Runnable task;
                while ((task = mTasks.take()) != null) {
                    // Group tasks go through submit so that their Future can be stored under their
                    // tag for later cancellation. Other tasks use execute, which keeps no handle
                    // to them.
                    if (task instanceof IGroupTask) {
                        IGroupTask groupTask = (IGroupTask) task;
                        Future future = mExecutor.submit(task);
                        List<Future> futureList = mSubmitTaskMap.get(groupTask.getTaskGroupTag());
                        // The first batch of a group creates its list, and later batches append to
                        // it.
                        if (futureList == null) {
                            futureList = new ArrayList<>();
                            futureList.add(future);
                            mSubmitTaskMap.put(groupTask.getTaskGroupTag(), futureList);
                        } else {
                            futureList.add(future);
                            LogUtils.d("taskTag=" + groupTask.getTaskGroupTag() + ", futureList size=" + futureList.size());
                        }
                    } else {
                        mExecutor.execute(task);
                    }

                    LogUtils.d("Runnable loop run.");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                reset();
            }
        }
    };

    /**
     * Implemented by tasks that belong to a group. The loop uses the tag to file their futures
     * together.
     */
    interface IGroupTask {
        public String getTaskGroupTag();
    }

    /**
     * 获取知识点详情
     */
    private class GetKnowledgeTask implements Runnable {
        private long chapterId;
        private int bookId;

        public GetKnowledgeTask (long cId, int bookId) {
            chapterId = cId;
            this.bookId = bookId;
        }

        /**
         * Runs synchronously on a pool thread. The request is executed in place, the decoded
         * body's data.list is parsed into Knowledge objects, and these are written to the chapter
         * cache. An unsuccessful response does nothing. Any exception, including one from a
         * missing data or list element, is caught and printed.
         */
        @Override
        public void run() {
            LogUtils.d(this, "Get knowledge task run");
            try {
                GetKnowledgePointRequest requestBody = new GetKnowledgePointRequest(UserHelper.getUserPassport(BackgroundQueueService.this),
                        EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext()), String.valueOf(bookId), String.valueOf(chapterId));
                Response resp = HttpUtils.execute(requestBody.buildRequest(BaseApplication.getTagName()));
                if (resp != null && resp.isSuccessful()) {
                    String body = resp.body().string();

                    JSONObject objJo = new JSONObject(HttpUtils.decodeResponse(body));
                    JSONObject jo = objJo.optJSONObject("data");
                    JSONArray ja = jo.optJSONArray("list");
                    List<Knowledge> knowledge = mGson.fromJson(ja.toString(),
                            new TypeToken<List<Knowledge>>() {
                            }.getType());

                    //更新缓存表中的题目id
                    ChapterKnowledgeUpdateManager.getInstance().updateChapterKnowledges(knowledge, chapterId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取试卷详情：答案解析
     */
    private class GetPaperAnsDetailTask implements Runnable, IGroupTask {
        String userAnsId;
        String qIds;
        private final String evTag;
        private final PaperDetailDataHandler handler;
        private String mTaskGroupTag;

        /**
         * Constructor for grouped batches. The tag is set after the other constructor has
         * registered the listener, and the listener reads the tag only when it fires, so it sees
         * the value set here.
         */
        public GetPaperAnsDetailTask(String userAnsId, String qIds, String evTag, PaperDetailDataHandler handler, String taskGroupTag) {
            this(userAnsId, qIds, evTag, handler);
            mTaskGroupTag = taskGroupTag;
        }

        /**
         * Each task built registers a listener on the shared handler, so every batch of one intent
         * registers a listener that carries the same group tag.
         */
        public GetPaperAnsDetailTask(String userAnsId, String qIds, String evTag, PaperDetailDataHandler handler) {
            this.userAnsId = userAnsId;
            this.qIds = qIds;
            this.evTag = evTag;
            this.handler = handler;
            // Both outcomes do the same work: they fetch the group's futures, call reset, then
            // cancel each future.
            handler.setOnDataFinishListener(new PaperDetailDataHandler.OnDataFinishListener() {
                @Override
                public void onFinish() {
                    LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onAllBack");
                    // Read before reset because reset empties the map. The list object itself
                    // stays usable after the map is cleared.
                    List<Future> futureList = mSubmitTaskMap.get(mTaskGroupTag);
                    reset();
                    if (futureList != null) {
                        for (Future future : futureList) {
                            // cancel(false) only stops tasks that have not begun. Tasks already
                            // running are not interrupted.
                            future.cancel(false);
                            LogUtils.d("cancel same group tasks. tag=" + mTaskGroupTag);
                        }
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onFail");
                    List<Future> futureList = mSubmitTaskMap.get(mTaskGroupTag);
                    reset();
                    if (futureList != null) {
                        for (Future future : futureList) {
                            future.cancel(false);
                            LogUtils.d("cancel same group tasks. tag=" + mTaskGroupTag);
                        }
                    }
                }
            });
        }

        @Override
        public void run() {
            // The callback builds its handler on this pool thread, so the thread needs a Looper; a
            // pool thread keeps the one it prepared for the later tasks it runs.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // The callback is given the shared handler and parses the reply as a PaperUserAnswer.
            BaseJsonUICallback uiCallback
                    = new BaseJsonUICallback(BackgroundQueueService.this, handler) {
                {
                    // The reply is handed over on the main thread, so the pool thread is free for
                    // the next batch once the request is sent.
                    uiHandler = new Handler(Looper.getMainLooper());
                }

                @Override
                protected Type getResponseType() {
                    return new TypeToken<PaperUserAnswer>(){}.getType();
                }
            };

            GetPaperAnsDetailRequest requestBody = new GetPaperAnsDetailRequest(UserHelper.getUserPassport(
                    BackgroundQueueService.this), userAnsId, qIds);
            okhttp3.Request request = requestBody.buildRequest(evTag);

            // Returns without waiting for the reply, so this batch's stored future is already done
            // when the group is later cancelled, and that cancel has no effect on a request in
            // flight.
            HttpUtils.enqueue(request, uiCallback);
        }


        @Override
        public String getTaskGroupTag() {
            return mTaskGroupTag;
        }
    }

}
