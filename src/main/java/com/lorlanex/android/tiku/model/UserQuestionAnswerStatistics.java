/*
 * Plain data; the right rate arrives as text and is not parsed here.
 */
package com.lorlanex.android.tiku.model;

/** How everyone answered one question: times answered, the share answered right, the option most often chosen wrongly. */
public class UserQuestionAnswerStatistics {
    public long answerNum;
    public String rightRate;
    public String errorProneChoose;
}
