// Stand-in for what the answer analysis asks of the question bank: how every learner answered its
// questions, whether the user understood one, the courses it recommends, and the comment service
// (comments on a question, replies under a comment, likes), kept in memory for the life of the server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SolutionRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        List<JsonObject> comments = new ArrayList<>();
        // whether each user understood a question's analysis: uid -> question id -> status (1 yes, 0 no)
        Map<Long, Map<Long, Integer>> understood = new HashMap<>();
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            Map<Long, Integer> mine = understood.computeIfAbsent(u.get("uid").getAsLong(), k -> new HashMap<>());
            for (JsonElement e : JsonParser.parseString(r.str("logs")).getAsJsonArray())
                mine.put(e.getAsJsonObject().get("questionId").getAsLong(), e.getAsJsonObject().get("status").getAsInt());
            return ApiServer.ok(true);
        }, "/tiku/saveUserQuestionLog");
        // the courses the analysis recommends: the exam's goods groups, and the groups of ids (joined by commas)
        a.on(a.routes.get("/tiku/getTkGoodsGroupIdList"), "/tiku/getRecommendGoodGroupIdList");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : BankRoutes.ids(r.str("groupId"))) if (s.byId("goods", id) != null) out.add(ShopRoutes.goods(s.byId("goods", id)));
            return ApiServer.ok(out);
        }, "/goodsController/getGoodsGroupListById");
        a.on(r -> {
            JsonObject u = r.user(s), out = new JsonObject();
            for (String q : r.str("question_ids", "qids").split(",")) {
                JsonObject st = new JsonObject();
                int answered = 0, right = 0;
                for (Map.Entry<Long, Store.Mine> m : s.mine.entrySet())
                    for (JsonObject rec : m.getValue().records)
                        for (JsonElement e : rec.has("answer_detail") ? rec.getAsJsonArray("answer_detail") : new JsonArray()) {
                            JsonObject d = e.getAsJsonObject();
                            if (!d.get("question_id").getAsString().equals(q)) continue;
                            answered++;
                            right += d.get("is_right").getAsInt();
                            if (u != null && m.getKey() == u.get("uid").getAsLong()) st.addProperty("last_answer", d.get("answer").toString());
                        }
                st.addProperty("question_id", Long.parseLong(q));
                st.addProperty("topic_id", Long.parseLong(q) * 10 + 1);
                st.addProperty("answer_num", String.valueOf(answered));
                st.addProperty("right_num", right);
                out.add(q, st);
            }
            return ApiServer.ok(out);
        }, "/qbox_api/v1/question/get_statistic_by_ids");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) return ApiServer.fail(40001, "评论内容不能为空");
            long parent = r.num("parent_id", 0);
            if (parent > 0 && find(comments, parent) == null) return ApiServer.fail(40004, "评论不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", comments.size() + 1L);
            c.addProperty("uid", u.get("uid").getAsLong());
            c.addProperty("name", u.get("nickName").getAsString());
            c.addProperty("content", content);
            c.addProperty("obj_id", r.num("obj_id", 0));
            c.addProperty("type", type(r));
            c.addProperty("parent_id", parent);
            c.addProperty("create_date", System.currentTimeMillis());
            c.addProperty("thumb_up_num", 0);
            comments.add(c);
            return ApiServer.ok(true);
        }, "/tiku/comment/addComment", "/qbox_api/v1/comment/add");
        a.on(r -> {
            JsonObject u = r.user(s);
            boolean mine = r.num("query_type", 2) == 1;
            if (mine && u == null) return ApiServer.ok(new JsonArray());
            boolean any = mine && r.str("obj_id") == null; // no question named: all the user's comments
            List<JsonObject> all = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i);
                if (c.get("parent_id").getAsLong() == 0 && (any || c.get("obj_id").getAsLong() == r.num("obj_id", 0))
                        && c.get("type").getAsLong() == type(r)
                        && (!mine || c.get("uid").getAsLong() == u.get("uid").getAsLong()))
                    all.add(withReplies(comments, c, r.num("need_reply", 0) == 1 ? 0 : -1, 50));
            }
            // the user's comments over every question (我的评价's 答疑评论) carry their question (obj_info)
            if (any) for (JsonObject c : all) {
                JsonObject q = s.question(c.get("obj_id").getAsLong());
                if (q != null) c.add("obj_info", q);
            }
            return ApiServer.ok(page(all, r));
        }, "/tiku/comment/queryComment", "/qbox_api/v1/comment/get_list");
        a.on(r -> {
            JsonObject c = find(comments, r.num("comment_id", 0));
            return c == null ? ApiServer.fail(40004, "评论不存在") : ApiServer.ok(withReplies(comments, c, r.num("from", 0), r.num("rows", 10)));
        }, "/tiku/comment/querySecondComment");
        a.on(r -> {
            if (r.user(s) == null) return BankRoutes.NOT_SIGNED_IN;
            JsonObject c = find(comments, Long.parseLong(r.str("comment_id", "id")));
            if (c == null) return ApiServer.fail(40004, "评论不存在");
            c.addProperty("thumb_up_num", Math.max(0, c.get("thumb_up_num").getAsInt() + (r.num("is_like", 1) == 1 ? 1 : -1)));
            JsonObject o = new JsonObject();
            o.add("thumbUpNum", c.get("thumb_up_num"));
            return ApiServer.ok(o);
        }, "/tiku/comment/thumbUp", "/qbox_api/v1/comment/like");
    }

    /** The kind of object commented on: "type" for the program, "obj_type" for the older screens. */
    private static long type(ApiServer.Req r) {
        String t = r.str("type", "obj_type");
        return t == null ? 0 : Long.parseLong(t);
    }

    private static JsonObject find(List<JsonObject> comments, long id) {
        return id < 1 || id > comments.size() ? null : comments.get((int) id - 1);
    }

    /** A copy of the comment with replies from..from+rows (oldest first); from < 0: none. */
    private static JsonObject withReplies(List<JsonObject> comments, JsonObject c, long from, long rows) {
        JsonObject o = c.deepCopy();
        JsonArray replies = new JsonArray();
        for (JsonObject x : comments)
            if (from >= 0 && x.get("parent_id").getAsLong() == c.get("id").getAsLong()) replies.add(x);
        JsonArray page = new JsonArray();
        for (int i = (int) Math.max(from, 0); i < replies.size() && i < from + rows; i++) page.add(replies.get(i));
        o.add("secondCommentList", page);
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> all, ApiServer.Req r) {
        int from = (int) Math.min(r.num("from", 0), all.size());
        return all.subList(from, (int) Math.min(all.size(), from + r.num("rows", 10)));
    }
}
