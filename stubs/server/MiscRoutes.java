// Stand-in for the services of the app's smaller screens: the feedback service and its image
// upload, the new-user gift's poster, the help centre's lists, the brush-question challenge, the
// newest favourites, the app's announcements. What they were sent is kept, in order, as lines that
// received(server) gives back.
package server;

import static server.ApiServer.fail;
import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscRoutes {
    /** The help centre's self-service entries (links the app opens) and hot problems (by group). */
    private static final String HELP = "{\"selfService\":[{\"id\":1,\"title\":\"我的订单\",\"type\":1,\"pic\":\"\",\"url\":\"app://order/list?index=0\"},"
            + "{\"id\":2,\"title\":\"会员俱乐部\",\"type\":1,\"pic\":\"\",\"url\":\"app://memberclub\"}],"
            + "\"hotProblems\":[{\"groupName\":\"题库使用\",\"type\":1,\"hotProblemVoList\":[{\"id\":11,\"title\":\"如何更换题库？\",\"content\":\"在“我的”页点击“更换题库”。\"},"
            + "{\"id\":12,\"title\":\"收藏的题目在哪里看？\",\"content\":\"在“我的”页点击“收藏”。\"}]},"
            + "{\"groupName\":\"购课售后\",\"type\":2,\"hotProblemVoList\":[{\"id\":21,\"title\":\"如何申请退款？\",\"content\":\"在订单详情页联系客服。\"}]}]}";

    static void register(ApiServer a) {
        Store s = a.store;
        s.data.add("misc_received", new JsonArray());
        a.on(r -> {
            String content = part(r, "content");
            if (content == null || content.isEmpty()) return fail(400, "content is required");
            log(s, "feedback uid=" + part(r, "uid") + " level=" + part(r, "level") + " " + content);
            return ok(null);
        }, "/feedback.php");
        a.on(r -> {
            if (r.user(s) == null) return NOT_SIGNED_IN;
            if (!r.body.contains("name=\"file\"")) return fail(400, "file is required");
            long n = s.newId();
            log(s, "image " + n);
            JsonObject d = new JsonObject();
            d.addProperty("url", "http://img.example/feedback/" + n + ".jpg");
            return ok(d);
        }, "/uc/upload/uploadImage");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject goods = s.byId("goods", r.num("id", -1));
            if (goods == null || goods.get("groupId").getAsLong() != r.num("gid", -1)) return fail(404, "礼包不存在");
            log(s, "poster gid=" + r.num("gid", -1) + " id=" + r.num("id", -1) + " uid=" + u.get("uid").getAsLong());
            JsonObject d = new JsonObject();
            d.addProperty("name", goods.get("name").getAsString());
            d.addProperty("goodsPrice", goods.get("price").getAsDouble());
            d.addProperty("summary", goods.get("intro").getAsString());
            JsonArray spots = new JsonArray();
            spots.add(goods.get("lessons").getAsInt() + "节课");
            d.add("brightSpotList", spots);
            JsonObject user = new JsonObject();
            user.addProperty("nickName", u.get("nickName").getAsString());
            d.add("user", user);
            // the mini-program page the poster's code opens (the code is a plain image, BuyRoutes); no background: the standard poster
            d.addProperty("qrcodeUrl", "pages/goods/detail?goodsId=" + goods.get("id").getAsLong() + "&groupId=" + goods.get("groupId").getAsLong() + "&uid=" + u.get("uid").getAsLong());
            d.addProperty("url", "");
            return ok(d);
        }, "/op/gift/getPosterInfo");
        // The brush-question challenge: random questions of a box, a graded hand-in, this week's board, the user's challenges.
        a.on(r -> {
            List<Long> qs = s.questionIds(BankRoutes.boxId(s, r), 0, 0);
            Collections.shuffle(qs, s.random);
            qs = qs.subList(0, (int) Math.min(qs.size(), r.num("num", qs.size())));
            JsonObject hw = new JsonObject();
            hw.addProperty("id", s.newId());
            hw.add("question_ids", Store.GSON.toJsonTree(qs));
            hw.add("questionList", BankRoutes.questions(s, qs));
            return ok(hw);
        }, "/qbox_api/v1/brush/get_random_questions");
        a.on(r -> BankRoutes.submit(s, r, "brush"), "/qbox_api/v1/brush/submit");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long box = BankRoutes.boxId(s, r);
            long today = LocalDate.now().toEpochDay(), monday = today - LocalDate.now().getDayOfWeek().getValue() + 1;
            List<JsonObject> board = new ArrayList<>();
            for (JsonObject o : s.users) {
                int best = -1;
                for (JsonObject rec : BankRoutes.records(s, o, "brush", box))
                    if (day(rec) >= monday) best = Math.max(best, rec.get("right_count").getAsInt());
                if (best < 0) continue;
                JsonObject b = new JsonObject();
                b.addProperty("uid", o.get("uid").getAsLong());
                b.addProperty("name", o.get("nickName").getAsString());
                b.addProperty("best_cnt", best);
                board.add(b);
            }
            board.sort((x, y) -> y.get("best_cnt").getAsInt() - x.get("best_cnt").getAsInt());
            int todayBest = -1;
            for (JsonObject rec : BankRoutes.records(s, u, "brush", box))
                if (day(rec) == today) todayBest = Math.max(todayBest, rec.get("right_count").getAsInt());
            int ranking = 0;
            for (int i = 0; todayBest >= 0 && i < board.size(); i++)
                if (board.get(i).get("uid").getAsLong() == u.get("uid").getAsLong()) ranking = i + 1;
            JsonObject me = brushStats(s, u, box);
            me.addProperty("name", u.get("nickName").getAsString());
            if (todayBest >= 0) me.addProperty("today_best_cnt", todayBest);
            me.addProperty("today_ranking", ranking);
            JsonObject d = new JsonObject();
            d.add("brush_list", Store.GSON.toJsonTree(board.subList(0, (int) Math.min(board.size(), r.num("num", board.size())))));
            d.add("user_info", me);
            d.addProperty("time_mark", 2);
            return ok(d);
        }, "/qbox_api/v1/brush/get_rank_list");
        a.on(r -> {
            // The user's challenges of a box, the last first, a page at a time, under the user's streak and best.
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long box = BankRoutes.boxId(s, r);
            JsonObject d = new JsonObject();
            d.add("brush", brushStats(s, u, box));
            d.add("recordList", BankRoutes.page(BankRoutes.records(s, u, "brush", box), r));
            return ok(d);
        }, "/qbox_api/v1/brush/get_record_list");
        a.on(r -> {
            // The user's favourites, the last starred first; of one category's boxes when categoryId > 0.
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (long q : s.mine(u).favourites) {
                JsonObject box = s.byId("boxes", s.byId("chapters", s.questions.get(q).get("chapter").getAsLong()).get("box_id").getAsLong());
                if (r.num("categoryId", 0) > 0 && box.get("category_id").getAsLong() != r.num("categoryId", 0)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("questionId", q);
                o.addProperty("boxId", box.get("id").getAsLong());
                o.addProperty("boxName", box.get("name").getAsString());
                o.addProperty("content", s.questions.get(q).get("content").getAsString());
                out.add(0, o);
            }
            return ok(BankRoutes.page(out, r).get("list"));
        }, "/tiku/collect/newestList");
        a.on(r -> {
            // The app's announcements (the data file's "announces" of its app_key), in their order.
            if (r.user(s) == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.where("announces", "id", -1))
                if (n.get("app_key").getAsString().equals(r.str("app_key"))) out.add(n);
            out.sort((x, y) -> x.get("sort").getAsInt() - y.get("sort").getAsInt());
            return ok(out);
        }, "/qbox_api/v1/user/app_announce");
        JsonObject help = JsonParser.parseString(HELP).getAsJsonObject();
        a.on(r -> ok(help.get("selfService")), "/helpcenter/selfServiceList");
        a.on(r -> ok(help.get("hotProblems")), "/helpcenter/hotProblemList");
        // a problem's answer, and each user's vote on whether it helped (a later vote replaces theirs)
        a.on(r -> {
            JsonObject p = problem(help, r.num("id", -1));
            return p == null ? fail(404, "no such problem") : ok(p);
        }, "/helpcenter/hotProblemDetail");
        help.add("votes", new JsonObject());
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long id = r.num("id", -1);
            if (problem(help, id) == null) return fail(404, "no such problem");
            JsonObject votes = help.getAsJsonObject("votes");
            if (!votes.has(String.valueOf(id))) votes.add(String.valueOf(id), new JsonObject());
            long helpful = r.num("helpful", 0) == 1 ? 1 : 0;
            votes.getAsJsonObject(String.valueOf(id)).addProperty(u.get("uid").getAsString(), helpful);
            log(s, "vote problem=" + id + " uid=" + u.get("uid").getAsLong() + " helpful=" + helpful);
            return ok(true);
        }, "/helpcenter/evaluateProblem");
    }

    /** The hot problem with this id, of any group, or null. */
    private static JsonObject problem(JsonObject help, long id) {
        for (JsonElement g : help.getAsJsonArray("hotProblems")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("hotProblemVoList")) {
                if (p.getAsJsonObject().get("id").getAsLong() == id) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The lines of what these routes were sent, oldest first. */
    public static List<String> received(ApiServer a) {
        List<String> out = new ArrayList<>();
        synchronized (a.store) {
            a.store.data.getAsJsonArray("misc_received").forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** The user's challenges of a box: {uid, box_id, history_best_cnt, serial_cnt (days on end up to today)}. */
    private static JsonObject brushStats(Store s, JsonObject u, long box) {
        long today = LocalDate.now().toEpochDay();
        int history = 0;
        java.util.Set<Long> days = new java.util.HashSet<>();
        for (JsonObject rec : BankRoutes.records(s, u, "brush", box)) {
            history = Math.max(history, rec.get("right_count").getAsInt());
            days.add(day(rec));
        }
        int serial = 0;
        while (days.contains(today - serial)) serial++;
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.get("uid").getAsLong());
        o.addProperty("box_id", box);
        o.addProperty("history_best_cnt", history);
        o.addProperty("serial_cnt", serial);
        return o;
    }

    /** The day (epoch day, here) a record was handed in on. */
    private static long day(JsonObject rec) {
        return Instant.ofEpochMilli(rec.get("createDate").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    private static void log(Store s, String line) {
        s.data.getAsJsonArray("misc_received").add(line);
    }

    /** A field of a multipart form (or else of the query or plain form). */
    private static String part(ApiServer.Req r, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(r.body);
        return m.find() ? m.group(1) : r.str(name);
    }
}
