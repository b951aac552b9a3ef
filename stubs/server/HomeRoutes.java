// Stand-in for the course tab, study centre, hot video and live list calls of the home screens.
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
        // the live lessons of an exam (secondCategoryId 0: all), from..from+rows
        a.on(r -> {
            long exam = r.num("secondCategoryId", 0);
            List<JsonObject> out = s.where("lives", "secondCategoryId", exam == 0 ? -1 : exam);
            long from = r.num("from", 0), rows = r.num("rows", out.size());
            return ok(out.subList((int) Math.min(from, out.size()), (int) Math.min(from + rows, out.size())));
        }, "/goodsController/getHomeLiveList");
    }
}
