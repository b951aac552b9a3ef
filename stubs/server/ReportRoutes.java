// Stand-in for the report and ranking calls, worked out from what the users have submitted: rankings
// (type 2, past papers: best paper score and its accuracy; other types: questions answered) and the
// older report tab's last-week report and weekly trend of a box.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.ok;

class ReportRoutes {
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
