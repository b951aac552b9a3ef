/*
 * Wraps one report-paper event, either a back action or a failure, in a public type field.
 */
package com.lorlanex.android.tiku.common.message;

public class ReportPaperMessage extends BaseMessage {
    public enum Type {
        ON_BACK,
        ON_FAIL,
        ON_TRANSMIT_PARCELABLE_FAIL,
    }
    public ReportPaperMessage.Type type;


    public ReportPaperMessage(ReportPaperMessage.Type type) {
        this.type = type;
    }
}
