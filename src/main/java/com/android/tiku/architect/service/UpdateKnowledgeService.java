/*
 * Refreshes the cached knowledge points of a chapter, one request at a time, for each start intent
 * that carries a book id and a chapter id. Tasks wait in an unbounded queue. notifyTasks hands the
 * head task to a single-thread executor only when mIsBusy is false. Each task, whether it
 * completes or throws, clears the flag and calls notifyTasks again so that the next queued chapter
 * runs.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetKnowledgePointRequest;
import com.android.tiku.architect.storage.ChapterKnowledgeUpdateManager;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import okhttp3.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class UpdateKnowledgeService extends Service {
    /**
     * Unbounded, so add does not fail for lack of space. Entries leave only through notifyTasks.
     */
    private LinkedBlockingQueue<Runnable> mTasks = new LinkedBlockingQueue<>();
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * True from the moment a task is handed to the executor until that task finishes. It limits
     * notifyTasks to one task in flight.
     */
    private boolean mIsBusy;
    private Gson mGson = new Gson();

    public UpdateKnowledgeService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int bookId = intent.getIntExtra("bookId", 0);
            long cptId = intent.getLongExtra("chapterId", 0);

            // An intent that lacks either id, like a null intent from a restart, queues nothing.
            if (bookId != 0 && cptId != 0) {
                addTask(cptId, bookId);
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private void addTask(long cptId, int bookId) {
        mTasks.add(new CommonTask(cptId, bookId));
        notifyTasks();
    }

    /**
     * Called on the main thread after a task is added and on the executor thread after a task
     * ends. The second call is what keeps the queue draining.
     */
    private void notifyTasks() {
        LogUtils.d(this, "notifyTasks");
        if (!mIsBusy) {
            if (mTasks != null && mTasks.size() > 0) {
                mExecutor.execute(mTasks.poll());
                mIsBusy = true;
            }
        }
    }

    private class CommonTask implements Runnable {
        private long chapterId;
        private int bookId;

        public CommonTask (long cId, int bookId) {
            chapterId = cId;
            this.bookId = bookId;
        }

        @Override
        public void run() {
            try {
                GetKnowledgePointRequest requestBody = new GetKnowledgePointRequest(UserHelper.getUserPassport(UpdateKnowledgeService.this),
                        EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext()), String.valueOf(bookId), String.valueOf(chapterId));
                Response resp = HttpUtils.execute(requestBody.buildRequest(BaseApplication.getTagName()));
                // A null or unsuccessful response skips the cache update but still releases the
                // busy flag below.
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

                // This path and the catch block both clear the flag and pull the next task.
                // Without that, the queue would stop after the first task that failed.
                mIsBusy = false;
                notifyTasks();
            } catch (Exception e) {
                e.printStackTrace();
                mIsBusy = false;
                notifyTasks();
            }
        }
    }
}
