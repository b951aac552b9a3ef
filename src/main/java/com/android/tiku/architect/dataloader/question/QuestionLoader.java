/*
 * Loads question details in windows around the question being viewed, working from a queue of ids
 * that have not yet been requested. Constructors turn the id list into QId entries that remember
 * their list position, and loadQuestion sends a request only for an id still in that queue. Ids
 * are removed from the queue when sent, so they are not requested twice. A failed or empty
 * response puts them back in list order, so a later loadQuestion can retry them. Results and
 * failures are passed on to the caller's IBaseLoadHandler.
 */
package com.android.tiku.architect.dataloader.question;

import android.content.Context;

import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionLoader {

    private IEnvironment environment;

    private IBaseLoadHandler loadHandler;

    private String userId;

    private Context context;

    /**
     * Queue size at or below which the whole queue is sent in one request instead of a window.
     */
    private final int listLimit = 10;

    /**
     * Number of ids in one window; the four-argument constructor keeps this default of 10.
     */
    private int windowSize = 10;

    /**
     * Ids not yet sent or sent and returned after a failure; kept in original list order.
     */
    private List<QId> pendingIds = new ArrayList<QId>();

    public QuestionLoader(Context context, IEnvironment environment
            , List<Long> idList, int windowSize, IBaseLoadHandler loadHandler, String userId) {
        this.context = context;
        this.environment = environment;
        this.loadHandler = loadHandler;
        this.userId = userId;
        this.windowSize = windowSize;
        addIds(idList);
    }

    public QuestionLoader(Context context, IEnvironment environment
            , List<Long> idList, IBaseLoadHandler loadHandler) {
        this.context = context;
        this.environment = environment;
        this.loadHandler = loadHandler;
        // userId is read from the current question box id and must be numeric text, since
        // fetchQuestions parses it with Long.parseLong.
        this.userId = EduPrefStore.getInstance().getCurrentQuestionBoxId(context);
        addIds(idList);
    }

    public QuestionLoader(Context context, IEnvironment environment
            , List<Long> idList, int windowSize, IBaseLoadHandler loadHandler) {
        this(context, environment, idList, loadHandler);
        this.windowSize = windowSize;
    }

    public void loadQuestion(long questionId) {
        // Index 0 is arbitrary here, because QId equality compares only questionId, so this
        // matches the queued entry at any position.
        QId qId = new QId(questionId, 0);
        if (isNotLoaded(qId)) {
            // 已经加载过了
            return;
        }
        loadAround(qId);
    }

    /**
     * Windowed case example: 30 queued, q at position 12, windowSize 10 gives start 7 and end 17,
     * so positions 7 to 16 are sent. With q at 2 the start clamps to 0, and with q at 27 the end
     * clamps to 30, so only 8 ids go.
     */
    private void loadAround(QId q) {
        RequestModel requestModel = new RequestModel();
        // With ten or fewer pending, all are requested at once and dropped from pending.
        if (pendingIds.size() <= listLimit) {
            requestModel.ids.addAll(pendingIds);
            pendingIds.removeAll(requestModel.ids);
        } else {
            int loadStartIndex = pendingIds.indexOf(q) - windowSize / 2;
            if (loadStartIndex < 0) {
                loadStartIndex = 0;
            }
            int loadEndIndex = loadStartIndex + windowSize;
            if (loadEndIndex >= pendingIds.size()) {
                loadEndIndex = pendingIds.size();
            }
            requestModel.ids.addAll(pendingIds.subList(loadStartIndex, loadEndIndex));
            // Sent ids are removed, so in-flight ids are not requested twice.
            pendingIds.removeAll(requestModel.ids);
        }
        fetchQuestions(requestModel);
    }

    private void fetchQuestions(RequestModel requestModel) {
        // An empty queue yields an empty request, which sends nothing and calls no handler.
        if (requestModel.ids.size() == 0) {
            return;
        }
        LoadHandler handler = new LoadHandler(requestModel);
        QuestionDataLoader.getInstance()
                .loadQuestionsByIds(context, environment, handler
                        , Long.parseLong(userId), toIdArray(requestModel.ids));
    }

    /**
     * True when the id was already sent or was never in the list, so loadQuestion then does
     * nothing.
     */
    private boolean isNotLoaded(QId qId) {
        return !pendingIds.contains(qId);
    }

    private void addIds(List<Long> idList) {
        for (int i = 0; i < idList.size(); i++) {
            // The position in the given list becomes the sort key used to restore order after a
            // failure.
            QId qId = new QId(idList.get(i), i);
            pendingIds.add(qId);
        }
    }

    private long[] toIdArray(List<QId> idlist) {
        long[] idarr = new long[idlist.size()];
        for (int i = 0; i < idlist.size(); i++) {
            idarr[i] = idlist.get(i).questionId;
        }
        return idarr;
    }

    /**
     * Each request gets its own handler holding the ids it sent, so a failure can put exactly
     * those ids back.
     */
    private class LoadHandler implements IBaseLoadHandler {

        RequestModel model;

        public LoadHandler(RequestModel requestModel) {
            this.model = requestModel;
        }

        @Override
        public void onDataBack(Object data) {
            List questions = (List) data;
            // A null or empty result counts as a failure, so the ids go back to the queue and can
            // be retried.
            if (questions == null || questions.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                loadHandler.onDataBack(questions);
            }
        }

        @Override
        public void onDataFail(DataFailType failType) {
            pendingIds.addAll(model.ids);
            // Sorting by original index restores list order, so indexOf in loadAround still
            // centres windows correctly.
            Collections.sort(pendingIds);
            loadHandler.onDataFail(failType);
        }
    }


    private class RequestModel {

        public List<QId> ids = new ArrayList<QId>();

    }

    /**
     * Orders by list position (compareTo) but matches by question id (equals), so contains,
     * indexOf and removeAll look only at questionId.
     */
    private class QId implements Comparable {

        long questionId;
        int index;

        @Override
        public int compareTo(Object o) {
            return indexDelta((QId) o);
        }

        public QId(long questionId, int index) {
            this.questionId = questionId;
            this.index = index;
        }

        /**
         * Difference of list positions; for example 5 and 3 give 2, which orders the earlier entry
         * first.
         */
        public int indexDelta(QId other) {
            return index - other.index;
        }

        @Override
        public boolean equals(Object o) {
            QId other = (QId) o;
            return other.questionId == questionId;
        }

    }
}
