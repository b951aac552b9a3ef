// Stand-in question-bank service: categories, question boxes, chapters, questions, homework and
// papers with grading, records, wrong questions, favourites and the home dashboard. Replies use the
// app's BaseRes envelope ({"status":{"code"},"data"}).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ApiServer.fail;
import static server.ApiServer.ok;

class BankRoutes {
    static final JsonObject NOT_SIGNED_IN = fail(401, "请先登录");

    /** One page of a list, by the request's from/rows (or page/pageSize). */
    static <T> JsonObject page(List<T> all, ApiServer.Req r) {
        long rows = r.num("rows", r.num("pageSize", r.num("limit", all.size())));
        long from = r.params.containsKey("page") ? (r.num("page", 1) - 1) * rows : r.num("from", 0);
        JsonObject o = new JsonObject();
        o.add("list", Store.GSON.toJsonTree(all.subList((int) Math.min(from, all.size()), (int) Math.min(from + rows, all.size()))));
        o.addProperty("total", all.size());
        return o;
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv != null)
            for (String s : csv.replaceAll("[\\[\\]\" ]", "").split(","))
                if (!s.isEmpty()) out.add(Long.parseLong(s));
        return out;
    }

    static JsonArray questions(Store s, Collection<Long> ids) {
        JsonArray out = new JsonArray();
        for (long id : ids) {
            JsonObject q = s.question(id);
            if (q != null) out.add(q);
        }
        return out;
    }

    /** Adds the user's progress over the questions: totals done, wrong, right percent. */
    static JsonObject progress(Store s, JsonObject o, List<Long> qs, JsonObject user) {
        int done = 0, right = 0, err = 0;
        if (user != null) {
            Store.Mine m = s.mine(user);
            for (long q : qs) {
                Boolean ok = m.lastRight.get(q);
                if (ok != null) done++;
                if (Boolean.TRUE.equals(ok)) right++;
                if (m.wrong.contains(q)) err++;
            }
        }
        o.addProperty("question_total", qs.size());
        o.addProperty("done_total", done);
        o.addProperty("err_total", err);
        o.addProperty("error_total", err);
        o.addProperty("right_percent", done == 0 ? 0 : right * 100 / done);
        o.add("question_ids", Store.GSON.toJsonTree(qs));
        return o;
    }

    static JsonObject chapter(Store s, JsonObject ch, JsonObject user) {
        JsonObject c = ch.deepCopy();
        c.remove("knowledges");
        List<Long> kids = new ArrayList<>();
        for (JsonElement k : ch.getAsJsonArray("knowledges")) kids.add(k.getAsJsonObject().get("id").getAsLong());
        c.addProperty("parent_id", 0);
        c.addProperty("book_id", s.byId("boxes", ch.get("box_id").getAsLong()).get("tech_id").getAsLong());
        c.add("knowledge_ids", Store.GSON.toJsonTree(kids));
        return progress(s, c, s.questionIds(0, ch.get("id").getAsLong(), 0), user);
    }

    /** The questions a chapter or knowledge list counts: in the cleared list (mode 3) only the user's cleared ones. */
    static List<Long> cleared(Store s, ApiServer.Req r, List<Long> qs) {
        if (r.num("mode", 0) == 3 && r.user(s) != null) qs.retainAll(s.mine(r.user(s)).wiped);
        return qs;
    }

    /** The box a request names by box_id/boxId, or by its category. */
    static long boxId(Store s, ApiServer.Req r) {
        long box = r.num("box_id", r.num("boxId", -1));
        // none, or (the newer record screens) the category's id sent as box_id
        if (box < 0 || s.byId("boxes", box) == null) {
            List<JsonObject> b = s.where("boxes", "category_id", r.num("category_id", r.num("categoryId", box < 0 ? -2 : box)));
            if (!b.isEmpty()) box = b.get(0).get("id").getAsLong();
        }
        return box;
    }

    /** The account whose mini-program open id ("wxapp-" + uid) the request sends as open_id, or null. */
    static JsonObject packUser(Store s, ApiServer.Req r) {
        for (JsonObject u : s.users) if (("wxapp-" + u.get("uid").getAsString()).equals(r.str("open_id"))) return u;
        return null;
    }

    static JsonObject paper(Store s, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("question_ids", o.remove("questions"));
        o.add("title", o.get("name"));
        o.add("type", o.get("paper_type"));
        o.addProperty("question_total", o.getAsJsonArray("question_ids").size());
        o.add("total", o.get("question_total"));
        o.add("answer_time", o.get("limit_time"));
        o.addProperty("total_score", s.paperScore(p));
        o.add("question_list", questions(s, ids(o.get("question_ids").toString())));
        for (JsonElement q : o.getAsJsonArray("question_list")) q.getAsJsonObject().addProperty("score", s.score(p, q.getAsJsonObject().get("id").getAsLong()));
        return o;
    }

    /** A submitted answer list: json_answer_list / answer_list / answers as a JSON array. */
    static JsonArray answers(ApiServer.Req r) {
        if (r.json.has("json_answer_list") && r.json.get("json_answer_list").isJsonArray()) return r.json.getAsJsonArray("json_answer_list");
        if (r.json.has("answers") && r.json.get("answers").isJsonArray()) return r.json.getAsJsonArray("answers");
        String a = r.str("json_answer_list", "answer_list", "answers", "answer_card", "answerList");
        if (a == null) return new JsonArray();
        JsonElement e = JsonParser.parseString(a);
        return e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("list");
    }

    static JsonObject submit(Store s, ApiServer.Req r, String kind) {
        JsonObject u = r.user(s);
        if (u == null) return NOT_SIGNED_IN;
        JsonObject rec = new JsonObject();
        long box = boxId(s, r);
        rec.addProperty("kind", kind);
        rec.addProperty("boxId", box);
        rec.addProperty("box_id", box);
        long paperId = r.num("paper_id", r.num("paperId", 0));
        JsonObject p = s.byId("papers", paperId);
        rec.addProperty("paperId", paperId);
        rec.addProperty("paperName", p == null ? "" : p.get("name").getAsString());
        rec.addProperty("paperType", r.num("paper_type", 0));
        rec.addProperty("homeworkId", r.num("homework_id", r.num("homeworkId", 0)));
        rec.addProperty("homeworkName", r.str("homework_name", "chapterName") == null ? "" : r.str("homework_name", "chapterName"));
        rec.addProperty("startTime", r.num("start_time", r.num("startTime", 0)));
        rec.addProperty("endTime", r.num("end_time", r.num("endTime", System.currentTimeMillis())));
        rec.addProperty("createDate", System.currentTimeMillis());
        rec.addProperty("updateDate", System.currentTimeMillis());
        rec.addProperty("isSubmit", r.num("is_submit", 1));
        s.grade(u, answers(r), rec);
        if (kind.equals("paper")) s.taskDone(u, "paper");
        rec.addProperty("userHomeworkId", rec.get("id").getAsLong());
        // the record lists' names (ChapterExerciseRecordDetail, PaperRecord)
        for (String[] k : new String[][]{{"homework_id", "homeworkId"}, {"homework_name", "homeworkName"}, {"paper_id", "paperId"},
                {"paper_type", "paperType"}, {"create_date", "createDate"}, {"update_date", "updateDate"}}) rec.add(k[0], rec.get(k[1]));
        return ok(rec);
    }

    static List<JsonObject> records(Store s, JsonObject u, String kind, long box) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : s.mine(u).records)
            if (rec.get("kind").getAsString().equals(kind) && (box < 0 || rec.get("boxId").getAsLong() == box)) out.add(0, rec);
        return out;
    }

    /** Question ids of a set, kept to a box and (obj_type 1 chapter, 2 knowledge) one object. */
    static List<Long> filtered(Store s, Collection<Long> set, ApiServer.Req r) {
        long box = boxId(s, r);
        long obj = r.num("obj_id", 0), type = r.num("obj_type", 0);
        List<Long> inBox = s.questionIds(box, type == 1 ? obj : 0, type == 2 ? obj : 0);
        List<Long> out = new ArrayList<>();
        for (long q : set) if (inBox.contains(q)) out.add(q);
        return out;
    }

    /** Question ids grouped by question type: [{qtype, total, question_ids}]. */
    static List<JsonObject> byType(Store s, List<Long> ids) {
        Map<Integer, JsonObject> m = new LinkedHashMap<>();
        for (long id : ids) {
            int t = s.questions.get(id).get("qtype").getAsInt();
            JsonObject g = m.computeIfAbsent(t, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("qtype", k);
                o.add("question_ids", new JsonArray());
                return o;
            });
            g.getAsJsonArray("question_ids").add(id);
            g.addProperty("total", g.getAsJsonArray("question_ids").size());
        }
        return new ArrayList<>(m.values());
    }

    static JsonObject record(Store s, JsonObject u, long id) {
        for (JsonObject rec : s.mine(u).records) if (rec.get("id").getAsLong() == id) return rec;
        return null;
    }

    /** The percent of the done questions among these that were answered right, 0 when none is done. */
    static long rate(List<Long> qs, Map<Long, Boolean> right) {
        long done = qs.stream().filter(right::containsKey).count();
        return done == 0 ? 0 : qs.stream().filter(q -> Boolean.TRUE.equals(right.get(q))).count() * 100 / done;
    }

    /** An exercise as the app's Homework reads it (exerciseInfo {id, name}, questionList), kept for its report. */
    static JsonObject homework(Store s, List<Long> qs, String name) {
        JsonObject info = new JsonObject();
        info.addProperty("id", s.newId());
        info.addProperty("name", name);
        JsonObject hw = new JsonObject();
        hw.add("exerciseInfo", info);
        hw.add("questionList", questions(s, qs));
        s.homeworks.put(info.get("id").getAsLong(), hw);
        return hw;
    }

    /** A knowledge point of the data file's chapters: {id, name}. */
    static JsonObject knowledge(Store s, long id) {
        for (JsonObject ch : s.where("chapters", "id", -1))
            for (JsonElement k : ch.getAsJsonArray("knowledges"))
                if (k.getAsJsonObject().get("id").getAsLong() == id) return k.getAsJsonObject();
        return new JsonObject();
    }

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> ok(s.arr("categories")), "/mobile/v2/categories/all_lists");
        a.on(r -> {
            long cat = r.num("category_id", r.num("categoryId", -1));
            long second = r.num("second_category", r.num("second_category_id", r.num("secondCategory", -1)));
            List<JsonObject> out = new ArrayList<>(), in = new ArrayList<>();
            if (r.str("category_ids") != null) // the boxes of several categories (the older generation's choice of subjects)
                for (String id : r.str("category_ids").split(",")) in.addAll(s.where("boxes", "category_id", Long.parseLong(id.trim())));
            else in = cat >= 0 ? s.where("boxes", "category_id", cat) : s.where("boxes", "second_category", second);
            for (JsonObject b : in) {
                JsonObject o = b.deepCopy();
                boolean open = false;
                JsonObject u = r.user(s);
                for (JsonObject g : s.where("goods", "category_id", b.get("category_id").getAsLong()))
                    open |= u != null && ShopRoutes.bought(s, u, g.get("id").getAsLong());
                o.addProperty("permission", open ? 1 : 0);
                o.addProperty("box_id", b.get("id").getAsLong());
                out.add(o);
            }
            return ok(out);
        }, "/qbox_api/v1/box/get_box_list");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.where("boxes", "category_id", r.num("category_id", -1))) {
                JsonObject m = new JsonObject();
                m.add("id", b.get("tech_id"));
                m.add("name", b.get("tech_name"));
                m.add("category_id", b.get("category_id"));
                m.add("second_category", b.get("second_category"));
                m.add("box_id", b.get("id"));
                out.add(m);
            }
            return ok(out);
        }, "/qbox_api/v1/pratice/get_tech_book_list");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ch : s.where("chapters", "box_id", boxId(s, r)))
                out.add(r.num("mode", 0) == 3 ? progress(s, chapter(s, ch, r.user(s)), cleared(s, r, s.questionIds(0, ch.get("id").getAsLong(), 0)), r.user(s))
                        : chapter(s, ch, r.user(s)));
            return ok(out);
        }, "/qbox_api/v1/pratice/get_chapter_list");
        a.on(r -> {
            JsonArray list = new JsonArray();
            for (long chId : ids(r.str("chapter_id"))) {
                JsonObject ch = s.byId("chapters", chId);
                if (ch == null) continue;
                for (JsonElement k : ch.getAsJsonArray("knowledges")) {
                    JsonObject o = k.getAsJsonObject().deepCopy();
                    o.addProperty("chapter_id", chId);
                    list.add(progress(s, o, cleared(s, r, s.questionIds(0, 0, o.get("id").getAsLong())), r.user(s)));
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        }, "/qbox_api/v1/pratice/get_knowledge_by_chapter_id");
        a.on(r -> {
            // a book's QR code of a knowledge point (kid=): the point, and the exam of its chapter's box
            for (JsonObject ch : s.where("chapters", "id", -1))
                for (JsonElement k : ch.getAsJsonArray("knowledges"))
                    if (k.getAsJsonObject().get("id").getAsLong() == r.num("knowledge_id", -1)) {
                        JsonObject o = k.getAsJsonObject().deepCopy(), box = s.byId("boxes", ch.get("box_id").getAsLong());
                        o.add("category_id", box.get("category_id"));
                        o.add("second_category", box.get("second_category"));
                        return ok(o);
                    }
            return fail(404, "no such knowledge point");
        }, "/qbox_api/v1/qr/get_knowledge");
        // the point's videos ("knowledge_videos"), as QrKnowledgeVideo reads them: name and url
        a.on(r -> ok(s.where("knowledge_videos", "knowledge_id", r.num("knowledge_id", 0))), "/qbox_api/v1/qr/get_knowledge_video");
        a.on(r -> ok(s.questionIds(boxId(s, r), r.num("chapter_id", 0), r.num("knowledge_id", 0))), "/qbox_api/v1/pratice/get_question_ids");
        a.on(r -> ok(questions(s, ids(r.str("question_ids", "qids", "question_id", "qid")))),
                "/mobile/v2/homework/get_question_list", "/qbox_api/v1/question/get_question_by_ids");
        a.on(r -> {
            // A chapter exercise: the chapter's (obj_type 1) or knowledge point's (2) questions, the not yet right first.
            JsonObject u = r.user(s);
            long obj = r.num("obj_id", 0), type = r.num("obj_type", 0);
            List<Long> qs = s.questionIds(boxId(s, r), type == 1 ? obj : 0, type == 2 ? obj : 0);
            if (u != null) qs.sort((x, y) -> Boolean.compare(Boolean.TRUE.equals(s.mine(u).lastRight.get(x)), Boolean.TRUE.equals(s.mine(u).lastRight.get(y))));
            long num = r.num("num", 0);
            JsonObject named = type == 1 ? s.byId("chapters", obj) : knowledge(s, obj);
            return ok(homework(s, qs.subList(0, (int) (num > 0 ? Math.min(num, qs.size()) : qs.size())),
                    named != null && named.has("name") ? named.get("name").getAsString() : "章节练习"));
        }, "/qbox_api/v1/homework/generate");
        a.on(r -> {
            // the older exercise screen (QuestionDataLoader.postHomework) reads status code 1 and the attempt's user_homework_id
            JsonObject o = submit(s, r, "homework");
            if (!o.get("data").isJsonObject()) return o;
            JsonObject d = o.getAsJsonObject("data");
            d.add("user_homework_id", d.get("userHomeworkId"));
            o = ApiServer.status(1, "success");
            o.add("data", d);
            return o;
        }, "/qbox_api/v1/homework/submit");
        a.on(r -> {
            // The program's exercise: a chapter's (obj_type 1) or knowledge point's (2) questions, or with mode 5 the wrong ones.
            JsonObject u = r.user(s);
            long obj = r.num("obj_id", 0), type = r.num("obj_type", 0);
            List<Long> qs = r.num("mode", 0) == 5 && u != null ? new ArrayList<>(s.mine(u).wrong)
                    : s.questionIds(boxId(s, r), type == 1 ? obj : 0, type == 2 ? obj : 0);
            long num = r.num("num", 0);
            return ok(homework(s, qs.subList(0, (int) (num > 0 ? Math.min(num, qs.size()) : qs.size())), r.path.contains("Day") ? "每日一练" : "练习"));
        }, "/tiku/getHomework", "/tiku/getDayExerciseHomework");
        a.on(r -> {
            JsonObject o = submit(s, r, "homework");
            if (o.get("data").isJsonObject()) o.getAsJsonObject("data").add("user_homework_id", o.getAsJsonObject("data").get("userHomeworkId"));
            // the kept attempt's type: 1 the daily practice (its check-in)
            if (o.get("data").isJsonObject()) record(s, r.user(s), o.getAsJsonObject("data").get("id").getAsLong()).addProperty("type", r.num("type", 0));
            return o;
        }, "/tiku/submitHomework");
        a.on(r -> {
            // the paper screen (QuestionDataLoader.postPaper) reads status code 1 and data true
            JsonObject o = submit(s, r, "paper");
            if (!o.get("data").isJsonObject()) return o;
            o = ApiServer.status(1, "success");
            o.addProperty("data", true);
            return o;
        }, "/qbox_api/v1/paper/submit");
        // the entrance assessment: a paper of the category's box, graded into a report
        a.on(r -> {
            List<Long> out = new ArrayList<>();
            for (long c : ids(r.str("categoryIds", "category_ids", "categoryId")))
                for (JsonObject b : s.where("boxes", "category_id", c))
                    for (JsonObject p : s.where("papers", "box_id", b.get("id").getAsLong())) out.add(p.get("id").getAsLong());
            return ok(out);
        }, "/tiku/getEntranceAssessment");
        a.on(r -> {
            for (JsonObject b : s.where("boxes", "category_id", r.num("categoryId", r.num("category_id", -1))))
                for (JsonObject p : s.where("papers", "box_id", b.get("id").getAsLong())) {
                    JsonObject o = paper(s, p);
                    o.add("questionList", o.get("question_list"));
                    o.add("paperId", o.get("id"));
                    return ok(o);
                }
            return ok(null);
        }, "/tiku/getEntranceAssessmentPaper");
        a.on(r -> {
            JsonObject res = submit(s, r, "assessment");
            return res.get("data").isJsonObject() ? ok(res.getAsJsonObject("data").get("id").getAsLong()) : res;
        }, "/tiku/submitEnterSchoolTestPaper");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long id = r.num("user_answer_id", r.num("userAnswerId", r.num("id", -1)));
            for (JsonObject rec : s.mine(u).records)
                if (rec.get("id").getAsLong() == id) {
                    JsonObject d = new JsonObject();
                    JsonArray all = new JsonArray(), right = new JsonArray(), wrong = new JsonArray();
                    for (JsonElement e : rec.getAsJsonArray("answer_detail")) {
                        JsonObject a1 = e.getAsJsonObject();
                        all.add(a1.get("question_id"));
                        (a1.get("is_right").getAsInt() == 1 ? right : wrong).add(a1.get("question_id"));
                    }
                    d.addProperty("user_answer_id", id);
                    d.add("paper_id", rec.get("paperId"));
                    d.add("uid", rec.get("uid"));
                    d.addProperty("category_id", r.num("categoryId", r.num("category_id", 0)));
                    d.add("question_total", rec.get("num"));
                    d.add("right_question_total", rec.get("right_count"));
                    d.add("right_rate", rec.get("accuracy"));
                    d.addProperty("total_times", rec.get("endTime").getAsLong() - rec.get("startTime").getAsLong());
                    d.add("all_question_ids", all);
                    d.add("right_question_ids", right);
                    d.add("wrong_question_ids", wrong);
                    d.add("knowledge_roports", new JsonArray());
                    return ok(d);
                }
            return fail(404, "no such record");
        }, "/tiku/getEntranceAssessmentReport");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.where("papers", "box_id", boxId(s, r)))
                if (r.num("paper_type", -1) < 0 || r.num("paper_type", -1) == p.get("paper_type").getAsLong()) out.add(paper(s, p));
            return ok(page(out, r));
        }, "/qbox_api/v1/paper/get_paper_list");
        a.on(r -> {
            JsonObject out = new JsonObject(); // by paper id, as CommonDataLoader.loadPapersByIds reads it
            for (long id : ids(r.str("paper_ids", "paper_id"))) if (s.byId("papers", id) != null) out.add("" + id, paper(s, s.byId("papers", id)));
            return ok(out);
        }, "/qbox_api/v1/paper/get_papers_by_paper_ids");
        a.on(r -> {
            JsonObject p = s.byId("papers", r.num("paper_id", 0)), info = new JsonObject(), list = new JsonObject();
            if (p == null) return fail(404, "no such paper");
            info.addProperty("id", p.get("id").getAsString());
            info.add("title", p.get("name"));
            info.add("type", p.get("paper_type"));
            info.add("paper_year", p.get("paper_year"));
            info.add("answer_time", p.get("limit_time"));
            info.addProperty("total", p.getAsJsonArray("questions").size());
            list.add("id", p.get("id"));
            list.add("group_list", p.get("groups"));
            JsonObject d = new JsonObject();
            d.add("paper_info", info);
            d.add("question_list", list);
            return ok(d);
        }, "/qbox_api/v1/paper/get_paper");
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(page(records(s, u, "paper", boxId(s, r)), r));
        }, "/qbox_api/v1/record/get_paper_record");
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(page(records(s, u, "homework", boxId(s, r)), r));
        }, "/qbox_api/v1/record/get_user_homework_record");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject rec = record(s, u, r.num("user_homework_id", r.num("id", -1)));
            if (rec == null) return fail(404, "no such record");
            // as the report reads it (HomeworkAnswer): the attempt, and each question's graded answer (is_right 2 right, 0 wrong, -1 blank)
            JsonObject info = new JsonObject();
            for (String[] k : new String[][]{{"id", "id"}, {"uid", "uid"}, {"obj_id", "homeworkId"}, {"score", "score"},
                    {"answer_num", "num"}, {"start_time", "startTime"}, {"end_time", "endTime"}, {"state", "state"}})
                info.add(k[0], rec.get(k[1]));
            info.addProperty("usetime", (rec.get("endTime").getAsLong() - rec.get("startTime").getAsLong()) / 1000);
            JsonArray details = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("answer_detail")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("is_right", d.get("answer_str").getAsString().isEmpty() ? -1 : d.get("is_right").getAsInt() * 2);
                d.add("uid", rec.get("uid"));
                d.add("user_homework_id", rec.get("id"));
                JsonObject q = d.deepCopy();
                q.add("answer_detail", new JsonArray());
                q.getAsJsonArray("answer_detail").add(d);
                details.add(q);
            }
            JsonObject o = new JsonObject();
            o.add("homeworkAnswerInfo", info);
            o.add("homeworkAnswerDetail", details);
            return ok(o);
        }, "/qbox_api/v1/record/get_answer_detail");
        // the exercise report: the exercise's questions, their knowledge points, advice and whether the chapter is done
        a.on(r -> {
            JsonObject hw = s.homeworks.get(r.num("homework_id", -1));
            return hw == null ? fail(404, "no such homework") : ok(hw);
        }, "/qbox_api/v1/homework/get_homework_info");
        a.on(r -> {
            JsonObject hw = s.homeworks.get(r.num("homework_id", -1));
            JsonObject p = s.byId("papers", r.num("paper_id", -1));
            JsonArray qs = hw != null ? hw.getAsJsonArray("questionList") : questions(s, p == null ? new ArrayList<>() : ids(p.get("questions").toString()));
            Map<Long, JsonObject> byKnowledge = new LinkedHashMap<>();
            for (JsonElement e : qs) {
                JsonObject q = e.getAsJsonObject();
                byKnowledge.computeIfAbsent(q.get("knowledge_id").getAsLong(), k -> {
                    JsonObject o = knowledge(s, k).deepCopy();
                    o.add("questionIds", new JsonArray());
                    return o;
                }).getAsJsonArray("questionIds").add(q.get("id"));
            }
            return ok(new ArrayList<>(byKnowledge.values()));
        }, "/tiku/getReportKnowledge");
        a.on(r -> {
            // advice for an attempt (type 1 an exercise, else a paper): its accuracy and the knowledge points answered wrong
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long obj = r.num("obj_id", -1);
            JsonObject rec = null;
            for (JsonObject x : s.mine(u).records)
                if (x.get(r.num("type", 1) == 1 ? "homeworkId" : "paperId").getAsLong() == obj) rec = x;
            if (rec == null) return fail(404, "no such record");
            JsonArray weak = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("answer_detail"))
                if (e.getAsJsonObject().get("is_right").getAsInt() == 0) {
                    JsonElement name = knowledge(s, s.questions.get(e.getAsJsonObject().get("question_id").getAsLong()).get("knowledge").getAsLong()).get("name");
                    if (!weak.contains(name)) weak.add(name);
                }
            JsonObject d = new JsonObject();
            d.add("accuracy", rec.get("accuracy"));
            d.add("weakKnowledge", weak);
            return ok(d);
        }, "/tiku/getExerciseAdvice");
        a.on(r -> {
            // whether the user has now done every question of the chapter (obj_type 1) or knowledge point (2), and the next chapter
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long obj = r.num("obj_id", -1), type = r.num("obj_type", 1);
            List<Long> qs = s.questionIds(0, type == 1 ? obj : 0, type == 2 ? obj : 0);
            if (qs.isEmpty()) return fail(404, "no such chapter");
            JsonObject ch = s.byId("chapters", s.questions.get(qs.get(0)).get("chapter").getAsLong());
            List<Long> done = ids(r.str("done_question_ids"));
            done.addAll(s.mine(u).lastRight.keySet());
            JsonObject next = null;
            for (JsonObject c : s.where("chapters", "box_id", ch.get("box_id").getAsLong()))
                if (c.get("sort").getAsInt() > ch.get("sort").getAsInt() && (next == null || c.get("sort").getAsInt() < next.get("sort").getAsInt())) next = c;
            JsonObject d = new JsonObject();
            d.addProperty("finishCurrentChapter", done.containsAll(qs));
            d.add("currentFinishChapterName", ch.get("name"));
            if (next != null) {
                JsonObject n = new JsonObject();
                n.add("id", next.get("id"));
                n.add("name", next.get("name"));
                n.addProperty("isRedo", done.containsAll(s.questionIds(0, next.get("id").getAsLong(), 0)) ? 1 : 0);
                d.add("nextChapter", n);
            }
            return ok(d);
        }, "/tiku/checkChapterAllDone");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> l = records(s, u, "homework", -1);
            return ok(l.isEmpty() ? null : l.get(0));
        }, "/mobile/v2/homework/get_newly_user_answer_detail");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<Long> ids = filtered(s, s.mine(u).wrong, r);
            JsonObject d = page(ids, r);
            d.add("question_ids", d.remove("list"));
            return ok(d);
        }, "/qbox_api/v1/error_record/get_error_questions");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<Long> ids = filtered(s, s.mine(u).wiped, r);
            JsonObject d = new JsonObject();
            d.addProperty("total", ids.size());
            d.add("question_ids", Store.GSON.toJsonTree(ids));
            return ok(d);
        }, "/qbox_api/v1/error_record/get_done_error_question");
        a.on(r -> {
            // the older wrong-question exercise: the user's wrong questions of the box (of one chapter or knowledge point,
            // of one question type when question_types is given), as a Homework kept for its report
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<Long> qs = filtered(s, s.mine(u).wrong, r);
            if (r.str("question_types") != null) qs.removeIf(q -> !ids(r.str("question_types")).contains(s.questions.get(q).get("qtype").getAsLong()));
            long num = r.num("num", 0);
            return ok(homework(s, qs.subList(0, (int) (num > 0 ? Math.min(num, qs.size()) : qs.size())), "错题练习"));
        }, "/qbox_api/v1/error_record/generate");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            for (long q : ids(r.str("question_ids", "question_id", "qids")))
                if (s.mine(u).wrong.remove(q)) s.mine(u).wiped.add(q);
            return ok(filtered(s, s.mine(u).wrong, r).size());
        }, "/qbox_api/v1/error_record/remove");
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(byType(s, filtered(s, s.mine(u).wrong, r)));
        }, "/tiku/wrongQuestionListByType");
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(byType(s, filtered(s, s.mine(u).wiped, r)));
        }, "/tiku/wipedOutQuestionListByType");
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(new ArrayList<>(s.mine(u).wiped));
        }, "/tiku/wipedOutQuestionListUncategorized");
        // favourites
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            boolean add = !r.path.endsWith("remove") && !"1".equals(r.str("cancel", "is_collect"));
            for (long q : ids(r.str("question_ids", "question_id", "qid")))
                if (s.questions.containsKey(q) && add) s.mine(u).favourites.add(q);
                else s.mine(u).favourites.remove(q);
            return ok("success");
        }, "/qbox_api/v1/collect/add", "/qbox_api/v1/collect/remove");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject d = new JsonObject();
            for (long b : ids(r.str("box_ids"))) d.addProperty(String.valueOf(b), s.questionIds(b, 0, 0).stream().filter(s.mine(u).favourites::contains).count());
            return ok(d);
        }, "/qbox_api/v1/collect/get_total");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            // the older favourites' 查看 reads the box's favourite questions themselves (a list of Question), one page by from/rows
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : page(filtered(s, s.mine(u).favourites, r), r).getAsJsonArray("list")) ids.add(id.getAsLong());
            return ok(questions(s, ids));
        }, "/qbox_api/v1/collect/get_list");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject d = new JsonObject();
            for (long q : ids(r.str("question_ids", "question_id", "qid"))) d.addProperty(String.valueOf(q), s.mine(u).favourites.contains(q));
            return ok(d);
        }, "/qbox_api/v1/collect/is_collect");
        a.on(r -> {
            if (r.user(s) == null) return NOT_SIGNED_IN;
            if (!s.questions.containsKey(r.num("question_id", 0)) || r.str("error_type") == null) return fail(400, "参数错误");
            return ApiServer.status(0, "感谢您的纠错");
        }, "/qbox_api/v1/question/report_error");
        // chapter progress and the dashboard (the user-api /tiku/* calls)
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject last = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet())
                if (!e.getKey().equals("passport")) last.addProperty(e.getKey(), e.getValue());
            last.addProperty("updateDate", System.currentTimeMillis());
            s.mine(u).lastChapter.put(r.num("boxId", 0), last);
            return ok(true);
        }, "/tiku/saveUserLastChapterExercise");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject last = s.mine(u).lastChapter.get(r.num("boxId", 0));
            // the home card's reply: the box's done/wrong counts and right rate, then the last chapter (or knowledge point)
            // practised, if any, with its title, progress and right rate
            List<Long> box = s.questionIds(r.num("boxId", 0), 0, 0), chapter = new ArrayList<>();
            Map<Long, Boolean> right = s.mine(u).lastRight;
            JsonObject d = new JsonObject();
            d.addProperty("questionTotal", box.size());
            d.addProperty("userDoneQuestionTotal", box.stream().filter(right::containsKey).count());
            d.addProperty("userWrongQuestionTotal", box.stream().filter(s.mine(u).wrong::contains).count());
            d.addProperty("bookItemRightRate", String.valueOf(rate(box, right)));
            if (last != null) {
                long type = last.get("objType").getAsLong(), obj = last.get("objId").getAsLong();
                chapter = s.questionIds(r.num("boxId", 0), type == 1 ? obj : 0, type == 2 ? obj : 0);
                d.add("tikuLastChapterExercise", last);
                d.add("lastPracticeTitle", last.get(type == 2 ? "knowledgeName" : "chapterName"));
            }
            long chapterDone = chapter.stream().filter(right::containsKey).count();
            d.addProperty("lastPracticeRightRate", String.valueOf(rate(chapter, right)));
            d.addProperty("lastPracticeDoneTotal", chapterDone);
            d.addProperty("lastPracticeQuestionTotal", chapter.size());
            d.addProperty("isRedo", last != null && chapterDone == chapter.size() ? 1 : 0);
            return ok(d);
        }, "/tiku/getUserLastChapterExercise");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            Store.Mine m = s.mine(u);
            for (long q : s.questionIds(r.num("boxId", 0), 0, 0)) m.lastRight.remove(q);
            m.lastChapter.remove(r.num("boxId", 0));
            return ok(true);
        }, "/tiku/resetChapterPractice");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            Store.Mine m = s.mine(u);
            int right = 0;
            for (boolean b : m.lastRight.values()) if (b) right++;
            JsonObject d = new JsonObject();
            d.addProperty("answerNum", m.lastRight.size());
            d.addProperty("rightNum", right);
            d.addProperty("wrongNum", m.wrong.size());
            d.addProperty("accuracy", m.lastRight.isEmpty() ? 0 : right * 100 / m.lastRight.size());
            d.addProperty("questionTotal", s.questions.size());
            d.addProperty("exerciseCount", m.records.size());
            return ok(d);
        }, "/tiku/getUserQuestionCalculate");
        a.on(r -> {
            // the daily practice's check-in: the days of datetime's month with a handed-in daily practice, and the days in all
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            java.time.LocalDate month = java.time.Instant.ofEpochMilli(r.num("datetime", System.currentTimeMillis())).atZone(zone).toLocalDate();
            java.util.TreeSet<java.time.LocalDate> days = new java.util.TreeSet<>();
            for (JsonObject rec : s.mine(u).records)
                if (rec.has("type") && rec.get("type").getAsLong() == 1)
                    days.add(java.time.Instant.ofEpochMilli(rec.get("createDate").getAsLong()).atZone(zone).toLocalDate());
            JsonArray signDays = new JsonArray();
            for (java.time.LocalDate d : days) if (d.withDayOfMonth(1).equals(month.withDayOfMonth(1))) signDays.add(d.toString());
            JsonObject d = new JsonObject();
            d.add("signDays", signDays);
            d.addProperty("totalDays", days.size());
            return ok(d);
        }, "/tiku/getUserDaysCalculate");
        a.on(r -> {
            List<JsonObject> l = s.where("countdown", "second_category", r.num("secondCategory", r.num("second_category", -1)));
            if (l.isEmpty()) return ok(null);
            JsonObject d = l.get(0).deepCopy();
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(d.get("exam_time").getAsString()));
            d.addProperty("days", Math.max(0, days));
            return ok(d);
        }, "/tiku/getCountdown");
        a.on(r -> {
            JsonObject d = new JsonObject();
            long second = r.num("second_category", -1);
            d.addProperty("id", second);
            d.addProperty("second_category", second);
            d.addProperty("status", s.where("boxes", "second_category", second).isEmpty() ? 0 : 1);
            d.addProperty("answer_num", String.valueOf(r.user(s) == null ? 0 : s.mine(r.user(s)).lastRight.size()));
            return ok(d);
        }, "/qbox_api/v1/act/get_home_page_config");
        a.on(r -> ok(s.where("banners", "second_category", r.num("examId", r.num("secondCategoryId", -1)))),
                "/mobile/v2/goods/getTikuBanner", "/content/ad/getMultipleAd");
        a.on(r -> {
            List<JsonObject> l = s.where("banners", "second_category", r.num("secondCategoryId", -1));
            return ok(l.isEmpty() ? null : l.get(0));
        }, "/content/ad/getAd");
        a.on(r -> ok(s.byId("banners", r.num("id", -1))), "/content/ad/getBannerById");
        // lists the data file has nothing for
        a.on(r -> ok(new ArrayList<>()), "/mobile/v2/goods/getTikuActivityList", "/live/live/getLiveList",
                "/wxapp/activity/estimate/getCategoryListByExamId", "/mobile/v2/article/square", "/tiku/getTkIconList",
                "/op/strategy/getStrategyList");
        a.on(r -> ok(null), "/wxapp/v1/mark/getTikuAppAddWxStatus", "/live/live/get_share_info");
        // material packs (资料包, "material_packs") of a subject; an account's mini-program open id is "wxapp-" + its uid
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok("wxapp-" + r.user(s).get("uid").getAsString()),
                "/wxapp/activity/ziliao/get_wxapp_openid");
        a.on(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.where("material_packs", "category_id", r.num("category_id", -2))) {
                JsonObject o = p.deepCopy();
                o.remove("documents");
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        }, "/wxapp/activity/ziliao/app_activity_list");
        a.on(r -> {
            boolean known = packUser(s, r) != null;
            JsonObject p = s.byId("material_packs", r.num("activity_id", -2));
            if (!known || p == null) return fail(404, known ? "no such activity" : "no such open id");
            JsonObject o = p.deepCopy();
            o.remove("documents");
            return ok(o);
        }, "/wxapp/activity/ziliao/get_activity");
        a.on(r -> {
            JsonObject p = s.byId("material_packs", r.num("pid", -2));
            return p == null ? fail(404, "no such document") : ok(p.get("documents"));
        }, "/wxapp/activity/ziliao/get_documents");
        // a claim (create_group) makes the pack the user's; get_app_user_pack answers the user's packs
        a.on(r -> {
            JsonObject u = packUser(s, r);
            if (u == null || s.byId("material_packs", r.num("activity_id", -2)) == null)
                return fail(404, u == null ? "no such open id" : "no such activity");
            s.mine(u).packs.add(r.num("activity_id", -2));
            return ok(null);
        }, "/wxapp/activity/ziliao/create_group");
        a.on(r -> {
            JsonObject u = packUser(s, r);
            if (u == null) return fail(404, "no such open id");
            JsonArray list = new JsonArray();
            for (long id : s.mine(u).packs) {
                JsonObject o = new JsonObject();
                o.addProperty("activity_id", id);
                list.add(o);
            }
            return ok(list);
        }, "/wxapp/activity/ziliao/get_app_user_pack");
        a.on(r -> fail(404, "no such activity"), "/wxapp/activity/estimate/reserve");
        a.on(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("message", "success");
            o.add("data", new JsonArray());
            return o;
        }, "/zhibo/api/freeClassList");
    }
}
