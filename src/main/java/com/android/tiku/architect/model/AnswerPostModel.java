package com.android.tiku.architect.model;

import java.util.List;

public class AnswerPostModel {
    public long question_id;
    public long topic_id;
    public List<String> answer;

    /**
     * Builds JSON by hand, e.g. {"question_id":1,"topic_id":2,"answer":["A",""]}.
     */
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

        if (answer != null && answer.size() != 0) {
            for (int i = 0; i < answer.size(); i++) {
                String result_single = answer.get(i);
                // Both a null entry and the literal text "null" are written as an empty string.
                if (result_single == null || result_single.equals("null")) {
                    result_single = "";
                }
                result.append("\"");
                // The answer text is not escaped, so a quote or a backslash inside it ends up in
                // the output unchanged.
                result.append(result_single);
                result.append("\"");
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
}
