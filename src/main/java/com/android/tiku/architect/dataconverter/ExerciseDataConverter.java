/*
 * Static helpers that reshape exercise data between server text and app models: stripping a
 * wrapped prefix from a template, turning parsed HTML into wrappers, converting letter answers to
 * zero-based indexes and back, counting a paper's question ids, serializing type-0 answers into a
 * bracketed list, and decoding media fields through Gson. Each method works only on its arguments,
 * so no state is shared and calls can come in any order, though setOptionAnswers and
 * parseQuestionMedia write into the objects passed in.
 */
package com.android.tiku.architect.dataconverter;

import com.android.tiku.architect.model.AnswerPostModel;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.app.utils.htmlparser.HtmlElement;
import com.app.utils.htmlparser.HtmlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 练习的模型转换.
 */
public class ExerciseDataConverter {

    /**
     * 去掉token
     */
    public static String stripTokenPrefix(String template) {
        if (StringUtils.isEmpty(template)) {
            return "";
        }

        // Matches 21 letters or digits, one opening parenthesis, a quoted run of 40 letters or
        // digits, then quote, comma, quote; replaceAll removes every such match.
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{21}"
                + "[(]{1}"
                + "\"[A-Za-z0-9]{40}\",\"");

        Matcher matcher = pattern.matcher(template);
        String result = matcher.replaceAll("");
        // The last two characters are cut after the match is removed, e.g. a matched prefix
        // followed by abc") leaves abc; a remainder shorter than two characters makes substring
        // throw.
        return result.substring(0, result.length() - 2);
    }

    /**
     * Returns null, not an empty list, for null or empty HTML; otherwise one wrapper per parsed
     * element in the parser's order.
     */
    public static List<HtmlElementWrapper> parseHtmlElements(String strHtml) {
        if (StringUtils.isEmpty(strHtml)) {
            return null;
        }
        List<HtmlElement> elements = HtmlParser.parse(strHtml);
        List<HtmlElementWrapper> list = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            HtmlElement element = elements.get(i);
            HtmlElementWrapper wrapper = new HtmlElementWrapper(element.type, element.url, element
                    .value, element
                    .width, element.height);
            list.add(wrapper);
        }
        return list;
    }

    public static boolean isHttpJsUrl(String question) {
        if (StringUtils.isEmpty(question)) {
            return false;
        }

        if (question.startsWith("http") && question.endsWith("js")) {
            return true;
        }
        return false;
    }

    /**
     * Each one-letter answer is uppercased and turned into its offset from A, so a gives 0 and C
     * gives 2. Longer strings are logged and skipped, so the result can be shorter than the input.
     * An empty string passes the length check, and reading its first character then throws.
     */
    public static List<Integer> parseAnswerToIndexes(List<String> answers) {
        if (answers != null && answers.size() > 0) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < answers.size(); i++) {
                String str = answers.get(i);
                char[] answerChars = str.toCharArray();
                if (answerChars.length > 1) {
                    LogUtils.e("ExericseDataConverter", "method parseAnswerToIndex answer string format error");
                    continue;
                }
                char ch = Character.toUpperCase(answerChars[0]);
                int index = ch - 'A';
                list.add(index);
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Sorts the caller's list in place, then replaces optionAnswers with one letter per index, so
     * [2, 0] becomes [A, C]. Null or empty indexes leave the existing optionAnswers as they were
     * instead of clearing them.
     */
    public static void setOptionAnswers(QuestionWrapper.Answer answerWrapper, List<Integer>
            indexes) {
        if (indexes == null || indexes.size() == 0 || answerWrapper == null) {
            return;
        }
        Collections.sort(indexes);
        answerWrapper.optionAnswers.clear();
        for (int i = 0; i < indexes.size(); i++) {
            int index = indexes.get(i);
            char ch = (char) ('A' + index);
            answerWrapper.optionAnswers.add(String.valueOf(ch));
        }
    }

    /**
     * Null groups and null id lists count as zero; a missing paper, question list or group list
     * gives 0.
     */
    public static int countQuestionIds(PaperContent mPaperContent) {
        if (mPaperContent == null || mPaperContent.question_list == null || mPaperContent
                .question_list.group_list == null || mPaperContent.question_list.group_list.size
                () == 0) {
            return 0;
        }
        int count = 0;
        List<PaperContent.Group> list = mPaperContent.question_list.group_list;
        for (int i = 0; i < list.size(); i++) {
            PaperContent.Group g = list.get(i);
            if (g != null && g.question_id_list != null) {
                count += g.question_id_list.size();
            }
        }
        return count;
    }

    /**
     * Keeps only type-0 wrappers whose question is still null; a later wrapper with the same id
     * replaces the earlier one.
     */
    public static Map<Long, QuestionWrapper> mapQuestionsById(List<QuestionWrapper> questions) {
        Map<Long, QuestionWrapper> map = new HashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            QuestionWrapper qw = questions.get(i);
            if (qw.type == 0 && qw.question == null) {
                map.put(qw.questionId, qw);
            }
        }
        return map;
    }


    /**
     * 把中等题的答案映射到 answer post model 中.
     *
     * @param questionWrappers 中等题的答案
     * @return json -为空时，返回空$String""
     */
    public static String buildAnswerPostJson(List<QuestionWrapper> questionWrappers) {
        // Every answer of a type-0 wrapper becomes an AnswerPostModel whose toString() text is
        // appended with a comma. Null or empty input returns an empty string rather than a
        // bracketed list.
        if (questionWrappers != null && questionWrappers.size() > 0) {
            StringBuilder sbJson = new StringBuilder("[");
            for (int i = 0; i < questionWrappers.size(); i++) {
                // 只处理中等题
                QuestionWrapper qw = questionWrappers.get(i);
                if (qw.type != 0) {
                    continue;
                }
                List<QuestionWrapper.Answer> answers = qw.answers;
                for (int j = 0; j < answers.size(); j++) {
                    QuestionWrapper.Answer answer = answers.get(j);
                    AnswerPostModel postModel = new AnswerPostModel();
                    postModel.question_id = answer.questionId;
                    postModel.topic_id = answer.topicId;
                    // qtype 0 to 3 posts the option letters; 4 to 6 posts the blank answers as a
                    // fixed-size list backed by the array; any other qtype leaves postModel.answer
                    // at the model's default.
                    switch (answer.qtype) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            postModel.answer = answer.optionAnswers;   // 答案
                            break;
                        case 4:
                            postModel.answer = Arrays.asList(answer.blankAnswers);
                            break;
                        case 5:
                        case 6:
                            postModel.answer = Arrays.asList(answer.blankAnswers);
                            break;
                    }
                    sbJson.append(postModel.toString());
                    sbJson.append(",");
                }
            }
            String json = "";
            String regStr = "";
            // This cuts the last character when it is the trailing comma. If no answer was added,
            // the result is "[]".
            if (sbJson.charAt(sbJson.length() - 1) == ',') {
                sbJson = new StringBuilder(sbJson.substring(0, sbJson.length() - 1));
            }
            sbJson.append("]");
            regStr = sbJson.toString();
            // Newlines become <p></p>, so multi-line answers end up on one line of the result.
            json = regStr.replace("\n", "<p></p>");
            return json;
        }
        return "";
    }


    /**
     * 解析题目中的音频等多媒体，存入model中
     *
     * @param question 题目model
     */
    public static void parseQuestionMedia(Question question) {
        // question must be non-null. Each non-empty media field is parsed as a JSON array of
        // RichText into its list field; empty fields leave that list unchanged. Malformed JSON
        // makes Gson throw JsonSyntaxException.
        Gson gson = new Gson();

        // mp3
        if (!StringUtils.isEmpty(question.mp3)) {
            String mp3Json = cleanMp3Json(question.mp3);
            Type type = new TypeToken<List<RichText>>() {
            }.getType();
            question.mp3s = gson.fromJson(mp3Json, type);
        }

        // pic
        if (!StringUtils.isEmpty(question.pic)) {
            Type type = new TypeToken<List<RichText>>() {
            }.getType();
            question.pics = gson.fromJson(question.pic, type);
        }

        // video
        if (!StringUtils.isEmpty(question.video)) {
            Type type = new TypeToken<List<RichText>>() {
            }.getType();
            String json = fixVideoJson(question.video);
            question.videos = gson.fromJson(json, type);
        }

        // file
        if (!StringUtils.isEmpty(question.file)) {
            Type type = new TypeToken<List<RichText>>() {
            }.getType();
            question.files = gson.fromJson(question.file, type);
        }
    }

    // 含有50001时替换为空视频列表
    private static String fixVideoJson(String videoJson) {
        // A plain substring test on the whole text, so 50001 anywhere, even inside a url or id,
        // triggers the swap; the original text is logged as a warning first.
        if (videoJson.contains("50001")) {
            LogUtils.w("video:" + videoJson + "\n" +
                    "find 50001 in video.");
            videoJson = emptyVideoJson();
        }
        return videoJson;
    }

    public static String cleanMp3Json(String mp3Json) {
        // Every backslash is removed, so {\"url\":\"a\"} becomes {"url":"a"} before Gson reads it.
        String json = mp3Json.replace("\\", "");
        LogUtils.d("parseMp3 original=" + mp3Json + ", after=" + json);
        return json;
    }

    /**
     * Commas go only between ids, so {3, 5, 9} gives 3,5,9 and an empty array gives an empty
     * string.
     */
    public static String joinIds(long[] qids) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < qids.length; i++) {
            builder.append(String.valueOf(qids[i]));
            if (i < qids.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private static String emptyVideoJson() {
        // One entry with empty name, url and id, size 0 and compeleted true, so videos gets a
        // single empty item instead of staying unset.
        return "[{\"name\":\"\",\"url\":\"\",\"compeleted\":true,\"size\":0,\"id\":\"\"}]";
    }

    /**
     * Codes 0 to 6 map to labels for single choice, multiple choice, indefinite choice, true or
     * false, fill in the blank, short answer and case; any other code, negatives included, gets
     * the generic label. buildAnswerPostJson uses the same 0 to 3 and 4 to 6 split.
     */
    public static String getQuestionTypeLabel(int type) {
        String strType = "";
        switch (type) {
            case 0:
                strType = "【单选题】";
                break;
            case 1:
                strType = "【多选题】";
                break;
            case 2:
                strType = "【不定项选择题】";
                break;
            case 3:
                strType = "【判断题】";
                break;
            case 4:
                strType = "【填空题】";
                break;
            case 5:
                strType = "【简答题】";
                break;
            case 6:
                strType = "【案例题】";
                break;
            default:
                strType = "【题目】";
                break;
        }
        return strType;
    }
}
