// Stand-in deliveries and address areas: each paid order of the user is a shipment of its course
// materials, waiting (addressConfirmStatus 0) until the user confirms where it goes (then 1).
// The address picker's areas (province > city > district) come from the data file's "areas";
// the report reopened from the practice records finds its questions' knowledge points and chapters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static server.ApiServer.fail;
import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;

class RecordRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.mine(u).orders) {
                if (o.get("state").getAsInt() != ShopRoutes.PAID || r.num("buyOrderId", o.get("id").getAsLong()) != o.get("id").getAsLong()) continue;
                JsonObject d = new JsonObject();
                d.add("orderId", o.get("id"));
                d.addProperty("orderIdStr", o.get("id").getAsString());
                d.add("orderName", o.get("name"));
                d.add("orderMoney", o.get("money"));
                for (String k : new String[]{"name", "mobile", "address", "addressDetail"})
                    d.addProperty(k, o.has("delivery_" + k) ? o.get("delivery_" + k).getAsString() : o.has("address") ? o.getAsJsonObject("address").get(k).getAsString() : "");
                d.addProperty("addressConfirmStatus", o.has("delivery_address") ? 1 : 0);
                out.add(d);
            }
            return ok(out);
        }, "/delivery/v2/queryUserBuyDeliveryList");
        a.on(r -> {
            // the confirm call carries no passport: its order id names the order (and so its owner)
            JsonObject o = null;
            for (Store.Mine m : s.mine.values()) for (JsonObject x : m.orders) if (x.get("id").getAsLong() == r.num("orderId", -1)) o = x;
            if (o == null || o.get("state").getAsInt() != ShopRoutes.PAID) return fail(404, "no such shipment");
            String[] keys = {"name", "mobile", "address", "addressDetail"};
            for (String k : keys) if (r.str(k) == null) return fail(400, k + " is required");
            for (String k : keys) o.addProperty("delivery_" + k, r.str(k));
            return ok(true);
        }, "/delivery/userBuyDeliveryConfirm");
        a.on(r -> ok(s.arr("areas")), "/uc/address/getSysArea");
        // the reopened report's knowledge tree: each question's knowledge point, then each point's chapters
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long q : BankRoutes.ids(r.str("question_ids", "qeustion_ids"))) {
                if (!s.questions.containsKey(q)) continue;
                JsonObject k = BankRoutes.knowledge(s, s.questions.get(q).get("knowledge").getAsLong()).deepCopy();
                k.add("knowledge_id", k.get("id"));
                k.addProperty("question_id", q);
                out.add(k);
            }
            return ok(out);
        }, "/qbox_api/v1/pratice/get_knowledge_by_question_ids");
        a.on(r -> {
            JsonObject out = new JsonObject();
            // each point's chapters once, however often the point is named (the app names it once a question)
            for (long k : new LinkedHashSet<>(BankRoutes.ids(r.str("knowledge_ids"))))
                for (JsonObject ch : s.where("chapters", "id", -1))
                    for (JsonElement e : ch.getAsJsonArray("knowledges"))
                        if (e.getAsJsonObject().get("id").getAsLong() == k) {
                            if (!out.has("" + k)) out.add("" + k, new JsonArray());
                            out.getAsJsonArray("" + k).add(BankRoutes.chapter(s, ch, r.user(s)));
                        }
            return ok(out);
        }, "/qbox_api/v1/pratice/get_chapter_list_by_knowledge_ids");
    }
}
