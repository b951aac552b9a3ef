// Stand-in user service (sign-in, SMS codes, tokens, profile). The user client posts a form with
// reqData (JSON) and reqSign; replies are {"rCode","rMsg","data"} with rCode 0 for success.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class UserRoutes {
    static final int NO_USER = 40001, BAD_PASSWORD = 40002, BAD_CODE = 40003, BAD_TOKEN = 40004, TAKEN = 40005;

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("rCode", code);
        o.addProperty("rMsg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject err(int code, String msg) {
        return reply(code, msg, null);
    }

    static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, d));
    }

    /** The user as the sign-in replies carry it, with a fresh token. */
    static JsonObject signedIn(Store s, JsonObject u, boolean registered) {
        String token = s.signIn(u);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"uid", "name", "nickName", "phone", "email", "faceUrl", "secondCategory"})
            if (u.has(k)) d.add(k, u.get(k));
        d.addProperty("mobile", u.get("phone").getAsString());
        d.addProperty("token", token);
        d.addProperty("devToken", token);
        d.addProperty("passport", token);
        d.addProperty("secToken", token);
        d.addProperty("secInfo", "");
        d.addProperty("loginReg", registered);
        d.addProperty("doKick", 0);
        d.add("msginfo", JsonNull.INSTANCE);
        return reply(0, "success", d);
    }

    /** The user named by uid and a token of theirs, or null. */
    static JsonObject byToken(Store s, ApiServer.Req r) {
        JsonObject u = s.sessions.get(r.str("token", "devToken", "secToken", "zaltenex_token", "passport"));
        long uid = r.num("uid", -1);
        return u != null && (uid < 0 || u.get("uid").getAsLong() == uid) ? u : null;
    }

    /** Keeps the password the request carries (plain or as sha1Pwd) as the user's. */
    static void setPassword(ApiServer.Req r, JsonObject u) throws Exception {
        String pw = r.str("password", "pwd");
        u.addProperty("sha1Pwd", pw != null ? sha1(pw) : r.str("sha1Pwd"));
    }

    static boolean passwordOk(ApiServer.Req r, JsonObject u) throws Exception {
        String mine = u.has("password") ? sha1(u.get("password").getAsString()) : u.has("sha1Pwd") ? u.get("sha1Pwd").getAsString() : null;
        String pw = r.str("password", "pwd");
        String given = pw != null ? sha1(pw) : r.str("sha1Pwd");
        return mine != null && given != null && mine.equalsIgnoreCase(given);
    }

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            String phone = r.str("phone", "mobile");
            JsonObject u = phone != null ? s.userBy("phone", phone) : null;
            if (u == null && r.num("uid", -1) > 0) u = s.userBy("uid", r.str("uid"));
            if (phone == null && u == null) return err(NO_USER, "用户不存在");
            s.newSmsCode(phone != null ? phone : u.get("phone").getAsString());
            return reply(0, "success", null);
        }, "/user/v1/sendSmsCode");
        a.on(r -> {
            String name = r.str("uinfo", "phone", "mobile", "username");
            JsonObject u = s.userBy("phone", name);
            if (u == null) u = s.userBy("name", name);
            if ("1".equals(r.str("smsReg")) || r.str("smsCode", "verifyCode") != null && r.str("sha1Pwd", "password") == null) {
                if (!s.takeSmsCode(name, r.str("smsCode", "verifyCode"))) return err(BAD_CODE, "验证码错误");
                boolean fresh = u == null;
                return signedIn(s, fresh ? s.addUser(name) : u, fresh);
            }
            if (u == null) return err(NO_USER, "用户不存在");
            if (!passwordOk(r, u)) return err(BAD_PASSWORD, "密码错误");
            return signedIn(s, u, false);
        }, "/user/v1/login");
        a.on(r -> { // the look-up succeeds for a free phone too (register and bind send a code then); uid only when taken
            JsonObject u = s.userBy("phone", r.str("phone", "mobile", "uinfo"));
            if (u == null) u = s.userBy("name", r.str("username", "uinfo"));
            // the older user client (signed reqData) reads success as "the phone is free": a taken one is refused
            if (u != null && r.str("reqSign") != null) return err(TAKEN, "手机号已注册");
            JsonObject d = new JsonObject();
            if (u != null) d.add("uid", u.get("uid"));
            return reply(0, "success", d);
        }, "/user/v1/checkUser");
        a.on(r -> {
            String phone = r.str("phone", "mobile");
            // the older client (RegisterActivity.handleRegisterResult) shows a failure that has data
            if (s.userBy("phone", phone) != null) return reply(TAKEN, "手机号已注册", new JsonObject());
            if (!s.takeSmsCode(phone, r.str("smsCode", "verifyCode"))) return reply(BAD_CODE, "验证码错误", new JsonObject());
            JsonObject u = s.addUser(phone);
            setPassword(r, u);
            return signedIn(s, u, true);
        }, "/user/v1/register");
        a.on(r -> { // the live room's sign-in token of the signed-in user
            JsonObject u = byToken(s, r);
            if (u == null) return ApiServer.fail(401, "请先登录");
            JsonObject d = new JsonObject();
            d.add("username", u.get("name"));
            d.add("yyuid", u.get("uid"));
            d.addProperty("account_token", s.signIn(u));
            return ApiServer.ok(d);
        }, "/mobile/v2/user/get_udb_token");
        a.on(r -> {
            JsonObject u = byToken(s, r);
            return u == null ? err(BAD_TOKEN, "登录已失效") : signedIn(s, u, false);
        }, "/user/v1/tokenLogin", "/user/v1/getDevToken", "/sec/v1/secLogin", "/sec/v1/authSecToken", "/user/v1/getUserInfo");
        a.on(r -> {
            JsonObject u = byToken(s, r);
            if (u == null) return err(BAD_TOKEN, "登录已失效");
            for (String k : new String[]{"nickName", "faceUrl", "email"})
                if (r.str(k) != null) u.addProperty(k, r.str(k));
            if (r.str("sortId") != null) u.addProperty("secondCategory", r.str("sortId"));
            if (r.str("key") != null) u.addProperty(r.str("key"), r.str("value"));
            return signedIn(s, u, false);
        }, "/user/v1/updateUserInfo");
        a.on(r -> {
            JsonObject u = byToken(s, r);
            String phone = r.str("phone", "mobile");
            if (u == null) return err(BAD_TOKEN, "登录已失效");
            if (!s.takeSmsCode(phone, r.str("smsCode", "verifyCode"))) return err(BAD_CODE, "验证码错误");
            JsonObject other = s.userBy("phone", phone);
            if (other != null && other != u) return err(TAKEN, "手机号已绑定其他账号");
            u.addProperty("phone", phone);
            return signedIn(s, u, false);
        }, "/user/v1/bindPhone");
        a.on(r -> {
            String phone = r.str("phone", "mobile");
            JsonObject u = phone != null ? s.userBy("phone", phone) : byToken(s, r);
            if (u == null && phone == null) u = s.userBy("uid", r.str("uid"));
            if (u == null) return err(NO_USER, "用户不存在");
            String p = u.get("phone").getAsString();
            if (!s.takeSmsCode(p, r.str("smsCode", "verifyCode")) && byToken(s, r) != u) return err(BAD_CODE, "验证码错误");
            u.remove("password");
            setPassword(r, u);
            return signedIn(s, u, false);
        }, "/user/v1/resetPassword");
        a.on(r -> {
            JsonObject u = s.userBy("phone", r.str("phone", "mobile"));
            if (u == null) u = s.userBy("uid", r.str("uid"));
            String phone = u != null ? u.get("phone").getAsString() : r.str("phone", "mobile");
            String code = r.str("smsCode", "verifyCode");
            if (phone == null || code == null || !code.equals(s.smsCodes.get(phone))) return err(BAD_CODE, "验证码错误");
            return reply(0, "success", null);
        }, "/user/v1/authSmsCode");
        a.on(r -> reply(0, "success", null), "/user/v1/appActivate");
        a.on(r -> byToken(s, r) == null ? err(BAD_TOKEN, "登录已失效") : reply(0, "success", JsonParser.parseString("{\"userInfoArr\":[]}")), "/user/v1/getThirdUserInfo");
    }
}
