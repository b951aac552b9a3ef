// Stand-in for the member club's API (its paths are invented: no member API is in the app's tree).
// The signed-in user's spending is what "members" in data.json holds for them plus the money of
// their paid orders; their level is the last of "member_levels" whose spending rule (ruleValue) it
// reaches, with that level's privileges.
package server;

import com.google.gson.JsonObject;

import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;
import static server.ShopRoutes.PAID;

class MemberRoutes {
    static double spent(Store s, JsonObject u) {
        double sum = 0;
        for (JsonObject m : s.where("members", "uid", u.get("uid").getAsLong())) sum += m.get("totalCost").getAsDouble();
        for (JsonObject o : s.mine(u).orders) if (o.get("state").getAsInt() == PAID) sum += o.get("money").getAsDouble();
        return sum;
    }

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject level = null;
            double spent = spent(s, u);
            for (JsonObject l : s.where("member_levels", "id", -1))
                if (spent >= l.getAsJsonArray("ruleList").get(0).getAsJsonObject().get("ruleValue").getAsDouble()) level = l;
            JsonObject info = new JsonObject();
            info.add("uid", u.get("uid"));
            info.add("level", level == null ? null : level.get("type"));
            info.add("userLevel", level);
            JsonObject user = new JsonObject();
            user.add("uid", u.get("uid"));
            user.add("name", u.get("name"));
            user.add("nickName", u.get("nickName"));
            JsonObject d = new JsonObject();
            d.add("memberInfo", info);
            d.add("userInfo", user);
            return ok(d);
        }, "/uc/member/getUserMemberTotalInfo");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject d = new JsonObject();
            d.addProperty("totalCost", spent(s, u));
            return ok(d);
        }, "/uc/member/getCostRecordDetail");
    }
}
