// Stand-in for the recommended-course list of the home screens.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.ok;
import static server.BankRoutes.ids;

class HomeRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        // the goods of a recommended group: groupId holds the goods ids, joined by commas
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.str("groupId"))) if (s.byId("goods", id) != null) out.add(ShopRoutes.goods(s.byId("goods", id)));
            return ok(out);
        }, "/goodsController/getGoodsGroupListById");
    }
}
