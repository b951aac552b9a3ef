// Stand-in for the account jobs' calls: WeChat's sns OAuth (a WeChat account's auth code is
// traded for its openid/unionid and profile), sign-in with a bound WeChat id and binding one, and
// the kick-off check: a sign-in with password or code elsewhere retires the account's earlier
// sessions, whose check then answers doKick with a message.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AccountRoutes {
    /** The WeChat accounts and the auth code the WeChat app hands out for each. */
    static final String WECHAT = "[{\"code\":\"wx-code-1\",\"openid\":\"wx-open-1\",\"unionid\":\"wx-union-1\",\"nickname\":\"微信学员\",\"headimgurl\":\"\"}]";
    static final int NOT_BOUND = 217;

    static void register(ApiServer a) {
        Store s = a.store;
        Map<String, JsonObject> wxTokens = new HashMap<>();
        Set<String> kicked = new HashSet<>();
        a.on(r -> {
            for (JsonElement e : JsonParser.parseString(WECHAT).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                // Only the code is matched: appid and secret go unchecked and a code can be traded
                // again, whereas WeChat checks the app's credentials and takes each code once.
                if (w.get("code").getAsString().equals(r.str("code"))) {
                    String t = "wx-" + s.newToken();
                    wxTokens.put(t, w);
                    // Unlike WeChat's token reply, this one adds nickname and headimgurl and has
                    // no expires_in or refresh_token.
                    JsonObject o = w.deepCopy();
                    o.remove("code");
                    o.addProperty("access_token", t);
                    return o;
                }
            }
            return wxError(40029, "invalid code");
        }, "/sns/oauth2/access_token");
        a.on(r -> {
            JsonObject w = wxTokens.get(r.str("access_token"));
            // These tokens never expire, unlike WeChat's, which lapse after expires_in seconds.
            if (w == null || !w.get("openid").getAsString().equals(r.str("openid"))) return wxError(40001, "invalid credential");
            JsonObject o = w.deepCopy();
            o.remove("code");
            return o;
        }, "/sns/userinfo");
        a.on(r -> {
            for (JsonObject u : s.users)
                if (u.has("third") && u.getAsJsonObject("third").has(r.str("source") + ":" + r.str("openId")))
                    return kickOthers(s, kicked, UserRoutes.signedIn(s, u, false));
            return UserRoutes.err(NOT_BOUND, "第三方账号未绑定手机号");
        }, "/user/v1/thirdLogin");
        a.on(r -> {
            JsonObject u = UserRoutes.byToken(s, r);
            if (u == null) return UserRoutes.err(UserRoutes.BAD_TOKEN, "登录已失效");
            if (!u.has("third")) u.add("third", new JsonObject());
            for (JsonElement e : JsonParser.parseString(r.str("openIdList")).getAsJsonArray()) {
                JsonObject id = e.getAsJsonObject();
                u.getAsJsonObject("third").addProperty(id.get("source").getAsString() + ":" + id.get("openId").getAsString(), true);
            }
            return UserRoutes.reply(0, "success", null);
        }, "/user/v1/bindThirdUser");
        ApiServer.Route login = a.routes.get("/user/v1/login");
        a.on(r -> kickOthers(s, kicked, (JsonObject) login.handle(r)), "/user/v1/login");
        ApiServer.Route check = a.routes.get("/sec/v1/authSecToken");
        a.on(r -> {
            if (!kicked.contains(r.str("secToken", "token"))) return check.handle(r);
            JsonObject d = new JsonObject(), msg = new JsonObject();
            msg.addProperty("msg", "您的账号已在其他设备登录，请重新登录");
            d.addProperty("doKick", 1);
            d.add("msginfo", msg);
            return UserRoutes.reply(0, "success", d);
        }, "/sec/v1/authSecToken");
    }

    static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** A successful sign-in retires the user's other sessions. */
    static JsonObject kickOthers(Store s, Set<String> kicked, JsonObject reply) {
        if (reply.get("rCode").getAsInt() != 0) return reply;
        String t = reply.getAsJsonObject("data").get("token").getAsString();
        JsonObject u = s.sessions.get(t);
        s.sessions.forEach((k, v) -> {
            if (v == u && !k.equals(t)) kicked.add(k);
        });
        return reply;
    }
}
