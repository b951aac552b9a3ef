/*
 * Rebuilds the stored chapters and knowledge points of one box and book by deleting them and
 * fetching them again in three stages. clearCurrBoxDb deletes the old rows on the executor and
 * posts back to the handler thread. Then loadCurrBooks fetches the book list, loadCurrChapters
 * fetches every book's chapters and loadKnowledgeByChapter fetches every chapter's knowledge
 * points. The combined map is saved on the executor. Each stage sends all requests at once, and
 * only the callback that completes a per-id state map decides whether to retry the failed ids,
 * fail or go on; one retry counter bounds all stages. The outcome goes out on EventBus as success,
 * or as failure carrying failType.
 */
package com.android.tiku.architect.service.engine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The counters, chapterCount and the state maps are created in the constructor and never reset, so
 * a second call to start inherits the retries already spent and the earlier chapter total.
 */
public class UpdateChapterAndKnowledgeEngine {
    /**
     * Static, so all instances share the handler of the most recently constructed engine, and
     * release on any instance nulls it for all of them.
     */
    private static Handler handler;
    /** 当前更新流程的书ID */
    private String bookId;
    private String boxId;
    private ExecutorService executor;
    private Context context;
    private IEnvironment environment;

    /**
     * Both counters only number batches in log lines; every call adds one, including retries and
     * each per-book knowledge batch.
     */
    private AtomicInteger chapterBatchCount;
    private AtomicInteger knowledgeBatchCount;

    /**
     * Sent with ON_UPDATE_FAIL: 18 when requests run out of retries, 19 for an empty book list and
     * 20 when no chapters come back; the success message does not carry it.
     */
    int failType = 0;

    /**
     * The executor runs the deletes and saves; boxId picks the chapters to delete and is stamped
     * on every saved chapter, while bookId picks the book list and the knowledge rows to delete.
     */
    public UpdateChapterAndKnowledgeEngine(ExecutorService executor, Context context, IEnvironment environment, String boxId, String bookId) {
        this.executor = executor;
        this.context = context;
        this.environment = environment;
        this.boxId = boxId;
        this.bookId = bookId;
        materialLoadState = new ConcurrentHashMap<>();
        chapterLoadState = new ConcurrentHashMap<>();
        chapterKnowledgeMap = new ConcurrentHashMap<>();
        retryCount = new AtomicInteger(0);
        chapterBatchCount = new AtomicInteger(0);
        knowledgeBatchCount = new AtomicInteger(0);
        loadedChapterLists = new ConcurrentHashMap<>();
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must happen on a thread that has one, and loadCurrBooks later runs on that thread.
        handler = new Handler();
    }

    public void release() {
        // Cancels pending requests by environment tag; after this the handler is null, so a delete
        // still running skips its post.
        HttpUtils.cancelRequests(HttpUtils.getClient(), environment.getEnvironmentTag());
        context = null;
        environment = null;
        // Drops a loadCurrBooks post that is still queued, so no new loading starts after release.
        handler.removeCallbacksAndMessages(null); // 清除其所有的回调和消息
        handler = null;
    }

    /**
     * 开启新流程
     */
    public void start() {
        // Deleting first means the later save writes into an emptied box.
        clearCurrBoxDb();
    }

    /**
     * 清理当前box数据库
     */
    private void clearCurrBoxDb() {
        Log.d("UpdateC&K", "clearCurrBoxDb start, time=" + System.currentTimeMillis());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Chapters are removed by box id, knowledge points by the book id passed as a
                // category id.
                ChapterStorage.getInstance().deleteChaptersByBoxId(boxId);
                KnowledgeStorage.getInstance().deleteKnowledgesByCategoryId(bookId);
                Log.d("UpdateC&K", "clearCurrBoxDb done, time=" + System.currentTimeMillis());
                // Read once into a local so the null check and the post use the same reference
                // even if release clears the field on another thread meanwhile.
                Handler h = handler;
                if (h == null) {
                    return;
                }
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCurrBooks();
                    }
                });
            }
        });
    }

    /**
     * 加载当前box的全部书籍
     */
    void loadCurrBooks() {
        Log.d("UpdateC&K", "loadCurrBooks");
        CommonDataLoader.getInstance().loadMaterialeList(context, environment, bookId, new InnerLoadHandler<List<Materiale>>() {
            @Override
            protected void onDataLoaded(List<Materiale> data) {
                // A null or empty list ends the run at once with failType 19, without spending a
                // retry.
                if (data == null || data.size() == 0) {
                    // 书籍数据为0
                    failType = 19;
                    onFinish(false);
                } else {
                    // 加载当前box小节列表;
                    materialCount = data.size();
                    loadCurrChapters(data);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                super.onDataFail(dataFailType);
                // A failed book list is requested again as a whole while the shared counter allows
                // it.
                retryCount.incrementAndGet();
                if (canRetry()) {
                    loadCurrBooks();
                } else {
                    // 请求失败
                    failType = 18;
                    onFinish(false);
                }
            }
        });
    }

    /**
     * 加载全部小节, 为所有小节重新分配boxId
     */
    private void loadCurrChapters(List<Materiale> materialList) {
        Log.d("UpdateC&K", "loadCurrChapters count=" + chapterBatchCount.incrementAndGet());
        // Removing the re-requested ids pulls the map below materialCount, so no callback sees it
        // full until each has answered again. Example: books A, B, C with B failed give {A:true,
        // B:false, C:true}; the retry removes B (size 2) and B's new answer restores size 3.
        for (Materiale materiale : materialList) {
            materialLoadState.remove(materiale.getId());
        }
        for (final Materiale materiale : materialList) {
            CommonDataLoader.getInstance().loadChapters(boxId, String.valueOf(materiale.getId()), "0", context, environment,
                    new InnerLoadHandler<List<Chapter>>() {
                        @Override
                        protected void onDataLoaded(final List<Chapter> data) {
                            // Each book adds its chapters only on success, and succeeded books are
                            // not requested again, so every book is counted once. A null list
                            // throws here and InnerLoadHandler turns it into a failure for this
                            // book.
                            chapterCount += data.size();
                            materialLoadState.put(materiale.getId(), true); // 当前材料下的小节加载成功
                            // Waits until every book has answered, success or failure, before
                            // deciding; results from earlier replies are kept in
                            // loadedChapterLists, by book id, for the final pass.
                            if (!isMapFull(materialLoadState, materialCount)) { //unfinish
                                loadedChapterLists.put(materiale.getId(), data);
                                return;
                            }
                            // Only the callback that completes the map gets here; some book
                            // failed, so this reply is kept and only the failed books are
                            // requested again.
                            if (!isAllSuccess(materialLoadState, materialCount)) { //fail count
                                loadedChapterLists.put(materiale.getId(), data);
                                retryCount.incrementAndGet();
                                if (canRetry()) {
                                    // collectFailedMaterials returns bare Materiale objects
                                    // holding only an id, which is all loadCurrChapters reads.
                                    loadCurrChapters(collectFailedMaterials());
                                } else {
                                    failType = 18;
                                    onFinish(false);
                                }
                                return;
                            }
                            //添加加载成功的 chapterList 到 loadedChapterLists 中;
                            loadedChapterLists.put(materiale.getId(), data);
                            // 所有材料下都没有小节
                            if (chapterCount == 0) {
                                // Every book answered successfully but the total is zero, so the
                                // run ends with failType 20 instead of saving an empty box.
                                failType = 20;
                                onFinish(false);
                                return;
                            }
                            // 当所有的 material chapters都加载成功后, 再开始加载每个小节下面的知识点列表;
                            for (Map.Entry<Long, List<Chapter>> bookChapters : loadedChapterLists.entrySet()) {
                                // One knowledge batch per book, with the book id as material id;
                                // all batches share chapterLoadState and the overall chapterCount,
                                // so completion is judged over all books together.
                                loadKnowledgeByChapter(bookChapters.getValue(), String.valueOf(bookChapters.getKey()));
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                            super.onDataFail(dataFailType);
                            materialLoadState.put(materiale.getId(), false); // 当前材料下的小节加载失败
                            // A failure by a book that is not the last to answer just waits; the
                            // last responder, whichever it is, starts the retry.
                            if (!isMapFull(materialLoadState, materialCount)) { //unfinish
                                return;
                            }
                            retryCount.incrementAndGet();
                            if (canRetry()) {
                                loadCurrChapters(collectFailedMaterials());
                            } else {
                                // Out of retries, failType follows this last failing reply only:
                                // DATA_EMPTY gives 20, any other type 18.
                                failType = dataFailType.equals(DataFailType.DATA_EMPTY) ? 20 : 18;
                                onFinish(false);
                            }
                        }
                    });
        }
    }

    private void loadKnowledgeByChapter(List<Chapter> chapters, String materialId) {
        Log.d("UpdateC&K", "loadKnowledgeByChapter count=" + knowledgeBatchCount.incrementAndGet());
        // Same reset as for books: the map drops below chapterCount until every re-requested
        // chapter answers again.
        for (Chapter chapter : chapters) {
            chapterLoadState.remove(chapter.getId());
        }
        for (final Chapter chapter : chapters) {
            // The empty list makes the chapter a key before its request goes out;
            // collectFailedChapters searches these keys, and a chapter without knowledge points is
            // still saved with its empty list.
            chapterKnowledgeMap.put(chapter, new ArrayList<Knowledge>());
            CommonDataLoader.getInstance().loadKnowledgeByChapter(UserHelper.getUserPassport(context),
                    String.valueOf(chapter.getId()), boxId, materialId, context, environment, new InnerLoadHandler<List<Knowledge>>() {
                        @Override
                        protected void onDataLoaded(List<Knowledge> data) {
                            chapterLoadState.put(chapter.getId(), true);
                            chapterKnowledgeMap.put(chapter, data);
                            // The target is the total over all books, so a reply from any book's
                            // batch may be the one that completes the map and triggers the save.
                            if (!isMapFull(chapterLoadState, chapterCount)) {  //unfinish
                                return;
                            }

                            // The map is full but some chapter failed: the same retry-or-fail
                            // pattern as for books.
                            if (!isAllSuccess(chapterLoadState, chapterCount)) {
                                retryCount.incrementAndGet();
                                if (canRetry()) {
                                    loadKnowledgeByChapter(collectFailedChapters(), materialId);
                                } else {
                                    failType = 18;
                                    onFinish(false);
                                }
                                return;
                            }

                            // 全部小节及其包含的知识点加载完成
                            Log.i("UpdateC&K", "Load all chapters and knowledge successful! \nmChapterToKnowledgeListMap=" + String.valueOf(chapterKnowledgeMap));
                            // Reached by the single callback that finds every chapter answered
                            // with success.
                            saveNewChapterAndKnowledgeInDb(chapterKnowledgeMap);
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                            super.onDataFail(dataFailType);
                            // A failed chapter keeps its empty placeholder list in
                            // chapterKnowledgeMap.
                            chapterLoadState.put(chapter.getId(), false);
                            if (!isMapFull(chapterLoadState, chapterCount)) {  //unfinish
                                return;
                            }
                            retryCount.incrementAndGet();
                            if (canRetry()) {
                                loadKnowledgeByChapter(collectFailedChapters(), materialId);
                            } else {
                                failType = 18;
                                onFinish(false);
                            }
                        }
                    });
        }
    }

    /**
     * 是否可以重试
     * @return 可以重试:true, 不可以重试:false
     */
    boolean canRetry() {
        Log.i("UpdateC&K", "mRetryCount.get()=" + retryCount.get());
        // The counter grows before this check, so failures one to four retry and the fifth ends
        // the run; since one counter serves all three stages, the engine gets four retries in
        // total.
        return retryCount.get() < 5;
    }

    /**
     * 当前请求队列是否结束
     * @param map 请求队列
     * @param size 总数量
     * @return true 结束, false 未结束
     */
    private boolean isMapFull(Map<Long, Boolean> map, int size) {
        Log.i("UpdateC&K", "map=" + map + ", mapSize=" + map.size() + ", targetSize=" + size);
        // Counts answers, not successes, and relies on unique ids: the map is keyed by id, so two
        // books with the same id make one entry and the size never reaches the count.
        return map.size() == size;
    }

    /**
     * 所有请求是否都成功
     * @param map 请求队列
     * @param size 累积数量
     * @return true 全成功, false 其他
     */
    boolean isAllSuccess(Map<Long, Boolean> map, int size) {
        int iSuccess = 0;
        for (Map.Entry<Long, Boolean> entry : map.entrySet()) {
            if (entry.getValue())
                iSuccess++;
        }
        Log.i("UpdateC&K", "map=" + map + ", successCnt=" + iSuccess + ", targetSize=" + size);
        // Example: chapterCount 4 and {1:true, 2:true, 3:false, 4:true} give three successes, 3 !=
        // 4, so false.
        return iSuccess == size;
    }

    /**
     * A present key means the id has answered, true for success and false for failure; an absent
     * key means its request is still pending.
     */
    Map<Long, Boolean> materialLoadState;
    Map<Long, Boolean> chapterLoadState;
    int materialCount, chapterCount;
    /**
     * Keys are the chapter objects that get saved, values the knowledge lists flattened into
     * knowledge storage.
     */
    Map<Chapter, List<Knowledge>> chapterKnowledgeMap;

    /**
     * Shared by the book, chapter and knowledge stages; see canRetry for the limit.
     */
    AtomicInteger retryCount;

    /** 已加载成功的小节列表, 按书籍id */
    Map<Long, List<Chapter>> loadedChapterLists;

    /**
     * Only ids whose latest answer was a failure are collected.
     */
    List<Materiale> collectFailedMaterials() {
        List<Materiale> failedMateriales = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : materialLoadState.entrySet()) {
            if (!entry.getValue()) {
                Materiale materiale = new Materiale();
                materiale.setId(entry.getKey());
                failedMateriales.add(materiale);
            }
        }
        return failedMateriales;
    }

    List<Chapter> collectFailedChapters() {
        List<Chapter> failedChapterList = new ArrayList<Chapter>();
        for (Map.Entry<Long, Boolean> entry : chapterLoadState.entrySet()) {
            if (!entry.getValue()) {
                for (Chapter chapter : chapterKnowledgeMap.keySet()) {
                    if (chapter.getId().equals(entry.getKey())) {
                        // Failed ids are matched against the keys of chapterKnowledgeMap, and
                        // copies of the matching chapters are returned.
                        failedChapterList.add(chapter.copy());
                    }
                }
            }
        }
        return failedChapterList;
    }

    /**
     * 存储当前box新的章节和知识点
     * @param chapterKnowledges 当前box的新章节以及其包含的知识点
     */
    private void saveNewChapterAndKnowledgeInDb(final Map<Chapter, List<Knowledge>> chapterKnowledges) {
        // Both id strings are set in place on the key objects before the save, so the stored
        // chapters carry them.
        for (Chapter chapter : chapterKnowledges.keySet()) {
            List<Knowledge> knowledgeList = chapterKnowledges.get(chapter);
            // 保存所属的boxId信息
            chapter.setBoxIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter() {
                @Override
                public String to(Object obj) {
                    // The converter gets each element of the array passed alongside it: here the
                    // single boxId string, below the knowledge ids as Long.
                    String id = (String) obj;
                    return boxIdOf(id);
                }

                public String boxIdOf(String boxId) {
                    return boxId;
                }
            }, new String[]{boxId}));
            // 保存章节包含的知识点的信息
            chapter.setKnowledgeIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter() {
                @Override
                public String to(Object obj) {
                    Long knowledgeId = (Long) obj;
                    return knowledgeIdOf(knowledgeId);
                }

                public String knowledgeIdOf(Long knowledgeId) {
                    return String.valueOf(knowledgeId);
                }
            }, toLongArray(knowledgeList)));
        }

        Log.i("UpdateC&K", "saveNewChapterAndKnowledgeInDb chapter.size=" + chapterKnowledges.size());
        // The storage writes run on the executor, so onFinish(true) and the success event happen
        // on that thread rather than on the handler thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ChapterStorage.getInstance().saveChapters(chapterKnowledges.keySet());
                KnowledgeStorage.getInstance().flattenAndSaveKnowledges(chapterKnowledges.values());
                onFinish(true);
            }
        });
    }

    /**
     * Keeps the order of the list, so the knowledge id string follows the order of the reply.
     */
    private Long[] toLongArray(List<Knowledge> list) {
        List<Long> knowledgeIdList = new ArrayList<>();
        for (Knowledge knowledge : list) {
            knowledgeIdList.add(knowledge.getId());
        }
        return knowledgeIdList.toArray(new Long[knowledgeIdList.size()]);
    }

    /**
     * Every ending passes through here, on the executor thread for success and on the loader's
     * callback thread for failures.
     */
    private void onFinish(boolean isSuccess) {
        Log.i("UpdateC&K",  "onFinish, success=" + isSuccess);
        if (isSuccess) {
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_UPDATE_SUCCESS));
        } else {
            CommonMessage msg = new CommonMessage(CommonMessage.Type.ON_UPDATE_FAIL);
            msg.put("failType", failType);
            EventBus.getDefault().post(msg);
        }
        // Only this cache is cleared; the state maps, counts and retry counter stay as they are.
        loadedChapterLists.clear(); // 全部执行完毕后, 清空此缓存的成功list
    }

    /**
     * Adapts the loader's untyped callback to a typed one; the subclasses override onDataFail and
     * call super, which does nothing.
     */
    abstract class InnerLoadHandler<T> implements IBaseLoadHandler {
        @Override
        public void onDataBack(Object obj) {
            try {
                // The cast is unchecked, so a wrong type only surfaces as a ClassCastException
                // inside onDataLoaded, which is caught below.
                onDataLoaded((T) obj);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from onDataLoaded, including one from a null list, becomes a
                // DATA_UNKNOWN failure and runs the subclass failure path, so that reply counts as
                // failed and can be retried.
                onDataFail(DataFailType.DATA_UNKNOWN);
            }
        }

        @Override
        public void onDataFail(DataFailType dataFailType) {
        }

        protected abstract void onDataLoaded(T data);
    }
}
