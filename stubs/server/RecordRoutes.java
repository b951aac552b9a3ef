// Stand-in deliveries and address areas: each paid order of the user is a shipment of its course
// materials, waiting (addressConfirmStatus 0) until the user confirms where it goes (then 1).
// The address picker's areas (province > city > district) come from the data file's "areas".
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
                    d.addProperty(k, o.has("delivery_" + k) ? o.get("delivery_" + k).getAsString() : "");
                d.addProperty("addressConfirmStatus", o.has("delivery_address") ? 1 : 0);
                out.add(d);
            }
            return ok(out);
        }, "/delivery/v2/queryUserBuyDeliveryList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = ShopRoutes.order(s, u, r.num("orderId", -1));
            if (o == null || o.get("state").getAsInt() != ShopRoutes.PAID) return fail(404, "no such shipment");
            String[] keys = {"name", "mobile", "address", "addressDetail"};
            for (String k : keys) if (r.str(k) == null) return fail(400, k + " is required");
            for (String k : keys) o.addProperty("delivery_" + k, r.str(k));
            return ok(true);
        }, "/delivery/userBuyDeliveryConfirm");
        a.on(r -> ok(s.arr("areas")), "/uc/address/getSysArea");
    }
}
