// Stand-in for the report and ranking calls, worked out from what the users have submitted: rankings
// (type 2, past papers: best paper score and its accuracy; other types: questions answered) and the
// older report tab's last-week report and weekly trend of a box; the report of a paper attempt (its
// brief, its answers graded question by question, advice) and the forecast score kept from it; the
// nationwide mock exams (MOCKS) a user signs up for, and the list of those of a category; the score
// estimates (ESTIMATES): a subject's papers, their questions, a hand-in and the score kept from it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.ok;

class ReportRoutes {
    /** The nationwide mock exams: id, name, the subject category they are of and the day they are sat (days from today). */
    static final String MOCKS = "[{id:3001,mockName:'2026年初级会计实务万人模考',category_id:111,day:0},"
            + "{id:3002,mockName:'2026年经济法基础万人模考',category_id:112,day:0},{id:3003,mockName:'2026年初级会计实务万人模考（第二期）',category_id:111,day:7}]";

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> ok(ranking(s, r)), "/tiku/getRankList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            for (JsonObject row : ranking(s, r))
                if (row.get("uid").getAsLong() == u.get("uid").getAsLong()) return ok(row);
            return ok(row(u, 0, 0, r.num("type", 1)));
        }, "/tiku/getUserRankInfo");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000, box = BankRoutes.boxId(s, r);
            long mine = answered(s, u, box, since), right = 0, max = 0, rank = 1, total = s.users.size();
            for (JsonObject rec : BankRoutes.records(s, u, "homework", box))
                if (rec.get("createDate").getAsLong() >= since) right += rec.get("right_count").getAsLong();
            for (JsonObject other : s.users) {
                max = Math.max(max, answered(s, other, box, since));
                if (answered(s, other, box, since) > mine) rank++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("answer_num", mine);
            o.addProperty("accuracy", mine == 0 ? 0 : (float) right / mine);
            o.addProperty("max_answer_num", max);
            o.addProperty("ranking", rank);
            o.addProperty("total_head_count", total);
            o.addProperty("defeat", (float) (total - rank) / total);
            return ok(o);
        }, "/qbox_api/v1/report/get_last_week_report");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            long week = 7L * 24 * 3600 * 1000, now = System.currentTimeMillis();
            JsonArray weeks = new JsonArray();
            for (int i = 3; i >= 0; i--) {
                long n = 0, right = 0;
                for (JsonObject rec : BankRoutes.records(s, u, "homework", BankRoutes.boxId(s, r))) {
                    long age = now - rec.get("createDate").getAsLong();
                    if (age >= i * week && age < (i + 1) * week) {
                        n += rec.get("num").getAsLong();
                        right += rec.get("right_count").getAsLong();
                    }
                }
                JsonObject w = new JsonObject();
                w.addProperty("week_num", 4 - i);
                w.addProperty("answer_num", n);
                w.addProperty("right_num", right);
                w.addProperty("accuracy", n == 0 ? 0 : (float) right / n);
                weeks.add(w);
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_cal_week_num", 4);
            o.add("weekAnswerList", weeks);
            return ok(o);
        }, "/qbox_api/v1/report/get_answer_trend");
        ApiServer.Route paper = a.routes.get("/qbox_api/v1/paper/get_paper");
        a.on(r -> {
            JsonObject o = paper.handle(r).getAsJsonObject();
            // a paper is worth its questions' scores by its rules, as its answers are graded
            if (!o.get("data").isJsonNull()) o.getAsJsonObject("data").getAsJsonObject("paper_info")
                    .addProperty("paper_score", s.paperScore(s.byId("papers", r.num("paper_id", 0))));
            return o;
        }, "/tiku/getPaper");
        a.on(r -> {
            JsonObject rec = attempt(s, r);
            if (rec == null) return ApiServer.fail(404, "no such paper record");
            JsonObject o = new JsonObject();
            o.add("id", rec.get("id"));
            o.add("uid", rec.get("uid"));
            o.add("paper_id", rec.get("paperId"));
            o.add("paper_type", rec.get("paperType"));
            o.add("score", rec.get("score"));
            o.add("answer_num", rec.get("num"));
            o.add("start_time", rec.get("startTime"));
            o.add("end_time", rec.get("endTime"));
            o.addProperty("usetime", (rec.get("endTime").getAsLong() - rec.get("startTime").getAsLong()) / 1000);
            o.addProperty("state", 1);
            return ok(o);
        }, "/tiku/getPaperUserAnswerDetail");
        a.on(r -> {
            JsonObject rec = attempt(s, r);
            if (rec == null) return ApiServer.fail(404, "no such paper record");
            String wanted = "," + (r.str("question_ids") == null ? "" : r.str("question_ids")) + ",";
            JsonObject list = new JsonObject();
            for (JsonElement e : rec.getAsJsonArray("answer_detail")) {
                JsonObject a1 = e.getAsJsonObject().deepCopy();
                String qid = a1.get("question_id").getAsString();
                if (wanted.length() > 2 && !wanted.contains("," + qid + ",")) continue;
                a1.addProperty("is_right", a1.get("is_right").getAsInt() == 1 ? 2 : 0);
                JsonObject d = new JsonObject();
                d.add("question_id", a1.get("question_id"));
                d.add("user_answer_id", rec.get("id"));
                d.add("paper_id", rec.get("paperId"));
                d.add("score", a1.get("score"));
                d.add("is_right", a1.get("is_right"));
                JsonArray parts = new JsonArray();
                parts.add(a1);
                d.add("answer_detail", parts);
                list.add(qid, d);
            }
            JsonObject o = new JsonObject();
            o.add("userAnswerDetailList", list);
            o.add("qstatic", new JsonObject());
            return ok(o);
        }, "/qbox_api/v1/record/get_paper_answer_detail");
        a.on(r -> attempt(s, r) == null ? ApiServer.fail(404, "no such paper record") : ok(new JsonObject()), "/tiku/getPaperAdvice");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            u.addProperty("forecastScore" + r.num("boxId", 0), Double.parseDouble(r.str("score")));
            return ok(true);
        }, "/tiku/saveForecastScore");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            if (mock(r.num("mock_id", -1)) == null) return ApiServer.fail(404, "no such mock exam");
            if (!u.has("mocks")) u.add("mocks", new JsonArray());
            JsonPrimitive id = new JsonPrimitive(r.num("mock_id", -1));
            if (!u.getAsJsonArray("mocks").contains(id)) u.getAsJsonArray("mocks").add(id);
            return ok(true);
        }, "/qbox_api/v1/mock/apply");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement id : u.has("mocks") ? u.getAsJsonArray("mocks") : new JsonArray()) {
                JsonObject m = mock(id.getAsLong());
                if (m.get("category_id").getAsLong() == r.num("category_id", -1)) mine.add(m);
            }
            return ok(BankRoutes.page(mine, r).get("list"));
        }, "/qbox_api/v1/mock/get_my_mock");
        a.on(r -> {
            // the mock exam named by secondCategory (the screen's exam id), all of them when 0: each is a subject
            // sat on its day with its category's simulated paper (type 3), signed up for or not
            JsonObject u = r.user(s), exam = new JsonObject();
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            JsonArray subjects = new JsonArray(), mine = u.has("mocks") ? u.getAsJsonArray("mocks") : new JsonArray();
            List<JsonObject> categories = new ArrayList<>();
            ExamRoutes.flat(s.arr("categories"), categories, false);
            long id = r.num("secondCategory", 0), today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (JsonElement e : JsonParser.parseString(MOCKS).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject(), o = new JsonObject();
                if (id != 0 && m.get("id").getAsLong() != id) continue;
                JsonObject box = s.where("boxes", "category_id", m.get("category_id").getAsLong()).get(0);
                o.add("id", m.get("id"));
                o.add("mock_exam_id", m.get("id"));
                o.add("alias", m.get("mockName"));
                o.add("intro", m.get("mockName"));
                o.add("category_id", m.get("category_id"));
                for (JsonObject c : categories) if (c.get("id").equals(m.get("category_id"))) o.add("category_name", c.get("name"));
                o.add("second_category", box.get("second_category"));
                o.addProperty("paper_id", 0);
                for (JsonObject p : s.where("papers", "box_id", box.get("id").getAsLong()))
                    if (p.get("paper_type").getAsInt() == 3) { o.add("paper_id", p.get("id")); break; }
                o.addProperty("mock_start_time", today + m.get("day").getAsLong() * 24 * 3600 * 1000);
                o.addProperty("mock_end_time", o.get("mock_start_time").getAsLong() + 24 * 3600 * 1000);
                o.addProperty("apply_status", mine.contains(m.get("id")) ? 1 : 0);
                subjects.add(o);
                if (exam.has("id")) continue;
                exam.add("id", m.get("id"));
                exam.add("mock_name", m.get("mockName"));
                exam.add("second_category", box.get("second_category"));
            }
            exam.add("mock_subject_list", subjects);
            return ok(exam);
        }, "/qbox_api/v1/mock/get_mock_list");
        // score estimates (估分): a subject's past papers, their questions (each topic worth ESTIMATE_TOPIC_SCORE),
        // the user's hand-in (each topic's own estimate, kept within 0..its score) and the score kept from it
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(ESTIMATES).getAsJsonArray())
                if (String.valueOf(e.getAsJsonObject().get("category_id")).equals(r.str("category_id")))
                    out.add(estimatePaper(s, e.getAsJsonObject()));
            return ok(out);
        }, "/wxapp/activity/estimate/getPaperByEstimateCategoryId");
        a.on(r -> {
            JsonObject p = estimate(r.str("esp_id"));
            if (p == null) return ApiServer.fail(404, "no such estimate paper");
            JsonArray out = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("questions")) {
                JsonObject q = s.question(id.getAsLong());
                for (JsonElement t : q.getAsJsonArray("topic_list"))
                    t.getAsJsonObject().addProperty("topic_score", String.valueOf(ESTIMATE_TOPIC_SCORE));
                out.add(q);
            }
            return ok(out);
        }, "/wxapp/activity/estimate/getQuestionListByEspId");
        a.on(r -> {
            JsonObject u = r.user(s), p = estimate(r.str("esp_id"));
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            if (p == null) return ApiServer.fail(404, "no such estimate paper");
            double total = 0;
            JsonObject byType = new JsonObject();
            for (JsonElement e : JsonParser.parseString(r.str("answer_card")).getAsJsonArray()) {
                JsonObject card = e.getAsJsonObject();
                if (!p.getAsJsonArray("questions").contains(card.get("id"))) continue;
                double score = 0;
                for (JsonElement t : card.getAsJsonArray("topic"))
                    score += Math.max(0, Math.min(ESTIMATE_TOPIC_SCORE, t.getAsJsonObject().get("estimate_score").getAsDouble()));
                String type = s.question(card.get("id").getAsLong()).get("qtype").getAsString();
                byType.addProperty(type, (byType.has(type) ? byType.get(type).getAsDouble() : 0) + score);
                total += score;
            }
            JsonArray scoreInfo = new JsonArray();
            for (String type : byType.keySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("qtype", Integer.parseInt(type));
                t.addProperty("qtype_name", ESTIMATE_TYPE_NAMES[Math.min(Integer.parseInt(type), ESTIMATE_TYPE_NAMES.length - 1)]);
                t.addProperty("score", byType.get(type).getAsDouble());
                scoreInfo.add(t);
            }
            JsonObject result = new JsonObject();
            result.addProperty("score", String.valueOf(total));
            result.addProperty("score_info", scoreInfo.toString());
            result.addProperty("answer_card", r.str("answer_card"));
            result.addProperty("finished", r.num("finished", 0));
            if (!u.has("estimates")) u.add("estimates", new JsonObject());
            u.getAsJsonObject("estimates").add(r.str("esp_id"), result);
            return ok(new JsonObject());
        }, "/wxapp/activity/estimate/submitAnswerCard");
        a.on(r -> {
            JsonObject u = r.user(s), p = estimate(r.str("esp_id"));
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            if (p == null || !u.has("estimates") || !u.getAsJsonObject("estimates").has(r.str("esp_id"))) return ok(null);
            JsonObject out = u.getAsJsonObject("estimates").getAsJsonObject(r.str("esp_id")).deepCopy();
            out.addProperty("esp_id", r.str("esp_id"));
            out.addProperty("paper_id", p.get("id").getAsString());
            out.addProperty("paper_name", p.get("paper_name").getAsString());
            out.addProperty("paper_score", String.valueOf(ESTIMATE_TOPIC_SCORE * p.getAsJsonArray("questions").size()));
            out.add("esp_info", estimatePaper(s, p));
            return ok(out);
        }, "/wxapp/activity/estimate/getLastestEstimateScoreInfo");
    }

    /** The score-estimate papers: id, name, the subject category and the questions (ids of data.json). */
    static final String ESTIMATES = "[{id:9001,paper_name:'2026年初级会计实务真题估分',category_id:111,questions:[2001,2002,2003]}]";
    static final int ESTIMATE_TOPIC_SCORE = 2;
    static final String[] ESTIMATE_TYPE_NAMES = {"单选题", "多选题", "判断题", "不定项选择题", "题目"};

    static JsonObject estimate(String id) {
        for (JsonElement e : JsonParser.parseString(ESTIMATES).getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A paper as the list shows it, with how many users have handed in an estimate of it. */
    static JsonObject estimatePaper(Store s, JsonObject p) {
        int count = 0;
        for (JsonObject u : s.users)
            if (u.has("estimates") && u.getAsJsonObject("estimates").has(p.get("id").getAsString())) count++;
        JsonObject out = new JsonObject();
        out.addProperty("id", p.get("id").getAsString());
        out.addProperty("paper_id", p.get("id").getAsString());
        out.addProperty("paper_name", p.get("paper_name").getAsString());
        out.addProperty("count", String.valueOf(count));
        out.addProperty("status", 1);
        return out;
    }

    static JsonObject mock(long id) {
        for (JsonElement m : JsonParser.parseString(MOCKS).getAsJsonArray())
            if (m.getAsJsonObject().get("id").getAsLong() == id) return m.getAsJsonObject();
        return null;
    }

    /** The signed-in user's paper attempt named by user_answer_id, or null. */
    static JsonObject attempt(Store s, ApiServer.Req r) {
        JsonObject u = r.user(s), rec = u == null ? null : BankRoutes.record(s, u, r.num("user_answer_id", -1));
        return rec != null && rec.get("kind").getAsString().equals("paper") ? rec : null;
    }

    /** The users with records in the category's box, best first, numbered from 1. */
    static List<JsonObject> ranking(Store s, ApiServer.Req r) {
        long type = r.num("type", 1), box = BankRoutes.boxId(s, r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.users) {
            long first = 0, second = 0;
            boolean any = false;
            for (JsonObject rec : BankRoutes.records(s, u, type == 2 ? "paper" : "homework", box)) {
                any = true;
                if (type != 2) first += rec.get("num").getAsLong();
                else if (rec.get("score").getAsLong() >= first) {
                    first = rec.get("score").getAsLong();
                    second = rec.get("accuracy").getAsLong();
                }
            }
            if (any) rows.add(row(u, first, second, type));
        }
        rows.sort((x, y) -> Long.compare(y.get("firstIndex").getAsLong(), x.get("firstIndex").getAsLong()));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    static long answered(Store s, JsonObject u, long box, long since) {
        long n = 0;
        for (JsonObject rec : BankRoutes.records(s, u, "homework", box))
            if (rec.get("createDate").getAsLong() >= since) n += rec.get("num").getAsLong();
        return n;
    }

    static JsonObject row(JsonObject u, long first, long second, long type) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.get("uid").getAsLong());
        o.addProperty("uName", u.get("nickName").getAsString());
        o.addProperty("firstIndex", String.valueOf(first));
        o.addProperty("secondIndex", String.valueOf(second));
        o.addProperty("type", type);
        o.addProperty("rank", 0);
        return o;
    }
}
