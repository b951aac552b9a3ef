// Stand-in for the older generation's exam-choice requests (choose the exam, then its subjects' question
// boxes): the categories as one flat list, the user's permission per box, and the save of the user's exam.
// The boxes of several categories (box/get_box_list with category_ids) are served by BankRoutes.
package server;

import static server.ApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ExamRoutes {
    /** Every category of the tree, children after their parent; only the exams keep their child lists (read by the course loader). */
    static void flat(Iterable<JsonElement> in, List<JsonObject> out, boolean top) {
        for (JsonElement e : in) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!top) c.remove("childs");
            out.add(c);
            if (e.getAsJsonObject().has("childs")) flat(e.getAsJsonObject().getAsJsonArray("childs"), out, false);
        }
    }

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            flat(s.arr("categories"), out, true);
            return ok(out);
        }, "/qbox_api/v1/category/get_categories");
        // {box id: {lock id: {id, permission, questionbox_lock_key_list}}}: open when the user bought the box's goods.
        a.on(r -> {
            JsonObject u = r.user(s), out = new JsonObject();
            for (String id : Arrays.asList(String.valueOf(r.str("box_ids")).split(","))) {
                for (JsonObject b : s.where("boxes", "id", Long.parseLong(id.trim()))) {
                    boolean open = false;
                    for (JsonObject g : s.where("goods", "category_id", b.get("category_id").getAsLong()))
                        open |= u != null && ShopRoutes.bought(s, u, g.get("id").getAsLong());
                    JsonObject lock = new JsonObject(), locks = new JsonObject();
                    lock.addProperty("id", 1);
                    lock.addProperty("permission", open);
                    lock.add("questionbox_lock_key_list", new com.google.gson.JsonArray());
                    locks.add("1", lock);
                    out.add(id.trim(), locks);
                }
            }
            return ok(out);
        }, "/qbox_api/v1/box/get_permissions");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return ApiServer.fail(401, "not signed in");
            u.addProperty("secondCategory", r.num("cid", 0));
            return ok(true);
        }, "/qbox_api/v1/user/save_category");
    }
}
