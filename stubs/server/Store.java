// Stand-in server state: the data file's users, categories, question boxes, chapters, questions,
// papers, goods, coupons and messages, plus what users do (sessions, SMS codes, answers, wrong
// questions, favourites, orders, coupons), all in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    static final Gson GSON = new Gson();
    final SecureRandom random = new SecureRandom();
    final JsonObject data;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, JsonObject> questions = new LinkedHashMap<>();
    final Map<Long, Mine> mine = new HashMap<>();
    /** The exercises handed out, by id: {exerciseInfo, questionList}. */
    final Map<Long, JsonObject> homeworks = new HashMap<>();
    long nextId = 100000;

    /** What one user has done. */
    static class Mine {
        final List<JsonObject> records = new ArrayList<>();
        final Map<Long, Boolean> lastRight = new HashMap<>();
        final Set<Long> wrong = new LinkedHashSet<>();
        final Set<Long> wiped = new LinkedHashSet<>();
        final Set<Long> favourites = new LinkedHashSet<>();
        /** The material packs (activity ids) claimed. */
        final Set<Long> packs = new LinkedHashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final Set<Long> readMessages = new TreeSet<>();
        /** Points: the history (newest first), done tasks not yet taken (task id: times), tasks taken. */
        final List<JsonObject> credits = new ArrayList<>();
        final Map<Long, Integer> tasksDone = new HashMap<>();
        final Set<Long> tasksTaken = new TreeSet<>();
        final Map<Long, JsonObject> lastChapter = new HashMap<>();
    }

    public Store(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement u : arr("users")) users.add(u.getAsJsonObject());
        for (JsonElement q : arr("questions")) questions.put(q.getAsJsonObject().get("id").getAsLong(), q.getAsJsonObject());
    }

    JsonArray arr(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** The entries of a data-file list whose field equals the value (all when value < 0). */
    List<JsonObject> where(String list, String field, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value < 0 || (o.has(field) && o.get(field).getAsLong() == value)) out.add(o);
        }
        return out;
    }

    JsonObject byId(String list, long id) {
        List<JsonObject> l = where(list, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    Mine mine(JsonObject user) {
        return mine.computeIfAbsent(user.get("uid").getAsLong(), k -> new Mine());
    }

    long newId() {
        return ++nextId;
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True once for the code last sent to the phone; a used code is gone. */
    boolean takeSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    JsonObject userBy(String field, String value) {
        for (JsonObject u : users)
            if (value != null && u.has(field) && value.equals(u.get(field).getAsString())) return u;
        return null;
    }

    JsonObject addUser(String phone) {
        JsonObject u = new JsonObject();
        long uid = 1000;
        for (JsonObject o : users) uid = Math.max(uid, o.get("uid").getAsLong());
        u.addProperty("uid", uid + 1);
        u.addProperty("phone", phone);
        u.addProperty("name", "u" + phone);
        u.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        users.add(u);
        return u;
    }

    /** The user did an action (sign_in, paper, course): each points task of that action is done, until its points are taken. */
    void taskDone(JsonObject user, String action) {
        for (JsonElement e : arr("credit_tasks")) {
            JsonObject t = e.getAsJsonObject();
            long id = t.get("id").getAsLong();
            if (t.has("action") && t.get("action").getAsString().equals(action) && !mine(user).tasksTaken.contains(id))
                mine(user).tasksDone.putIfAbsent(id, 1);
        }
    }

    /** Signs the user in: a fresh token that names them from now on. */
    String signIn(JsonObject user) {
        taskDone(user, "sign_in");
        String t = newToken();
        sessions.put(t, user);
        user.addProperty("token", t);
        return t;
    }

    /** A question as the app's question/homework entities read it (topic_list with options and answer). */
    JsonObject question(long id) {
        JsonObject q = questions.get(id);
        if (q == null) return null;
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id * 10 + 1);
        topic.addProperty("q_id", id);
        topic.addProperty("qtype", q.get("qtype").getAsInt());
        topic.addProperty("seq", "1");
        topic.addProperty("content", q.get("content").getAsString());
        topic.addProperty("answer_option", q.get("answer").getAsString());
        topic.addProperty("analysis_text", q.get("analysis").getAsString());
        topic.addProperty("score", 1);
        JsonArray opts = new JsonArray();
        JsonArray src = q.getAsJsonArray("options");
        for (int i = 0; i < src.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id * 100 + i + 1);
            o.addProperty("t_id", id * 10 + 1);
            o.addProperty("seq", String.valueOf((char) ('A' + i)));
            o.addProperty("content", src.get(i).getAsString());
            opts.add(o);
        }
        topic.add("option_list", opts);
        JsonArray topics = new JsonArray();
        topics.add(topic);
        JsonObject out = new JsonObject();
        JsonObject chapter = byId("chapters", q.get("chapter").getAsLong());
        JsonObject box = chapter == null ? null : byId("boxes", chapter.get("box_id").getAsLong());
        out.addProperty("id", id);
        out.addProperty("title", "");
        out.addProperty("content", "");
        out.addProperty("qtype", q.get("qtype").getAsInt());
        out.addProperty("is_multi", 0);
        out.addProperty("qlevel", 1);
        out.addProperty("score", 1);
        out.addProperty("category_id", box == null ? 0 : box.get("category_id").getAsLong());
        out.addProperty("second_category", box == null ? 0 : box.get("second_category").getAsLong());
        out.addProperty("chapter_id", q.get("chapter").getAsLong());
        out.addProperty("knowledge_id", q.get("knowledge").getAsLong());
        out.add("topic_list", topics);
        return out;
    }

    /** The ids of the questions in a box, optionally of one chapter or knowledge point. */
    List<Long> questionIds(long boxId, long chapterId, long knowledgeId) {
        List<Long> out = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            JsonObject ch = byId("chapters", q.get("chapter").getAsLong());
            if (ch == null || (boxId > 0 && ch.get("box_id").getAsLong() != boxId)) continue;
            if (chapterId > 0 && q.get("chapter").getAsLong() != chapterId) continue;
            if (knowledgeId > 0 && q.get("knowledge").getAsLong() != knowledgeId) continue;
            out.add(q.get("id").getAsLong());
        }
        return out;
    }

    static final Pattern PER_QUESTION = Pattern.compile("每题([0-9.]+)分");

    /** A question's worth by the paper's rules (its group's "每题N分" in the paper's brief); 1 outside a paper. */
    double score(JsonObject paper, long qid) {
        for (JsonElement g : paper == null ? new JsonArray() : paper.getAsJsonArray("groups")) {
            Matcher m = PER_QUESTION.matcher(g.getAsJsonObject().get("group_desc").getAsString());
            if (g.getAsJsonObject().getAsJsonArray("question_id_list").contains(new JsonPrimitive(qid)) && m.find()) return Double.parseDouble(m.group(1));
        }
        return 1;
    }

    /** The paper's full score: its questions' worth summed. */
    double paperScore(JsonObject paper) {
        double total = 0;
        for (JsonElement q : paper.getAsJsonArray("questions")) total += score(paper, q.getAsLong());
        return total;
    }

    static String norm(String answer) {
        if (answer == null) return "";
        String[] parts = answer.toUpperCase().replaceAll("[^A-Z,]", "").split(",");
        Arrays.sort(parts);
        return String.join(",", parts).replaceAll("^,+", "");
    }

    /**
     * Grades a list of answers [{question_id, topic_id?, answer:["A",..] or "A,B"}] for the user,
     * keeps the wrong ones and returns a record with per-question results.
     */
    JsonObject grade(JsonObject user, JsonArray answers, JsonObject record) {
        Mine m = mine(user);
        int right = 0, wrong = 0;
        double score = 0;
        JsonObject paper = byId("papers", record.get("paperId").getAsLong());
        JsonArray details = new JsonArray();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            long qid = a.has("question_id") ? a.get("question_id").getAsLong() : a.get("qid").getAsLong();
            JsonObject q = questions.get(qid);
            if (q == null) continue;
            JsonElement ans = a.has("answer") ? a.get("answer") : a.get("user_answer");
            String given = ans == null || ans.isJsonNull() ? "" : ans.isJsonArray()
                    ? String.join(",", GSON.fromJson(ans, String[].class)) : ans.getAsString();
            boolean ok = !given.isEmpty() && norm(given).equals(norm(q.get("answer").getAsString()));
            if (ok) right++;
            else wrong++;
            if (ok) score += score(paper, qid);
            m.lastRight.put(qid, ok);
            if (ok) {
                if (m.wrong.remove(qid)) m.wiped.add(qid);
            } else {
                m.wrong.add(qid);
                m.wiped.remove(qid);
            }
            JsonObject d = new JsonObject();
            d.addProperty("question_id", qid);
            d.addProperty("topic_id", qid * 10 + 1);
            d.addProperty("answer_str", given);
            d.add("answer", GSON.toJsonTree(given.isEmpty() ? new String[0] : given.split(",")));
            d.addProperty("right_answer", q.get("answer").getAsString());
            d.addProperty("is_right", ok ? 1 : 0);
            d.addProperty("score", ok ? score(paper, qid) : 0);
            details.add(d);
        }
        long id = newId();
        record.addProperty("id", id);
        record.addProperty("user_homework_id", id);
        record.addProperty("uid", user.get("uid").getAsLong());
        record.addProperty("num", right + wrong);
        record.addProperty("right_count", right);
        record.addProperty("wrong_count", wrong);
        record.addProperty("rightCount", right);
        record.addProperty("score", score);
        record.addProperty("accuracy", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
        record.addProperty("state", 1);
        record.add("answer_detail", details);
        m.records.add(record);
        return record;
    }
}
