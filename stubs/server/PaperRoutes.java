// Stand-in for the papers the home's exam groups and the challenge read: weekly tests, monthly
// exams, the challenge (PK) record and report, and the predicted papers. Which papers are weekly or
// monthly, the PK records and the predictions are under "exam_papers" of data.json; and the
// user's last attempt at a paper, as the older paper screen reads it after the hand-in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.ApiServer.fail;
import static server.ApiServer.ok;

class PaperRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            // the week (Monday 00:00 to the date asked) of the weekly papers of the second category
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(r.num("date", System.currentTimeMillis()));
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            return ok(papers(s, "weekly", 10, -1, r.num("secondCategoryId", -1), c.getTimeInMillis(), r.num("date", 0)));
        }, "/tiku/getWeeklyTest");
        a.on(r -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set((int) r.num("year", 0), (int) r.num("month", 1) - 1, 1);
            long start = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            return ok(papers(s, "monthly", 8, r.num("categoryId", -1), r.num("secondCategoryId", -1), start, c.getTimeInMillis() - 1000));
        }, "/tiku/getMonthlyExam");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            int played = 0, won = 0;
            for (JsonObject p : pk(s, u))
                if (p.get("category_id").getAsLong() == r.num("categoryId", -1)) {
                    played++;
                    if (p.get("result").getAsInt() == 1) won++;
                }
            JsonObject o = new JsonObject();
            o.addProperty("pkNum", played);
            o.addProperty("winNum", won);
            return ok(o);
        }, "/tiku/getUserPkInfo");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            for (JsonObject p : pk(s, u))
                if (p.get("id").getAsLong() == r.num("userPkRecordId", -1)) return ok(p);
            return fail(404, "no such challenge");
        }, "/tiku/getUserPkReport");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            for (JsonElement e : cfg(s).getAsJsonArray("predictions")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("second_category").getAsLong() != r.num("secondCategoryId", -1)) continue;
                JsonObject o = new JsonObject();
                o.add("paperIdMap", p.get("paperIdMap"));
                o.add("goodsGroupId", p.get("goodsGroupId"));
                o.addProperty("status", p.getAsJsonArray("buyers").contains(u.get("uid")) ? 1 : 0);
                return ok(o);
            }
            return fail(404, "no prediction for this category");
        }, "/tiku/getTestPrediction");
        a.on(r -> {
            JsonArray out = new JsonArray();
            for (String id : r.str("category_ids").split(","))
                for (JsonObject b : s.where("boxes", "category_id", Long.parseLong(id.trim()))) out.add(b);
            return ok(out);
        }, "/qbox_api/v1/box/get_category_box");
        a.on(r -> {
            // the user's last attempt at each paper asked (paper_ids) in the box, by paper id under "list"
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            JsonObject list = new JsonObject();
            for (String id : r.str("paper_ids").split(","))
                for (JsonObject rec : BankRoutes.records(s, u, "paper", BankRoutes.boxId(s, r)))
                    if (!list.has(id.trim()) && rec.get("paperId").getAsString().equals(id.trim())) {
                        JsonObject b = rec.deepCopy();
                        b.add("answer_num", rec.get("num"));
                        b.add("start_time", rec.get("startTime"));
                        b.add("end_time", rec.get("endTime"));
                        list.add(id.trim(), b);
                    }
            JsonObject o = ok(null);
            o.add("list", list);
            return o;
        }, "/qbox_api/v1/record/get_paper_user_answer");
    }

    static JsonObject cfg(Store s) {
        return s.data.getAsJsonObject("exam_papers");
    }

    /** The papers of the kind whose box is of the category (-1: any) and second category, open from start to end. */
    static JsonArray papers(Store s, String kind, int type, long categoryId, long secondCategoryId, long start, long end) {
        JsonArray out = new JsonArray();
        for (JsonElement id : cfg(s).getAsJsonArray(kind)) {
            JsonObject p = s.byId("papers", id.getAsLong());
            JsonObject box = s.byId("boxes", p.get("box_id").getAsLong());
            if (box.get("second_category").getAsLong() != secondCategoryId
                    || categoryId >= 0 && box.get("category_id").getAsLong() != categoryId) continue;
            JsonObject o = new JsonObject();
            o.add("id", id);
            o.add("title", p.get("name"));
            o.addProperty("type", type);
            o.addProperty("total", p.getAsJsonArray("questions").size());
            o.addProperty("startTime", start);
            o.addProperty("endTime", end);
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> pk(Store s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cfg(s).getAsJsonArray("pk_records"))
            if (e.getAsJsonObject().get("uid").equals(u.get("uid"))) out.add(e.getAsJsonObject());
        return out;
    }
}
