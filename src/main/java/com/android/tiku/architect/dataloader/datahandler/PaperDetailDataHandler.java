/*
 * Finishes a paper-detail load by publishing the merged answers on the default EventBus and
 * notifying an optional listener. On success it posts an ON_BACK ReportPaperMessage with the paper
 * content, qId and merged PaperUserAnswer, then calls onFinish. On failure it posts ON_FAIL with
 * the fail type, then calls onFail. The class is Parcelable: it writes paper content, finished
 * flag, qId and answers, and its Parcel constructor reads them back in that same order.
 */
package com.android.tiku.architect.dataloader.datahandler;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.android.tiku.architect.model.PaperAnswerDetail;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 试卷详情页面数据请求回调结果
 */
public class PaperDetailDataHandler extends MultiTaskDataHandler implements Parcelable {

    /**
     * Passed through unchanged into the ON_BACK message.
     */
    private final PaperContent paperContent;
    private OnDataFinishListener listener;

    public PaperDetailDataHandler(String qId, PaperContent paperContent) {
        super(qId);
        this.paperContent = paperContent;
    }

    @Override
    public void onDataAllBack() {
        LogUtils.d(this, "onDataAllBack");
        // userAnswer is null here only for a handler rebuilt from a Parcel that stored none; then
        // no ON_BACK message is posted, but the listener still gets onFinish.
        if (userAnswer != null) {
            LogUtils.d(this, "onDataAllBack static.size=" + (userAnswer.qstatic.size()) + ", userAnswerDetailList.size=" + (userAnswer.userAnswerDetailList.size()));
            HashMap<String, PaperAnswerDetail> userAnswerDetailList = userAnswer.userAnswerDetailList;
            ReportPaperMessage message = new ReportPaperMessage(ReportPaperMessage.Type.ON_BACK);
            message.put("paperContent", paperContent);
            message.put("qId", qId);
            message.put("paperUserAnswer", userAnswer);
            // Subscribers find the data under the keys "paperContent", "qId" and
            // "paperUserAnswer".
            de.greenrobot.event.EventBus.getDefault().post(message);
        }
        if (listener != null) {
            // The listener is called only after the event has been posted.
            listener.onFinish();
        }
    }

    @Override
    public void onAllDataFail(DataFailType dataFailType) {
        LogUtils.d(this, "onAllDataFail");
        ReportPaperMessage message = new ReportPaperMessage(ReportPaperMessage.Type.ON_FAIL);
        message.put("failType", dataFailType);
        EventBus.getDefault().post(message);
        if (listener != null) {
            listener.onFail();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor's read order exactly, because a
        // Parcel is read back sequentially.
        dest.writeParcelable(paperContent, 0);
        // The AtomicBoolean is written as a Serializable, so a restored handler keeps whether it
        // had already finished.
        dest.writeSerializable(finished);
        dest.writeString(qId);
        dest.writeParcelable(userAnswer, 0);
    }

    /**
     * Implicitly runs the protected no-arg MultiTaskDataHandler constructor, then replaces
     * finished, qId and userAnswer with the stored values; the listener and expected count start
     * at their defaults.
     */
    private PaperDetailDataHandler(Parcel in) {
        this.paperContent = in.readParcelable(PaperContent.class.getClassLoader());
        this.finished = (AtomicBoolean) in.readSerializable();
        this.qId = in.readString();
        this.userAnswer = in.readParcelable(PaperUserAnswer.class.getClassLoader());
    }

    /**
     * createFromParcel and newArray just delegate to the two helper methods.
     */
    public static final Creator<PaperDetailDataHandler> CREATOR = new Creator<PaperDetailDataHandler>() {
        public PaperDetailDataHandler createHandler(Parcel in) {
            return new PaperDetailDataHandler(in);
        }

        public PaperDetailDataHandler[] newHandlerArray(int size) {
            return new PaperDetailDataHandler[size];
        }

        @Override
        public PaperDetailDataHandler createFromParcel(Parcel parcel) {
            return createHandler(parcel);
        }

        @Override
        public PaperDetailDataHandler[] newArray(int i) {
            return newHandlerArray(i);
        }
    };


    public void setOnDataFinishListener(OnDataFinishListener listener) {
        this.listener = listener;
    }

    public interface OnDataFinishListener {
        void onFinish();

        void onFail();
    }
}
