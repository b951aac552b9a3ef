// Stand-in for the mall's live lessons (by exam, a lesson's detail with its teachers and the user's
// booking, booking one, following a teacher), a goods for points and its specifications, a goods' whole schedule and a course's
// lessons (two each, a lesson's detail with its trial video), orders by their number (detail, cancelling an unpaid order or one of its
// goods, asking for a paid order's receipt), the proxy sign-up progress of an order and the after-sale hot questions. Lives are under
// "lives" (the same list the home screens' routes serve), their teachers under "live_details" and
// the questions under "order_problems" in data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ApiServer.fail;
import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;
import static server.ShopRoutes.CANCELLED;
import static server.ShopRoutes.PAID;
import static server.ShopRoutes.UNPAID;

class MallRoutes {
    /** A live with its detail (label, teachers, each with whether the user follows them). */
    static JsonObject liveDetail(Store s, JsonObject l, Set<Long> followed) {
        JsonObject o = l.deepCopy();
        JsonObject d = s.byId("live_details", l.get("id").getAsLong());
        JsonArray teachers = new JsonArray();
        for (JsonElement e : d == null ? new JsonArray() : d.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject author = new JsonObject();
            author.add("id", t.remove("author_id"));
            author.addProperty("isAttendAuthor", followed.contains(author.get("id").getAsLong()));
            t.add("author", author);
            teachers.add(t);
        }
        if (d != null) o.add("label", d.get("label"));
        o.add("teacherList", teachers);
        return o;
    }

    /** The user of a uid and the order of a number ("NO" + id), or null. */
    static JsonObject[] userOrder(Store s, long uid, String orderNo) {
        for (JsonObject u : s.users)
            if (uid < 0 || u.get("uid").getAsLong() == uid)
                for (JsonObject o : s.mine(u).orders)
                    if (o.get("buyOrderCode").getAsString().equals(orderNo)) return new JsonObject[]{u, o};
        return null;
    }

    /** isSubscribe of lesson l's reply o: 1 when the signed-in user u (null: none) booked it. */
    private static void markBooked(JsonObject o, JsonObject l, JsonObject u, Map<Long, Set<Long>> bookings) {
        o.addProperty("isSubscribe", u != null && bookings.getOrDefault(u.get("uid").getAsLong(), Set.of()).contains(l.get("id").getAsLong()) ? 1 : 0);
    }

    static void register(ApiServer a) {
        Store s = a.store;
        Map<Long, Set<Long>> follows = new HashMap<>();
        Map<Long, Set<Long>> bookings = new HashMap<>();
        // the live lessons of an exam (0: all), from..from+rows
        a.on(r -> {
            long exam = r.num("secondCategoryId", 0);
            List<JsonObject> out = new ArrayList<>();
            JsonObject u = r.user(s); // a signed-in user's booked lessons are marked
            for (JsonObject l : s.where("lives", "secondCategoryId", exam == 0 ? -1 : exam)) {
                JsonObject o = l.deepCopy();
                markBooked(o, l, u, bookings);
                out.add(o);
            }
            long from = r.num("from", 0), rows = r.num("rows", out.size());
            return ok(out.subList((int) Math.min(from, out.size()), (int) Math.min(from + rows, out.size())));
        }, "/goodsController/getHomeLiveList");
        a.on(r -> {
            JsonObject l = s.byId("lives", r.num("id", -1));
            if (l == null) return fail(404, "no such live");
            JsonObject u = r.user(s);
            JsonObject o = liveDetail(s, l, u == null ? Set.of() : follows.getOrDefault(u.get("uid").getAsLong(), Set.of()));
            markBooked(o, l, u, bookings);
            return ok(o);
        }, "/goodsController/getLiveDetail");
        // booking a live lesson (the user's bookings, which the lesson's detail shows)
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject l = s.byId("lives", r.num("id", -1));
            if (l == null) return fail(404, "no such live");
            if (!bookings.computeIfAbsent(u.get("uid").getAsLong(), k -> new HashSet<>()).add(l.get("id").getAsLong()))
                return fail(400, "已预约");
            return ok(true);
        }, "/goodsController/subscribeLive");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long author = r.num("authorId", -1);
            boolean known = false;
            for (JsonObject l : s.where("live_details", "id", -1))
                for (JsonElement t : l.getAsJsonArray("teachers")) known |= t.getAsJsonObject().get("author_id").getAsLong() == author;
            if (!known) return fail(404, "no such author");
            Set<Long> mine = follows.computeIfAbsent(u.get("uid").getAsLong(), k -> new HashSet<>());
            if (r.path.endsWith("unFollow") ? !mine.remove(author) : !mine.add(author))
                return fail(400, r.path.endsWith("unFollow") ? "未关注" : "已关注");
            return ok(true);
        }, "/content/author/follow", "/content/author/unFollow");
        // a goods' whole schedule (its products, as the goods detail lists them) and a product's lessons
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("id", -1));
            if (g == null) return fail(404, "no such goods");
            JsonObject schedule = new JsonObject();
            schedule.add("scheduleInfo", a.routes.get("/mobile/v2/goods/getGoodsSchedule").handle(r).getAsJsonObject().get("data"));
            return ok(List.of(schedule));
        }, "/mobile/v2/goods/getAllScheduleSortByGoods");
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("courseId", -1) / 100);
            if (g == null || r.num("courseId", -1) % 100 == 0 || r.num("courseId", -1) % 100 > g.get("lessons").getAsLong())
                return fail(404, "no such course");
            JsonArray lessons = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject l = new JsonObject();
                l.addProperty("lesson_id", r.num("courseId", -1) * 10 + i);
                l.addProperty("title", "第" + i + "节");
                lessons.add(l);
            }
            JsonObject d = new JsonObject();
            d.add("lessonList", lessons);
            return ok(d);
        }, "/mobile/v2/goods/getLessonListByCourseId");
        // a lesson of a course's list (lid: the course id and its number), with its trial video
        a.on(r -> {
            long lid = r.num("lid", -1);
            r.params.put("courseId", String.valueOf(lid / 10));
            JsonElement list = a.routes.get("/mobile/v2/goods/getLessonListByCourseId").handle(r).getAsJsonObject().get("data");
            for (JsonElement e : list.isJsonObject() ? list.getAsJsonObject().getAsJsonArray("lessonList") : new JsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("lesson_id").getAsLong() != lid) continue;
                l.addProperty("course_id", lid / 10);
                l.addProperty("url", "http://video-cdn.example/trial/" + lid + ".m3u8");
                return ok(l);
            }
            return fail(404, "no such lesson");
        }, "/mobile/v2/lessons/details");
        // a goods for points: its course and how often the user has spent points on it (the history's "兑换" entries)
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject c = s.byId("credit_goods", r.num("integrationId", -1));
            if (c == null || !c.has("goods_id")) return fail(404, "no such goods");
            JsonObject d = new JsonObject();
            d.add("goodsGroup", ShopRoutes.goods(s.byId("goods", c.get("goods_id").getAsLong())));
            d.add("goodsId", c.get("goods_id"));
            d.add("credit", c.get("credit"));
            d.add("limit", c.get("limit"));
            int count = 0;
            for (JsonObject e : s.mine(u).credits) if (e.get("remark").getAsString().equals("兑换" + c.get("name").getAsString())) count++;
            d.addProperty("exchangeCount", count);
            return ok(d);
        }, "/uc/credit/getGoodsDetail");
        a.on(r -> {
            JsonObject c = s.byId("credit_goods", r.num("integrationId", -1));
            if (c == null) return fail(404, "no such goods");
            JsonArray specs = new JsonArray();
            int i = 0;
            for (JsonElement e : c.has("specs") ? c.getAsJsonArray("specs") : new JsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ++i);
                o.add("name", e);
                specs.add(o);
            }
            return ok(specs);
        }, "/uc/credit/getGoodsSpecList");
        // orders by number: the buyer is named by uid (detail) or found by the number (cancelling)
        a.on(r -> {
            JsonObject[] uo = userOrder(s, r.num("buyerId", -2), r.str("orderNo"));
            return uo == null ? fail(404, "no such order") : ok(uo[1]);
        }, "/buy/order/getOrderDetail");
        a.on(r -> {
            JsonObject[] uo = userOrder(s, -1, r.str("orderNo"));
            if (uo == null) return fail(404, "no such order");
            JsonObject o = uo[1];
            if (o.get("state").getAsInt() != UNPAID) return fail(400, "only an unpaid order can be cancelled");
            if (r.path.endsWith("cancelOrderGoods")) {
                JsonArray left = new JsonArray();
                double money = 0;
                for (JsonElement e : o.getAsJsonArray("buyOrderDetailList"))
                    if (e.getAsJsonObject().get("goodsId").getAsLong() != r.num("goodsId", -1)) {
                        left.add(e);
                        money += e.getAsJsonObject().get("price").getAsDouble();
                    }
                if (left.size() == o.getAsJsonArray("buyOrderDetailList").size()) return fail(404, "no such goods in the order");
                o.add("buyOrderDetailList", left);
                o.addProperty("money", Math.max(0, money - o.get("discMoney").getAsDouble()));
                o.addProperty("noPayed", o.get("money").getAsDouble());
                if (left.size() > 0) return ok(true);
            }
            o.addProperty("state", CANCELLED);
            return ok(true);
        }, "/buy/order/cancelOrder", "/buy/order/cancelOrderGoods");
        // a receipt for a paid order of the user, up to its amount less the study card: the order then carries
        // its invoice info, submitted (50); once submitted, it is not asked for again
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = ShopRoutes.order(s, u, r.num("buyOrderId", -1));
            if (o == null || o.get("state").getAsInt() != PAID) return fail(404, "no such paid order");
            if (o.has("invoiceInfo")) return fail(400, "该订单已申请收据");
            double money = Double.parseDouble(r.str("invoiceMoney")), max = o.get("money").getAsDouble()
                    - (o.has("studyCardPayed") ? o.get("studyCardPayed").getAsDouble() : 0);
            if (money < 0 || money > max) return fail(400, "申请金额超出可开收据金额");
            JsonObject info = new JsonObject();
            info.addProperty("applyId", s.newId());
            info.add("buyOrderId", o.get("id"));
            info.addProperty("invoiceMoney", money);
            info.addProperty("invoiceState", 50);
            info.addProperty("invoiceType", r.num("invoiceType", 0));
            o.add("invoiceInfo", info);
            return ok(info);
        }, "/buy/order/applyInvoice");
        a.on(r -> {
            JsonObject d = new JsonObject();
            d.addProperty("type", r.num("bizType", 0));
            d.addProperty("groupName", "购课售后");
            d.add("hotProblemVoList", Store.GSON.toJsonTree(s.where("order_problems", "id", -1)));
            return ok(d);
        }, "/helpCenter/getOrderProblemList");
        // proxy sign-up: the progress of a paid order of the user (proxySignId is the order id)
        a.on(r -> {
            for (JsonObject u : s.users)
                if (u.get("uid").getAsString().equals(r.str("userId"))) {
                    JsonObject o = ShopRoutes.order(s, u, r.num("proxySignId", -1));
                    if (o == null || o.get("state").getAsInt() == CANCELLED) return fail(404, "no such order");
                    boolean paid = o.get("state").getAsInt() == PAID;
                    JsonObject d = new JsonObject();
                    // the app's states: 20 the form handed in (the order's payment), then 25/60 audit, 30 done; times of the steps reached
                    d.addProperty("signState", paid ? 20 : 0);
                    d.addProperty("signStateTips", paid ? "代报名处理中" : "订单未支付，支付后开始代报名");
                    d.add("stateMapList", Store.GSON.toJsonTree(paid ? List.of(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new java.util.Date(o.get("createDate").getAsLong()))) : List.of()));
                    d.addProperty("noticeContent", "请保持手机畅通，报名结果将以短信通知。");
                    return ok(d);
                }
            return fail(404, "no such user");
        }, "/sheetOption/getProxySignDetail");
    }
}
