/*
 * Runs background jobs for the app on a shared pool of ten threads, chosen by the extras of each
 * start intent: loading knowledge points for a book chapter, fetching a paper's answer details in
 * batches, or updating a question box's chapters and knowledge. The paper job splits question ids
 * into batches of 20 and submits one task per batch under a shared tag. It records their futures
 * so that the data handler's finish or fail callback can cancel the rest of the group. Paper
 * content reaches the service through a singleton container, not the intent. A separate auto-login
 * path signs in with stored credentials and schedules the next re-login by alarm.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetKnowledgePointRequest;
import com.android.tiku.architect.net.request.GetPaperAnsDetailRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.service.engine.UpdateChapterAndKnowledgeEngine;
import com.android.tiku.architect.storage.ChapterKnowledgeUpdateManager;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.lorlanex.android.tiku.utils.DateUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.TransactionDataContainer;
import com.android.tiku.architect.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台多任务处理的Service
 */
public class BackgroundMultiTaskService extends Service implements IEnvironment {
    /**
     * Receiver that calls autoLogin when the network is connected; the success path of autoLogin
     * and onDestroy each unregister it when it is non-null.
     */
    private ReLoginReceiver loginReceiver;
    /**
     * Fixed pool shared by knowledge tasks, every paper batch and the chapter update engine;
     * release shuts it down.
     */
    private ExecutorService executor;
    private Gson gson;
    /**
     * Futures of submitted paper batches, keyed by the tag shared by one addGetPaperAnsDetailTasks
     * call, so a whole group can be cancelled once its handler reports finish or fail.
     */
    private HashMap<String, List<Future>> taskFutures;

    public BackgroundMultiTaskService() {
        // Built in the constructor, so the pool and map exist before the first onStartCommand.
        executor = Executors.newFixedThreadPool(10);
        gson = new Gson();
        taskFutures = new HashMap<>();
    }

    /**
     * 开启一次后台获取试卷做答详情的任务
     *
     * @param context
     * @param userAnsId
     * @param environmentTag
     * @param paperQuestionIds
     */
    public static void startPaperTask(Context context, String userAnsId, String environmentTag, String paperQuestionIds, PaperContent paperContent) {
        // The paper content travels through the singleton container instead of the intent. It must
        // be set before startService so that onStartCommand finds it, and onStartCommand releases
        // it after reading.
        TransactionDataContainer.getInstance().setPaperContent(paperContent);
        Intent intent = new Intent(context, BackgroundMultiTaskService.class);
        intent.putExtra("userAnsId", userAnsId);
        intent.putExtra("paperQuestionIds", paperQuestionIds);
        intent.putExtra("environmentTag", environmentTag);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(this, "start command");
        if (intent != null) {
            int bookId = intent.getIntExtra("bookId", 0);
            long chapterId = intent.getLongExtra("chapterId", 0);
            String userAnsId = intent.getStringExtra("userAnsId");
            String environmentTag = intent.getStringExtra("environmentTag");
            long lastLoginTime = intent.getLongExtra("lastLoginTime", 0);
            String boxId = intent.getStringExtra("boxId");
            // The exam id is read from the categoryId extra.
            String examId = intent.getStringExtra("categoryId");

            // Extras pick the job in priority order: a nonzero bookId and chapterId, then a
            // non-empty userAnsId, then a nonzero lastLoginTime, then a non-empty boxId. An intent
            // carrying several is routed to the first match only.
            if (bookId != 0 && chapterId != 0) {
                addGetKnowledgeTask(bookId, chapterId);
            } else if (!TextUtils.isEmpty(userAnsId)) {
                String paperQuestionIds = intent.getStringExtra("paperQuestionIds");
                // The content is read and released together, so a later paper start cannot pick up
                // this content; if either the content or the id list is missing, nothing is
                // queued.
                PaperContent paperContent = TransactionDataContainer.getInstance().getPaperContent();
                TransactionDataContainer.getInstance().releasePagerContent();
                if (paperContent != null && !TextUtils.isEmpty(paperQuestionIds)) {
                    PaperDetailDataHandler dataHandler = new PaperDetailDataHandler(paperQuestionIds, paperContent);
                    addGetPaperAnsDetailTasks(userAnsId, paperQuestionIds, environmentTag, dataHandler);
                }
            } else if (lastLoginTime != 0) {
                boolean force = intent.getBooleanExtra("force", false);
            } else if (!TextUtils.isEmpty(boxId)) {
                addUpdateChapterAndKnowledgeTask(boxId, examId);
            }
        }
        // Returns the base class's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 更新题册的章节和知识点
     *
     * @param boxId      要更新的题册Id
     * @param categoryId 题册的考试Id
     */
    private void addUpdateChapterAndKnowledgeTask(String boxId, String categoryId) {
        // Both ids are required; a missing one is logged and the update is not started.
        if (TextUtils.isEmpty(boxId) || TextUtils.isEmpty(categoryId)) {
            LogUtils.w(this, "addUpdateChapterAndKnowledgeTask, wrong params");
            return;
        }

        UpdateChapterAndKnowledgeEngine task = null;
        try {
            // The engine receives the shared executor and the service twice, so its work runs on
            // the same pool as the other tasks.
            task = new UpdateChapterAndKnowledgeEngine(executor, this, this, boxId, categoryId);
            task.start();
        } catch (Exception e) {
            // Any exception while constructing or starting the engine is posted to listeners as
            // ON_UPDATE_FAIL; release runs only if construction got far enough to assign the
            // engine.
            LocalLog.e(this, "UpdateChapterAndKnowledgeTask meet exception!!", e);
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_UPDATE_FAIL));
            if (task != null) {
                task.release();
            }
        }
    }

    /**
     * 后台自动登录
     */
    public void autoLogin() {
        // Credentials come from the preference store; without both a name and a password no
        // request is made.
        String name = EduPrefStore.getInstance().getName(this);
        String psw = EduPrefStore.getInstance().getPassword(this);

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
            LocalLog.w(this, "bgService auto login, empty info.");
            return;
        }

        // The login runs on the IO scheduler and its callbacks come back on the main thread, where
        // the receiver and alarm calls are made.
        UserDataApiFactory.getInstance().getUserApi().loginByPassword(name, psw)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error, a retry alarm is set from the stored user's last login time
                        // with a 60000 offset; with no stored user nothing is scheduled.
                        ReLoginHelper loginHelper = new ReLoginHelper(BackgroundMultiTaskService.this);
                        User currentUser = UserHelper.getUser(BackgroundMultiTaskService.this);
                        if (currentUser != null) {
                            loginHelper.startLoginByAlarm(currentUser.lastLoginTime, 60000L);
                        }
                        YLog.info(BackgroundMultiTaskService.this, "bgService auto login fail");
                    }

                    @Override
                    public void onNext(Object t) {
                        handleLoginResponse((UserResponseRes) t);
                    }

                    public void handleLoginResponse(UserResponseRes loginResponse) {
                        if (loginResponse != null && loginResponse.isSuccessful()) {
                            // A successful response replaces the saved user and stamps the current
                            // time as the last login, so the next alarm is measured from now.
                            User newUser = UserHelper.convertUserResponseToUser(loginResponse.data);
                            newUser.lastLoginTime = System.currentTimeMillis();
                            UserHelper.saveUser(BackgroundMultiTaskService.this, newUser);
                            // login_date keeps the day string of this login as formatted by
                            // DateUtils.
                            SpUtils.put(BackgroundMultiTaskService.this, "login_date", DateUtils.getYYYYMMDDStingDate(System.currentTimeMillis()));

                            // After a successful login the network receiver is no longer needed.
                            // Nulling it keeps onDestroy from unregistering it a second time.
                            if (loginReceiver != null) {
                                unregisterReceiver(loginReceiver);
                                loginReceiver = null;
                            }
                            ReLoginHelper loginHelper = new ReLoginHelper(BackgroundMultiTaskService.this);
                            // The next re-login is scheduled EXPIRE_TIME after this login.
                            loginHelper.startLoginByAlarm(newUser.lastLoginTime, ReLoginHelper.EXPIRE_TIME);
                            YLog.info(BackgroundMultiTaskService.this, "bgService auto login success");
                        } else {
                            // A null or unsuccessful response is handled like onError: retry from
                            // the stored user's last login time with the 60000 offset.
                            ReLoginHelper loginHelper = new ReLoginHelper(BackgroundMultiTaskService.this);
                            User currentUser = UserHelper.getUser(BackgroundMultiTaskService.this);
                            if (currentUser != null) {
                                loginHelper.startLoginByAlarm(currentUser.lastLoginTime, 60000L);
                            }
                            YLog.info(BackgroundMultiTaskService.this, "bgService auto login fail");
                        }
                    }
                });
    }

    @Override
    public String getEnvironmentTag() {
        // The tag is the simple class name, BackgroundMultiTaskService.
        return getClass().getSimpleName();
    }

    /**
     * 添加一个获取knowledges的异步任务
     *
     * @param bookId book的id
     * @param bandId 章节的id
     */
    private void addGetKnowledgeTask(int bookId, long bandId) {
        // The task constructor takes the chapter id first, then the book id.
        GetKnowledgeTask getKnowledgeTask = new GetKnowledgeTask(bandId, bookId);
        executor.execute(getKnowledgeTask);
    }


    /**
     * 添加分批获取试卷做答详情的异步任务
     *
     * @param userAnsId
     * @param paperQuestionIds
     */
    private void addGetPaperAnsDetailTasks(String userAnsId, String paperQuestionIds, String environmentTag, PaperDetailDataHandler dataHandler) {
        // The current time in milliseconds is joined with the full id list, so every batch of this
        // call shares one tag and a repeat call with the same ids gets a different one.
        final String tag = System.currentTimeMillis() + paperQuestionIds;
        // split drops trailing empty strings, so "1,2," gives two ids; empty entries inside the
        // list still take a position.
        String[] qids = paperQuestionIds.split(",");
        int count = 0;
        StringBuilder builder = new StringBuilder();
        // Batch count is the ceiling of ids / 20: for 45 ids, 45 / 20 = 2, plus 1 for the
        // remainder of 5, gives 3 batches of 20, 20 and 5. The handler then expects three
        // callbacks.
        int num = qids.length / 20 + (qids.length % 20 == 0 ? 0 : 1);
        //每20个题目为一批, 回调次数等于批数.
        dataHandler.setExpectedCount(num);
        for (int i = 0; i < qids.length; i++) {
            // count advances for every position, empty or not, so a batch closes after 20
            // positions of the split list even when some were skipped.
            count++;
            if (!TextUtils.isEmpty(qids[i])) {
                builder.append(qids[i]).append(",");
            }
            if (count % 20 == 0) {
                // Drops the trailing comma left by the last append.
                String qid = builder.substring(0, builder.length() - 1);
                //每个异步任务带有相同的tag.
                GetPaperAnsDetailTask task = new GetPaperAnsDetailTask(userAnsId, qid, environmentTag, dataHandler, tag);
                Future future = executor.submit(task);
                //同时收集每个异步任务的future.
                List<Future> futureList = taskFutures.get(task.getTaskTag());
                if (futureList == null) {
                    futureList = new ArrayList<>();
                    futureList.add(future);
                    taskFutures.put(task.getTaskTag(), futureList);
                } else {
                    futureList.add(future);
                    LogUtils.d("taskTag=" + task.getTaskTag() + ", futureList size=" + futureList.size());
                }

                // Resets the builder and counter for the next batch.
                builder = new StringBuilder();
                count = 0;
                LogUtils.d(this, "offer new get-paper-task. qid=" + qid);
            }
        }
        // Leftover ids, fewer than 20, form the final batch; when the count divides evenly the
        // builder is empty here and no extra task is submitted.
        if (builder.length() > 0) {
            String qid = builder.substring(0, builder.length() - 1);
            LogUtils.d(this, "offer new get-paper-task. qid=" + qid);
            GetPaperAnsDetailTask task = new GetPaperAnsDetailTask(userAnsId, qid, environmentTag, dataHandler, tag);
            Future future = executor.submit(task);
            List<Future> futureList = taskFutures.get(task.getTaskTag());
            if (futureList == null) {
                futureList = new ArrayList<>();
                futureList.add(future);
                taskFutures.put(task.getTaskTag(), futureList);
            } else {
                futureList.add(future);
                LogUtils.d("taskTag=" + task.getTaskTag() + ", futureList size=" + futureList.size());
            }
        }

        //当dataHandler已经完成了所有的成功或者失败时, 就要把同一组的fetchDataTask全部取消掉.
        dataHandler.setOnDataFinishListener(new PaperDetailDataHandler.OnDataFinishListener() {
            @Override
            public void onFinish() {
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onAllBack");
                List<Future> futures = taskFutures.get(tag);
                if (futures != null) {
                    for (Future future : futures) {
                        // cancel(false) lets a batch that is already running complete; only
                        // batches not yet started are dropped.
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + tag);
                    }
                }
                clearTaskFutures();
            }

            @Override
            public void onFail() {
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onFail");
                List<Future> futures = taskFutures.get(tag);
                if (futures != null) {
                    for (Future future : futures) {
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + tag);
                    }
                }
                clearTaskFutures();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // release shuts down the pool, which still runs already queued tasks but accepts no new
        // ones, and empties the future map.
        release();
        LogUtils.d(this, "onDestroy");

        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    private void clearTaskFutures() {
        if (taskFutures != null) {
            taskFutures.clear();
        }
    }

    private void release() {
        gson = null;
        if (executor != null) executor.shutdown();
        if (taskFutures != null) {
            taskFutures.clear();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding returns null.
        return null;
    }

    /**
     * 获取Knowledge的任务
     */
    private class GetKnowledgeTask implements Runnable {

        private long chapterId;
        private int bookId;

        public GetKnowledgeTask(long chapterId, int bookId) {
            this.chapterId = chapterId;
            this.bookId = bookId;
        }

        @Override
        public void run() {
            LogUtils.d(this, "Get knowledge task run");
            String response;
            try {
                // The request carries the user's passport, the current question box id from
                // preferences, and the book and chapter ids as strings, tagged with the
                // application's tag name.
                Response rawResponse = HttpUtils.execute(new GetKnowledgePointRequest(UserHelper.getUserPassport(BackgroundMultiTaskService.this),
                        EduPrefStore.getInstance().getCurrentQuestionBoxId(BackgroundMultiTaskService.this.getApplicationContext()),
                        String.valueOf(bookId), String.valueOf(chapterId))
                        .build(BaseApplication.getTagName()));
                // Only a successful HTTP response is parsed; otherwise the task ends with nothing
                // stored.
                if (rawResponse != null && rawResponse.isSuccessful()) {
                    response = HttpUtils.readBody(rawResponse.body().string());
                    JSONObject responseJOB = new JSONObject(response);
                    // Items live under data.list. If data is missing, optJSONObject returns null,
                    // and the resulting exception is caught below, so nothing is stored.
                    JSONArray data = responseJOB.optJSONObject("data").optJSONArray("list");
                    Type type = new TypeToken<List<Knowledge>>() {
                    }.getType();
                    // The TypeToken passes the generic List<Knowledge> type to Gson, which a plain
                    // List class could not express.
                    List<Knowledge> knowledges = gson.fromJson(data.toString(), type);
                    // Parsed items are stored against this chapter id.
                    ChapterKnowledgeUpdateManager.getInstance().updateChapterKnowledges(knowledges, chapterId);
                }
            } catch (Exception e) {
                // Network and parse failures are only printed; no caller is told.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取问题的答案详情
     */
    private class GetPaperAnsDetailTask implements Runnable {
        /**
         * Shared by every batch of one paper; it counts callbacks against the expected batch
         * count.
         */
        private final PaperDetailDataHandler dataHandler;
        String userAnsId;
        String questionIds;
        /**
         * Null when built with the four-argument constructor; the batching code uses the
         * five-argument one so that its future can be grouped.
         */
        private String taskTag;
        private final String environmentTag;

        public GetPaperAnsDetailTask(String userAnsId, String questionIds, String environmentTag, PaperDetailDataHandler dataHandler, String tag) {
            this(userAnsId, questionIds, environmentTag, dataHandler);
            taskTag = tag;
        }

        public GetPaperAnsDetailTask(String userAnsId, String questionIds, String environmentTag, PaperDetailDataHandler dataHandler) {
            this.userAnsId = userAnsId;
            this.questionIds = questionIds;
            this.environmentTag = environmentTag;
            this.dataHandler = dataHandler;
        }

        @Override
        public void run() {
            try {
                // The request carries the passport, the answer id and this batch's comma-separated
                // question ids, tagged with the caller's environment tag.
                Response rawResponse = HttpUtils.execute(new GetPaperAnsDetailRequest(UserHelper.getUserPassport(BackgroundMultiTaskService.this),
                        userAnsId, questionIds).build(environmentTag));
                if (rawResponse != null && rawResponse.isSuccessful()) {
                    String response = HttpUtils.readBody(rawResponse.body().string());
                    JSONObject responseJOB = new JSONObject(response);
                    // Success means status.code equals "0"; a missing status object throws and
                    // ends in the catch as a failure.
                    boolean success = responseJOB.optJSONObject("status")
                            .optString("code").equals("0");
                    if (success) {
                        PaperUserAnswer paperUserAnswer = gson.fromJson(
                                responseJOB.optJSONObject("data").toString(),
                                new TypeToken<PaperUserAnswer>() {
                                }.getType());
                        // On success the batch's parsed answers go to the handler.
                        dataHandler.onDataBack(paperUserAnswer);
                    } else {
                        // A non-zero code, a failed HTTP status and any exception are all reported
                        // as DATA_FAIL, so the handler gets a callback for the batch either way.
                        dataHandler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } else {
                    dataHandler.onDataFail(DataFailType.DATA_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dataHandler.onDataFail(DataFailType.DATA_FAIL);
            }
        }

        public String getTaskTag() {
            return taskTag;
        }
    }

    /**
     * Calls autoLogin on the service when a broadcast arrives and the network is connected; the
     * service field must be set before any broadcast is delivered.
     */
    class ReLoginReceiver extends BroadcastReceiver {
        BackgroundMultiTaskService service;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetConnected(context)) {
                LocalLog.i(service, "bgService On net changed, auto login");
                service.autoLogin();
            }
        }
    }
}
