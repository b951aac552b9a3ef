/*
 * Holds a user's answers for a whole paper as two string-keyed maps, one of PaperAnswerDetail and
 * one of UserQuestionAnswerStatistics, and moves them through a Parcel. writeToParcel writes both
 * maps with Parcel.writeMap. The CREATOR reads them back with its own map reader, which stops at
 * the first entry it cannot read, logs it, and posts a failure event on the default EventBus
 * instead of throwing. toString joins every entry of both maps for logging.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PaperUserAnswer implements Parcelable {

    public HashMap<String, PaperAnswerDetail> userAnswerDetailList = new HashMap<>();
    public HashMap<String, UserQuestionAnswerStatistics> qstatic = new HashMap<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.userAnswerDetailList);
        dest.writeMap(this.qstatic);
    }

    public PaperUserAnswer() {
    }

    private PaperUserAnswer(Parcel in) {
        in.readMap(this.userAnswerDetailList, PaperUserAnswer.class.getClassLoader());
        in.readMap(this.qstatic, PaperUserAnswer.class.getClassLoader());
    }

    public static final Creator<PaperUserAnswer> CREATOR = new Creator<PaperUserAnswer>() {

        @Override
        public PaperUserAnswer createFromParcel(Parcel source) {
            PaperUserAnswer obj = new PaperUserAnswer();
            // Entries go into the maps the new object already created, so a read that stops early
            // still returns an object holding whatever entries were read.
            readMap(obj.userAnswerDetailList, source, PaperUserAnswer.class.getClassLoader());
            readMap(obj.qstatic, source, PaperUserAnswer.class.getClassLoader());
            return obj;
        }

        @Override
        public PaperUserAnswer[] newArray(int size) {
            return new PaperUserAnswer[size];
        }

        // Stops reading at the first entry that fails and reports the failure
        private void readMap(Map toMap, Parcel fromParcel, ClassLoader classLoader) {
            // writeMap puts the entry count first, then each key and value as tagged values, and
            // this loop mirrors that. Example: n is 3 and the second value fails to load, so one
            // entry is kept, the log shows N=2, and the loop ends.
            int n = fromParcel.readInt();
            while (n > 0) {
                try {
                    toMap.put(fromParcel.readValue(classLoader), fromParcel.readValue(classLoader));
                    n--;
                } catch (Exception e) {
                    LocalLog.e(this, "readMap error!!" + "\n" + "N=" + n);
                    // Other parts of the app learn of the failed transfer only through this event,
                    // because the exception itself is not rethrown.
                    EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_TRANSMIT_PARCELABLE_FAIL));
                    break;
                }
            }
        }
    };

    @Override
    public String toString() {
        // Both fields are public and can be set to null from outside, so this guard avoids
        // iterating a null map.
        if (userAnswerDetailList == null || qstatic == null) {
            return "PaperUserAnswer{" +
                    "userAnswerDetailList=may null" +
                    ", qstatic=may null" +
                    '}';
        }
        StringBuilder sb1 = new StringBuilder();
        for (Map.Entry<String, PaperAnswerDetail> stringPaperAnswerDetailEntry : userAnswerDetailList.entrySet()) {
            sb1.append(stringPaperAnswerDetailEntry.toString());
            sb1.append("--");
        }

        StringBuilder sb2 = new StringBuilder();
        for (Map.Entry<String, UserQuestionAnswerStatistics> stringUserQuestionAnswerStatisticsEntry : qstatic.entrySet()) {
            sb2.append(stringUserQuestionAnswerStatisticsEntry.toString());
            sb2.append("--");
        }
        return "PaperUserAnswer{" +
                "userAnswerDetailList=" + sb1.toString() +
                ", qstatic=" + sb2.toString() +
                '}';
    }
}
