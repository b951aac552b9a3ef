/*
 * Loads a box's chapter tree together with the user's last chapter-exercise record and shows both
 * on the MVP view. getChapterNodes zips the parent's chapter-node stream with loadChapterRecord;
 * refreshHeadRecord reloads only the record. loadChapterRecord fetches category statistics from
 * JApi on the io scheduler. It turns each response into a HomeChapterRecordModel through
 * buildChapterRecord, which also flags whether an unfinished local record exists. Record errors
 * are replaced by an empty model, so a failed record request never fails the zip.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog

import rx.Observable
import rx.schedulers.Schedulers

class ChapterPresenterImplV2<V : MaterialChapterKnowledgeContract.IChapterMvpView<ChapterKnowledgeNodeModel>>(
    private val jApi: JApi,
    private val boxId: Long
) : ChapterPresenterImpl<V>(jApi),
    MaterialChapterKnowledgeContract.IRefreshHeaderRecord {

    companion object {

        /**
         * Emits exactly one model; record may be null, in which case the model carries no record
         * data.
         */
        private fun buildChapterRecord(
            categoryId: Int,
            record: UserLastChapterExerciseRes?
        ): Observable<HomeChapterRecordModel> {
            // 生成HomeChapterRecordModel，负责包装题库服务响应的答题记录
            val homeChapterRecord = HomeChapterRecordModel()
            // 本地如果有未做完的试卷
            val store = ChapterOrPaperExerciseRecordStorage.getInstance()
            // Looks up local progress by user id, "0" and the last exercise objId. If record, data
            // or objId is null, Kotlin's toString on null makes the key the text "null".
            val pair = store.getExerciseRecord(
                UserHelper.getUserId().toString(),
                "0",
                record?.data?.tikuLastChapterExercise?.objId.toString()
            )
            // Any stored entry marks the model as having a local record; otherwise the flag is
            // left at its default.
            if (pair != null) {
                homeChapterRecord.setHasLocalRecord(true)
            }
            homeChapterRecord.setCategoryId(categoryId)
            homeChapterRecord.setRecordData(record?.data)
            return Observable.just(homeChapterRecord)
        }

    }

    /**
     * Uses the box id given to the constructor, whereas refreshHeadRecord takes the box id as an
     * argument. The token is passed on as the passport.
     */
    override fun getChapterNodes(token: String, techId: Long, mode: Int, categoryId: Int) {
        val observable = Observable.zip(
            getChapterNodesObservable(token, techId, mode, categoryId),
            loadChapterRecord(token, this.boxId, categoryId, techId)
        ) { nodes, record -> nodes to record }
        subscribeWithMvpView(
            observable,
                compositeSubscription, mvpView, { result ->
                    mvpView.showChapterRecord(result.second)
                    // The record is shown before the nodes, and both arrive in one callback only
                    // after each stream has emitted.
                    mvpView.showChapterNodes(result.first)
                }, { error -> mvpView.onError(error)
            }
        )
    }

    /**
     * Errors here are only logged and never reach mvpView.onError.
     */
    override fun refreshHeadRecord(passport: String, boxId: Long, categoryId: Int, techId: Long) {
        val observable =
            loadChapterRecord(passport, boxId, categoryId, techId)
        subscribeWithMvpView(
            observable,
                compositeSubscription, mvpView, { p ->
                    mvpView.showChapterRecord(p)
                }, { error ->
                    YLog.error(this@ChapterPresenterImplV2, "keepon refreshHeadRecord error", error)
            }
        )
    }

    private fun loadChapterRecord(
        passport: String,
        boxId: Long,
        categoryId: Int,
        techId: Long
    ): Observable<HomeChapterRecordModel> {
        // 请求服务获取响应的记录
        val categoryRecord =
            jApi.getUserExerciseStatisticByCategory(techId, boxId, categoryId, passport)
        val chapterRecordObservable = categoryRecord
            .flatMap { userLastChapterExerciseRes ->
                buildChapterRecord(
                    categoryId,
                    userLastChapterExerciseRes
                )
            }
            .onErrorResumeNext { throwable ->
                YLog.warn(
                    this@ChapterPresenterImplV2,
                    "keepon chapterRecordObservable: ",
                    throwable
                )
                // The fallback model has only default fields: no category id, no record data and
                // no local-record flag.
                Observable.just(HomeChapterRecordModel())
            }
        // The request and the mapping both run on the io scheduler.
        return chapterRecordObservable.subscribeOn(Schedulers.io())
    }
}
