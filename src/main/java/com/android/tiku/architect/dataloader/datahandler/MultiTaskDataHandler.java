/*
 * Collects PaperUserAnswer results from several loads into one shared userAnswer and tells the
 * subclass once when all have arrived or when one fails. setExpectedCount must be called with the
 * number of loads before results come in. Each onDataBack merges both maps and bumps an atomic
 * counter, and the call that brings it to expectedCount marks finished and runs onDataAllBack.
 * onDataFail runs onAllDataFail only while finished is false, so failures after completion or
 * after an earlier failure are ignored. A result that cannot be merged is turned into a failure.
 */
package com.android.tiku.architect.dataloader.datahandler;

import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperAnswerDetail;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.duowan.mobile.utils.YLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MultiTaskDataHandler implements IBaseLoadHandler {

    /**
     * 结束状态，用于判断是否已经完结
     */
    protected AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Set only by the qId constructor; the no-arg constructor leaves it null.
     */
    protected String qId;
    /**
     * 已返回的回调次数
     */
    private AtomicInteger callbackCount = new AtomicInteger(0);

    /**
     * 从回调结果得到现有的数据
     */
    protected PaperUserAnswer userAnswer = new PaperUserAnswer();
    /**
     * Stays 0 until setExpectedCount is called; since the counter is at least 1 after any
     * callback, a handler left at 0 never reaches onDataAllBack.
     */
    private int expectedCount;

    /**
     * Both constructors make sure the two maps exist, so merges and subclass size logs start from
     * empty maps rather than null.
     */
    protected MultiTaskDataHandler() {
        if (userAnswer.userAnswerDetailList == null) {
            userAnswer.userAnswerDetailList = new HashMap<String, PaperAnswerDetail>();
        }
        if (userAnswer.qstatic == null) {
            userAnswer.qstatic = new HashMap<String, UserQuestionAnswerStatistics>();
        }
    }

    public MultiTaskDataHandler(String qId) {
        this.qId = qId;
        if (userAnswer.userAnswerDetailList == null) {
            userAnswer.userAnswerDetailList = new HashMap<String, PaperAnswerDetail>();
        }
        if (userAnswer.qstatic == null) {
            userAnswer.qstatic = new HashMap<String, UserQuestionAnswerStatistics>();
        }
    }

    public void setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
    }

    @Override
    public void onDataBack(Object object) {
        LogUtils.d(this, "MultiTaskDataHandler onDataBack");
        try {
            // 获取当前数据
            PaperUserAnswer _paperUserAnswer = (PaperUserAnswer) object;
            // 合并到已有数据中
            if (userAnswer.userAnswerDetailList == null) {
                // Re-checked here because subclasses can replace userAnswer after construction, as
                // PaperDetailDataHandler's Parcel constructor does.
                userAnswer.userAnswerDetailList = new HashMap<String, PaperAnswerDetail>();
            }
            if (userAnswer.qstatic == null) {
                userAnswer.qstatic = new HashMap<String, UserQuestionAnswerStatistics>();
            }
            if (_paperUserAnswer.userAnswerDetailList != null) {
                for (Map.Entry<String, PaperAnswerDetail> entry : _paperUserAnswer.userAnswerDetailList.entrySet()) {
                    // put overwrites, so when two results carry the same question key the later
                    // arrival wins.
                    userAnswer.userAnswerDetailList.put(entry.getKey(), entry.getValue());
                }
            }
            if (_paperUserAnswer.qstatic != null) {
                for (Map.Entry<String, UserQuestionAnswerStatistics> entry : _paperUserAnswer.qstatic.entrySet()) {
                    userAnswer.qstatic.put(entry.getKey(), entry.getValue());
                }
            }
            // incrementAndGet is atomic, so only one call can see the value equal to
            // expectedCount; with 3 expected, the third arrival gets 3 and completes.
            if (expectedCount == callbackCount.incrementAndGet()) {
                // The argument's qstatic may be null here; it is then logged as 0.
                LogUtils.d(this, "onDataBack selfCount=" + getCallbackCount() + ", pua.qstatic=" + (_paperUserAnswer.qstatic == null ? 0 : _paperUserAnswer.qstatic.size()));
                // finished is set before onDataAllBack, so a failure reported during or after
                // completion is dropped by onDataFail.
                finished.set(true);
                onDataAllBack();
            }else{
                LogUtils.d(this, "onDataBack selfCount=" + getCallbackCount() + ", pua.qstatic=" + (_paperUserAnswer.qstatic == null ? 0 : _paperUserAnswer.qstatic.size()));
            }
        } catch (Exception e) {
            YLog.error("", "MultiTaskDataHandler Exception : ");
            YLog.error(this, e);
            onDataFail(DataFailType.DATA_FAIL);
        }
    }

    @Override
    public void onDataFail(DataFailType dataFailType) {
        LogUtils.d(this, "MultiTaskDataHandler onDataFail");
        // After onDataAllBack or a first failure has set finished, later failures produce no
        // further onAllDataFail.
        if (!finished.get()) {
            finished.set(true);
            onAllDataFail(dataFailType);
        }
    }

    protected int getCallbackCount() {
        return callbackCount.get();
    }

    /**
     * 处理数据全部返回成功
     */
    public abstract void onDataAllBack();

    /**
     * 明确多个请求有一个失败
     */
    public abstract void onAllDataFail(DataFailType dataFailType);
}
