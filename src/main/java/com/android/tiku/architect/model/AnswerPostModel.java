/*
 * Holds one answered question and writes its JSON by hand in toString. question_id and topic_id
 * are written as numbers and answer as an array of quoted, escaped strings. For example, ids 5 and
 * 9 with answers A and B give {"question_id":5,"topic_id":9,"answer":["A","B"]}.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class AnswerPostModel {
    public long question_id;
    public long topic_id;
    public List<String> answer;

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("{\"");
        result.append("question_id\":");
        result.append(question_id);
        result.append(",");
        result.append("\"topic_id\":");
        result.append(topic_id);
        result.append(",");
        result.append("\"answer\":");
        result.append("[");

        // A null or empty list produces "answer":[].
        if (answer != null && answer.size() != 0) {
            for (int i = 0; i < answer.size(); i++) {
                String result_single = answer.get(i);
                // A null entry or the literal text "null" is sent as an empty string.
                if (result_single == null || result_single.equals("null")) {
                    result_single = "";
                }
                result.append("\"");
                // The answer text is escaped so quotes, backslashes and control characters stay valid JSON.
                result.append(escapeJson(result_single));
                result.append("\"");
                // A comma is added only between items, so the last item has none.
                if (i < answer.size() - 1) {
                    result.append(",");
                }
            }
        } else {
            result.append("");
        }
        result.append("]}");
        return result.toString();
    }

    private static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    // A line break stays as it is: buildAnswerPostJson turns it into <p></p>.
                    if (c < 0x20 && c != '\n') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
