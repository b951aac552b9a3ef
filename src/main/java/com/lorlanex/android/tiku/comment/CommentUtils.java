/*
 * Parses and styles comment text whose reply form is a leading "@name " mention that ends at the
 * first space. geMsgBody strips that mention. The builders return a SpannableStringBuilder in
 * which the mentioned name, and for replies the author's name, carry a ForegroundColorSpan in the
 * caller's color. Each of them checks hasAtUserString, then reruns a lazy regex with lookingAt, so
 * only a mention at the very start counts.
 */
package com.lorlanex.android.tiku.comment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorlanex.android.tiku.model.QuestionComment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentUtils {
    public static final String replayString = " @ ";
    public static final String atSign = "@";
    public static final String endSign = "：";

    public final static String replayStringV2 = "@";

    // 回复其他用户的格式是 @xxxx空格xxxxxx
    private static String replayStringPattern = "^(@)(.*?)( )";

    /**
     * 返回去掉回复人，只有内容的数据
     * @param msg
     * @return
     */
    public static String geMsgBody(String msg) {
        // For "@Tom hi" the match is "@Tom ", so "hi" is returned. Text with no space after a
        // leading "@" comes back unchanged. msg must be non-null, because hasAtUserString passes
        // it straight to Pattern.matcher.
        if(hasAtUserString(msg)){
            Pattern pB = Pattern.compile(replayStringPattern);
            Matcher mb = pB.matcher(msg);
            if (mb.lookingAt()) {
                msg = msg.substring(mb.end());
            }
        }
        return msg;
    }

    public static SpannableStringBuilder getCommentContent(String msg, int atColor) {
        SpannableStringBuilder msgSpan = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(msg)) {
            if(hasAtUserString(msg)){
                msg = msg.replaceFirst(replayStringV2, atSign);

                Pattern pB = Pattern.compile(replayStringPattern);
                Matcher mb = pB.matcher(msg);
                if (mb.lookingAt()) {
                    msgSpan.append(msg.substring(0, mb.end()));
                    // The builder was empty, so its length equals mb.end() and the span runs from
                    // 1 to the end of the match, coloring the name and its space but not the "@".
                    // For "@Tom hi" it covers "Tom " (1 to 5), and the result reads "@Tom ：hi".
                    msgSpan.setSpan(new ForegroundColorSpan(atColor), msgSpan.length() - mb.end() + 1, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSpan.append(endSign).append(msg.substring(mb.end()));
                } else {
                    msgSpan.append(msg);
                }
            }
            else {
                msgSpan.append(msg);
            }
        }
        return msgSpan;
    }

    public static SpannableStringBuilder getSecondCommentContent(QuestionComment question, int atColor) {
        SpannableStringBuilder msgSpan = new SpannableStringBuilder();
        // The author's name plus a space is colored from index 0. A null or empty name adds
        // nothing and gives a zero-length span.
        msgSpan.append(TextUtils.isEmpty(question.name) ? "" : question.name + " ");
        msgSpan.setSpan(new ForegroundColorSpan(atColor), 0, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String msg = question.content;
        if(!TextUtils.isEmpty(msg)){
            if(hasAtUserString(question.content)){
                // Widens the leading "@" to " @ ", the three-character prefix that the pattern
                // below expects.
                msg = msg.replaceFirst(replayStringV2,replayString);

                Pattern pB = Pattern.compile("^( @ )(.*?)( )");
                Matcher mb = pB.matcher(msg);
                if (mb.lookingAt()) {
                    msgSpan.append(msg.substring(0, mb.end()));
                    // Subtracting the match length and adding 3 skips the " @ " prefix, so only
                    // the mentioned name and its space are colored. For name "Ann" and content
                    // "@Tom hi", the text becomes "Ann  @ Tom ：hi" and the span covers "Tom " (7
                    // to 11).
                    msgSpan.setSpan(new ForegroundColorSpan(atColor), msgSpan.length() - mb.end() + 3, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    appendUserSaySign(msgSpan);
                    msgSpan.append(msg.substring(mb.end()));
                } else {
                    appendUserSaySign(msgSpan);
                    msgSpan.append(msg);
                }
            }
            else{
                appendUserSaySign(msgSpan);
                msgSpan.append(msg);
            }
        }else{
            // Empty content still ends with ": " after the name, an ASCII colon rather than the
            // full-width sign used elsewhere. Only the last character gets the color span.
            msgSpan.append(": ");
            msgSpan.setSpan(new ForegroundColorSpan(atColor),msgSpan.length() - 1, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msgSpan;
    }

    public static SpannableStringBuilder getSecondCommentContentV2(QuestionComment question, int atColor) {
        SpannableStringBuilder msgSpan = new SpannableStringBuilder();
        msgSpan.append(TextUtils.isEmpty(question.name) ? "" : question.name + " ");
        msgSpan.setSpan(new ForegroundColorSpan(atColor), 0, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String msg = question.content;
        if(!TextUtils.isEmpty(msg)){
            if(hasAtUserString(msg)){
                msg =  msg.replaceFirst(replayStringV2,replayString);

                Pattern pB = Pattern.compile("^( @ )(.*?)( )");
                Matcher mb = pB.matcher(msg);
                if (mb.lookingAt()) {
                    appendUserSaySign(msgSpan);
                    msgSpan.append(msg.substring(mb.end()));
                } else {
                    appendUserSaySign(msgSpan);
                    msgSpan.append(msg);
                }
            }
            else{
                appendUserSaySign(msgSpan);
                msgSpan.append(msg);
            }
        }else{
            msgSpan.append(": ");
            msgSpan.setSpan(new ForegroundColorSpan(atColor),msgSpan.length() - 1, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msgSpan;
    }

    /**
     * Returns true only when msg starts with "@" and has a space somewhere after it. The lazy
     * group stops at the first such space.
     */
    private static boolean hasAtUserString(String msg) {
        Pattern pB = Pattern.compile("^(@)(.*?)( )");
        Matcher mb = pB.matcher(msg);
        if (mb.lookingAt()) {
            return true;
        }else {
            return false;
        }
    }

    private static void appendUserSaySign(SpannableStringBuilder msgSpan){
        msgSpan.append("：");
    }
}
