// Stand-in course shop, orders, coupons, points, messages and study-centre calls. An order is created
// unpaid (state 0) and stays so: no payment channel is served (only a free course is enrolled at
// once, state 200). Cancelled orders have state 300.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.fail;
import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;
import static server.BankRoutes.ids;
import static server.BankRoutes.page;

/**
 * Answers shop requests from the Store's data through the handlers that register() adds to the
 * ApiServer. Each goods record is reshaped by goods() into card fields, and each user's orders,
 * coupons, points, tasks and read messages live in s.mine(u). createOrder adds up the goods prices
 * and applies the named unused coupon instance when the total reaches its min_price, marking that
 * coupon used. The order counts as PAID only when the total minus the discount is zero or less.
 * bought() looks for a paid order that holds the goods id, and reviews, the study list and live
 * authority all depend on it. The points balance is the sum of the credit entries:
 * notifyCreditTask counts completions, and receiveTaskCredit turns them into one entry worth
 * credit times that count and marks the task taken. Many of the other handlers return a fixed
 * empty list, null, 0, false or an error.
 */
class ShopRoutes {
    static final int UNPAID = 0, PAID = 200, CANCELLED = 300;

    static JsonObject goods(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.add("goodsGroupId", g.get("groupId"));
        o.add("title", g.get("name"));
        o.add("minPrice", g.get("price"));
        o.add("maxPrice", g.get("price"));
        o.add("originPrice", g.get("original_price"));
        o.addProperty("free", g.get("price").getAsDouble() == 0);
        o.add("secondCategory", g.get("second_category"));
        o.addProperty("isFree", g.get("price").getAsDouble() == 0 ? 1 : 0);
        o.addProperty("isRangePrice", 0);
        o.addProperty("isTrialCourse", 0);
        return o;
    }

    /** The exam (second category) a request names. */
    static long second(ApiServer.Req r) {
        for (String k : new String[]{"secondCategory", "second_category", "secondCategoryId", "examId", "categoryId"})
            if (r.num(k, -1) >= 0) return r.num(k, -1);
        return -1;
    }

    static List<JsonObject> goodsOf(Store s, String field, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.where("goods", field, value)) out.add(goods(g));
        return out;
    }

    static JsonObject order(Store s, JsonObject u, long orderId) {
        for (JsonObject o : s.mine(u).orders) if (o.get("id").getAsLong() == orderId) return o;
        return null;
    }

    /** True when the user has a paid order for the goods. */
    static boolean bought(Store s, JsonObject u, long goodsId) {
        for (JsonObject o : s.mine(u).orders)
            if (o.get("state").getAsInt() == PAID && o.get("goodsIds").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(goodsId))) return true;
        return false;
    }

    static JsonObject giveCoupon(Store s, JsonObject u, JsonObject t) {
        JsonObject inst = t.deepCopy();
        inst.remove("code");
        inst.addProperty("couponId", t.get("id").getAsLong());
        inst.addProperty("id", s.newId());
        inst.addProperty("couponInstId", inst.get("id").getAsLong());
        inst.addProperty("state", 0);
        inst.addProperty("couponType", 1);
        inst.addProperty("useRemark", "满" + t.get("min_price").getAsInt() + "元可用");
        JsonObject rule = new JsonObject();
        rule.add("value", t.get("amount"));
        rule.add("cond_value1", t.get("min_price"));
        rule.addProperty("useCondition", "满" + t.get("min_price").getAsInt() + "减" + t.get("amount").getAsInt());
        inst.add("couponRuleCondition", rule);
        inst.addProperty("endTime", LocalDate.now().plusDays(t.get("days").getAsLong()).toString());
        s.mine(u).coupons.add(inst);
        return inst;
    }

    /** The coupons a goods can use (its price reaches their threshold), each marked taken when the user has one. */
    static List<JsonObject> goodsCoupons(Store s, JsonObject u, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.where("coupons", "id", -1)) {
            if (g.get("price").getAsDouble() < t.get("min_price").getAsDouble()) continue;
            JsonObject c = new JsonObject();
            c.add("id", t.get("id"));
            c.add("useRemark", t.get("name"));
            c.addProperty("couponType", 1);
            c.addProperty("type", 1);
            c.add("value", t.get("amount"));
            c.add("conditionValue", t.get("min_price"));
            c.addProperty("beginTime", System.currentTimeMillis());
            c.addProperty("endTime", System.currentTimeMillis() + t.get("days").getAsLong() * 86_400_000L);
            JsonObject rule = new JsonObject();
            rule.add("value", t.get("amount"));
            rule.add("cond_value1", t.get("min_price"));
            rule.addProperty("useCondition", "满" + t.get("min_price").getAsInt() + "元可用");
            c.add("couponRuleCondition", rule);
            boolean taken = false;
            if (u != null) for (JsonObject m : s.mine(u).coupons) taken |= m.get("couponId").getAsLong() == t.get("id").getAsLong();
            c.addProperty("take", taken);
            out.add(c);
        }
        return out;
    }

    static JsonObject creditEntry(int credit, String remark) {
        JsonObject c = new JsonObject();
        c.addProperty("credit", credit);
        c.addProperty("remark", remark);
        c.addProperty("createDate", System.currentTimeMillis());
        return c;
    }

    static int credit(Store.Mine m) {
        int sum = 0;
        for (JsonObject c : m.credits) sum += c.get("credit").getAsInt();
        return sum;
    }

    static JsonObject createOrder(Store s, ApiServer.Req r, boolean freeOnly) {
        JsonObject u = r.user(s);
        if (u == null) return NOT_SIGNED_IN;
        List<Long> gids = ids(r.str("goodsIds", "goodsId", "goods_ids", "groupId"));
        JsonArray details = new JsonArray();
        double money = 0, ori = 0;
        for (long gid : gids) {
            JsonObject g = s.byId("goods", gid);
            if (g == null) return fail(404, "no such goods: " + gid);
            JsonObject d = new JsonObject();
            d.addProperty("id", s.newId());
            d.addProperty("goodsId", gid);
            d.add("goodsName", g.get("name"));
            d.add("secondCategory", g.get("second_category"));
            d.add("price", g.get("price"));
            d.add("oriPrice", g.get("original_price"));
            details.add(d);
            money += g.get("price").getAsDouble();
            ori += g.get("original_price").getAsDouble();
        }
        if (details.size() == 0) return fail(400, "no goods");
        if (freeOnly && money > 0) return fail(400, "goods is not free");
        double disc = 0;
        String couponId = r.str("couponInstId", "couponId");
        for (JsonObject c : s.mine(u).coupons)
            if (couponId != null && c.get("id").getAsString().equals(couponId) && c.get("state").getAsInt() == 0 && money >= c.get("min_price").getAsDouble()) {
                disc = c.get("amount").getAsDouble();
                c.addProperty("state", 1);
            }
        JsonObject o = new JsonObject();
        long id = s.newId();
        o.addProperty("id", id);
        o.addProperty("buyOrderId", id);
        o.addProperty("buyOrderCode", "NO" + id);
        o.add("uid", u.get("uid"));
        o.add("name", details.get(0).getAsJsonObject().get("goodsName"));
        o.addProperty("oriMoney", ori);
        o.addProperty("discMoney", disc);
        o.addProperty("money", Math.max(0, money - disc));
        o.addProperty("payed", 0.0);
        o.addProperty("noPayed", Math.max(0, money - disc));
        o.addProperty("state", money - disc <= 0 ? PAID : UNPAID);
        o.addProperty("createDate", System.currentTimeMillis());
        o.add("goodsIds", Store.GSON.toJsonTree(gids));
        o.add("buyOrderDetailList", details);
        s.mine(u).orders.add(0, o);
        if (o.get("state").getAsInt() == PAID) s.taskDone(u, "course");
        return ok(o);
    }

    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> ok(goodsOf(s, "second_category", second(r))), "/uc/study/getRecommendListByServiceType");
        // the course tab sends the chosen subject (category_id) under secondCategory; an exam id gives all its courses
        a.on(r -> {
            List<JsonObject> out = goodsOf(s, "category_id", second(r));
            return ok(out.isEmpty() ? goodsOf(s, "second_category", second(r)) : out);
        }, "/tiku/getTikuRecommendClass");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goodsOf(s, "second_category", second(r))) if (g.get("isFree").getAsInt() == 1) out.add(g);
            return ok(out);
        }, "/mobile/v2/goods/getTrialGoodsGroupList");
        a.on(r -> {
            List<Long> out = new ArrayList<>();
            for (JsonObject g : s.where("goods", "second_category", second(r))) out.add(g.get("id").getAsLong());
            return ok(out);
        }, "/tiku/getTkGoodsGroupIdList", "/mobile/v2/goods/getIntentionGoodsGroupIdList");
        a.on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.str("groupIds", "goodsIds"))) if (s.byId("goods", id) != null) out.add(goods(s.byId("goods", id)));
            return ok(out);
        }, "/web/goods/batchGetGoodsGroupCard");
        // the goods of groupIds (an order's confirm page and detail), else the exam's goods
        a.on(r -> r.str("groupIds") != null ? a.routes.get("/web/goods/batchGetGoodsGroupCard").handle(r) : ok(goodsOf(s, "second_category", second(r))),
                "/mobile/v2/goods/getGoodsGroupList");
        a.on(r -> {
            JsonObject box = s.byId("boxes", r.num("boxId", -1));
            return ok(box == null ? new ArrayList<>() : goodsOf(s, "category_id", box.get("category_id").getAsLong()));
        }, "/tiku/getQuestionBoxGoods");
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("groupId", 0) > 0 ? r.num("groupId", 0) : r.num("goodsId", r.num("goodsGroupId", r.num("id", -1))));
            if (g == null) return fail(404, "no such goods");
            JsonObject d = goods(g);
            JsonObject u = r.user(s);
            d.addProperty("isBuy", u != null && bought(s, u, g.get("id").getAsLong()) ? 1 : 0);
            d.add("content", g.get("intro"));
            return ok(d);
        }, "/mobile/v2/goods/getGoodsGroupDetail");
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("groupId", r.num("goodsId", r.num("id", -1))));
            if (g == null) return fail(404, "no such goods");
            JsonArray lessons = new JsonArray();
            for (int i = 1; i <= g.get("lessons").getAsInt(); i++) {
                JsonObject l = new JsonObject();
                l.addProperty("id", g.get("id").getAsLong() * 100 + i);
                l.addProperty("name", g.get("name").getAsString() + " 第" + i + "讲");
                l.add("teacherName", g.get("teacher"));
                l.add("categoryId", g.get("category_id"));
                l.add("productName", l.get("name"));
                l.add("objId", l.get("id"));
                l.add("secondCategory", g.get("second_category"));
                lessons.add(l);
            }
            return ok(lessons);
        }, "/mobile/v2/goods/getGoodsSchedule");
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("id", -1));
            if (g == null) return fail(404, "no such goods");
            JsonObject d = new JsonObject();
            JsonArray rec = new JsonArray();
            for (JsonObject o : goodsOf(s, "second_category", g.get("second_category").getAsLong())) if (!o.get("id").equals(g.get("id"))) rec.add(o);
            d.add("recommendList", rec);
            for (String k : new String[]{"serviceList", "giftList"}) d.add(k, new JsonArray());
            d.add("couponList", Store.GSON.toJsonTree(goodsCoupons(s, r.user(s), g)));
            return ok(d);
        }, "/mobile/v2/goods/getGoodsRelative");
        a.on(r -> s.byId("goods", r.num("id", -1)) == null ? fail(404, "no such goods") : ok(new ArrayList<>()),
                "/mobile/v2/goods/getCourseChildGoods", "/mobile/v2/goods/getGoodsAreaList");
        a.on(r -> s.byId("goods", r.num("id", -1)) == null ? fail(404, "no such goods") : ok(page(s.where("goods_comments", "goods_id", r.num("id", -1)), r).get("list")),
                "/mobile/v2/goods/getGoodsCommentList");
        // 我的评价's course lists, over the goods of the user's paid orders: type 0 those the user has not reviewed, type 1 the user's reviews
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.mine(u).orders) {
                if (o.get("state").getAsInt() != PAID) continue;
                for (JsonElement e : o.getAsJsonArray("goodsIds")) {
                    long id = e.getAsLong();
                    JsonObject g = s.byId("goods", id), c = null;
                    if (g == null) continue;
                    for (JsonObject x : s.where("goods_comments", "goods_id", id)) if (x.get("userName").equals(u.get("name"))) c = x;
                    if ((c == null) != (r.num("type", 0) == 0)) continue;
                    JsonObject m = new JsonObject();
                    m.addProperty("goodsId", id);
                    m.add("buyOrderId", o.get("id"));
                    m.add("goodsName", g.get("name"));
                    if (c != null) for (String[] k : new String[][]{{"star", "star"}, {"evaluation", "content"}, {"commentReply", "replyContent"}, {"createDate", "createDate"}}) m.add(k[0], c.get(k[1]));
                    out.add(m);
                }
            }
            return ok(page(out, r).get("list"));
        }, "/mobile/v2/comment/goods_list");
        // a review of a bought course, the user's one (type 1 of goods_list from then on)
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            if (s.byId("goods", r.num("goodsId", -1)) == null) return fail(404, "no such goods");
            if (!bought(s, u, r.num("goodsId", -1))) return fail(400, "未购买该课程");
            JsonObject c = new JsonObject();
            c.addProperty("goods_id", r.num("goodsId", -1));
            c.add("userName", u.get("name"));
            c.addProperty("faceUrl", "");
            c.addProperty("content", r.str("evaluation"));
            c.addProperty("replyContent", "");
            c.addProperty("createDate", System.currentTimeMillis());
            c.addProperty("star", r.num("star", 5));
            s.data.getAsJsonArray("goods_comments").add(c);
            return ok(true);
        }, "/mobile/v2/comment/goods_submit");
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("goodsId", -1));
            if (g == null) return fail(404, "no such goods");
            List<JsonObject> all = goodsCoupons(s, r.user(s), g);
            int size = (int) r.num("pageSize", 10), from = (int) (r.num("pageNo", 1) - 1) * size;
            return ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        }, "/uc/coupon/getGoodsCouponList");
        // a course page's coupon: taken once per user
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject t = s.byId("coupons", r.num("couponId", -1));
            if (t == null) return fail(404, "no such coupon");
            for (JsonObject m : s.mine(u).coupons)
                if (m.get("couponId").getAsLong() == t.get("id").getAsLong()) return fail(400, "已领取过");
            return ok(giveCoupon(s, u, t));
        }, "/uc/coupon/receive");
        // a course's consult teacher (by the goods' teacher)
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("groupId", -1));
            if (g == null) return fail(404, "no such goods");
            for (JsonObject t : s.where("teachers", "id", -1)) if (t.get("name").equals(g.get("teacher"))) return ok(t);
            return ok(null);
        }, "/op/assist/getCourseTeacher");
        // the cart holds goods to buy (the app sends no token with it): a free course is enrolled instead
        a.on(r -> {
            JsonObject g = s.byId("goods", r.num("goodsId", -1));
            if (g == null) return fail(404, "no such goods");
            if (g.get("price").getAsDouble() == 0) return fail(400, "免费课程请直接报名");
            return ok(true);
        }, "/mobile/v2/cart/addToCart");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<Long> gids = ids(r.str("goodsIds", "goodsId", "groupId"));
            return ok(gids.isEmpty() ? false : bought(s, u, gids.get(0)));
        }, "/mobile/v2/goods/isBuy");
        a.on(r -> createOrder(s, r, false), "/mobile/v2/order/createOrder");
        a.on(r -> createOrder(s, r, true), "/mobile/v2/order/createFreeGoodsOrder");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            String code = r.str("orderCode");
            JsonObject o = order(s, u, code != null ? Long.parseLong(code.replaceFirst("^NO", "")) : r.num("orderId", r.num("buyOrderId", r.num("id", -1))));
            if (o == null) return fail(404, "no such order");
            JsonObject d = BuyRoutes.detail(o);
            d.add("orderInfo", o);
            return ok(d);
        }, "/mobile/v2/order/getOrderDetail", "/mobile/v2/order/getOrderInfo");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long type = r.num("type", r.num("state", -1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.mine(u).orders)
                if (type < 0 || type == 0 || (type == 1 && o.get("state").getAsInt() == UNPAID)
                        || (type == 2 && o.get("state").getAsInt() == PAID) || (type == 3 && o.get("state").getAsInt() == CANCELLED)) out.add(o);
            return ok(page(out, r).get("list"));
        }, "/mobile/v2/order/getUserOrderList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = order(s, u, r.num("orderId", r.num("buyOrderId", -1)));
            if (o == null) return fail(404, "no such order");
            if (o.get("state").getAsInt() != UNPAID) return fail(400, "only an unpaid order can be cancelled");
            o.addProperty("state", CANCELLED);
            return ok(true);
        }, "/mobile/v2/order/cancelOrder");
        a.on(r -> fail(503, "online payment is not available"), "/mobile/v2/order/getPayUrl", "/mobile/v2/trade/hbfqMoneyDesc",
                "/sales/getJdIouActivity");
        // the user's study centre: the goods of paid orders
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s.where("goods", "id", -1)) if (bought(s, u, g.get("id").getAsLong())) out.add(goods(g));
            for (JsonObject o : out) o.add("goodsId", o.get("id"));
            return ok(page(out, r));
        }, "/uc/study/getList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject d = new JsonObject();
            d.addProperty("authority", r.num("class_id", -1) > 0 && bought(s, u, r.num("class_id", -1)));
            return ok(d);
        }, "/live/live/check_authority");
        // coupons
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> c = s.where("coupons", "id", -1);
            for (JsonObject t : c)
                if (t.get("code").getAsString().equalsIgnoreCase(String.valueOf(r.str("couponCode")))) {
                    for (JsonObject m : s.mine(u).coupons)
                        if (m.get("couponId").getAsLong() == t.get("id").getAsLong()) return fail(400, "已领取过");
                    return ok(giveCoupon(s, u, t));
                }
            return fail(404, "兑换码无效");
        }, "/uc/coupon/codeExchangeCoupon");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            for (JsonObject m : s.mine(u).coupons) if (m.get("id").getAsLong() == r.num("couponInstId", -1)) return ok(m);
            return fail(404, "no such coupon");
        }, "/uc/coupon/detail");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long state = r.num("state", r.num("type", -1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.mine(u).coupons) if (state < 0 || m.get("state").getAsInt() == state) out.add(m);
            return ok(page(out, r));
        }, "/uc/coupon/getUserCouponList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long type = r.num("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.mine(u).coupons)
                if (type == 0 || m.get("state").getAsInt() + 1 == type) {
                    JsonObject c = m.deepCopy();
                    c.addProperty("endTime", LocalDate.parse(m.get("endTime").getAsString()).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
                    out.add(c);
                }
            JsonObject d = new JsonObject();
            d.add("couponInsts", page(out, r).get("list"));
            return ok(d);
        }, "/mobile/v2/coupon/getUserCouponList");
        // points: a done task's points are taken once; the balance is the sum of the history
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject d = new JsonObject();
            d.add("uid", u.get("uid"));
            d.addProperty("credit", credit(s.mine(u)));
            d.addProperty("expiredCredit", 0);
            return ok(d);
        }, "/uc/credit/getUserCredit");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.where("credit_tasks", "type", r.num("type", 1))) {
                long id = t.get("id").getAsLong();
                int done = s.mine(u).tasksDone.getOrDefault(id, 0);
                JsonObject o = t.deepCopy();
                o.addProperty("creditCategoryId", id);
                o.addProperty("status", s.mine(u).tasksTaken.contains(id) ? 2 : done > 0 ? 1 : 0);
                o.addProperty("unclaimedCount", done);
                out.add(o);
            }
            return ok(out);
        }, "/uc/credit/getTaskList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            long id = r.num("taskId", -1);
            if (s.byId("credit_tasks", id) == null) return fail(404, "no such task");
            if (!s.mine(u).tasksTaken.contains(id)) s.mine(u).tasksDone.merge(id, 1, Integer::sum);
            return ok(true);
        }, "/uc/credit/notifyCreditTask");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject t = s.byId("credit_tasks", r.num("taskId", -1));
            if (t == null) return fail(404, "no such task");
            Store.Mine m = s.mine(u);
            long id = t.get("id").getAsLong();
            if (m.tasksTaken.contains(id)) return fail(400, "已领取");
            Integer done = m.tasksDone.remove(id);
            if (done == null) return fail(400, "任务未完成");
            m.tasksTaken.add(id);
            m.credits.add(0, creditEntry(t.get("credit").getAsInt() * done, t.get("name").getAsString()));
            return ok(true);
        }, "/uc/credit/receiveTaskCredit");
        // spending points: a coupon goods gives the coupon
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject g = s.byId("credit_goods", r.num("integrationId", -1));
            if (g == null) return fail(404, "no such goods");
            int cost = g.get("credit").getAsInt();
            if (credit(s.mine(u)) < cost) return fail(400, "积分不足");
            if (g.has("coupon_id")) giveCoupon(s, u, s.byId("coupons", g.get("coupon_id").getAsLong()));
            s.mine(u).credits.add(0, creditEntry(-cost, "兑换" + g.get("name").getAsString()));
            return ok(true);
        }, "/uc/credit/exchangeGoods");
        a.on(r -> ok(s.where("credit_goods", "type", r.num("type", 1))), "/uc/credit/getGoodsList");
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok(page(s.mine(r.user(s)).credits, r).get("list")), "/uc/credit/getCreditDetailList");
        a.on(r -> ok(s.where("credit_goods", "id", -1)), "/uc/credit/getRecommendGoods");
        // messages
        a.on(r -> {
            JsonObject u = r.user(s);
            boolean popOnly = r.path.endsWith("getPopList");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.where("messages", "id", -1)) {
                boolean read = u != null && s.mine(u).readMessages.contains(m.get("id").getAsLong());
                if (popOnly && (read || !m.get("pop").getAsBoolean())) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("isRead", read ? 1 : 0);
                out.add(o);
            }
            return ok(out);
        }, "/uc/message/getUnreadList", "/uc/message/getPopList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            int n = 0;
            for (JsonObject m : s.where("messages", "id", -1)) if (!s.mine(u).readMessages.contains(m.get("id").getAsLong())) n++;
            JsonObject d = new JsonObject();
            d.addProperty("total", n);
            return ok(d);
        }, "/msg/getUnreadCount");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            List<Long> ids = ids(r.str("msgIds", "msgId", "id"));
            if (ids.isEmpty()) for (JsonObject m : s.where("messages", "id", -1)) ids.add(m.get("id").getAsLong());
            s.mine(u).readMessages.addAll(ids);
            return ok(true);
        }, "/msg/markRead");
        // deliveries, agreements and the study-centre lists: derived from the user's (empty) shipments
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok(page(new ArrayList<>(), r)),
                "/delivery/sys/userBuyDelivery/queryList", "/delivery/100/buyOrderDeliveryNo100/queryList");
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok(0), "/delivery/getUserBuyDeliveryConfirmCount");
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok(new ArrayList<>()), "/agreement/getAgreementList", "/uc/study/getUserServicesList", "/uc/study/getGoodsServicesList",
                "/uc/study/file/getCommonGroupList", "/uc/study/file/getUserFileGroupList", "/uc/study/file/getCategoryList",
                "/uc/study/file/getGroupList", "/uc/study/getLiveListByDay", "/uc/study/next7DaysList",
                "/uc/study/getExpiringOverGoods", "/uc/study/getUserUpgradeList", "/uc/study/getRecommendListByGoodsId",
                "/uc/study/getUserBuyGoodsSecondCategory", "/study/file/getCategoryList");
        a.on(r -> ok(false), "/goods/isFundOversee", "/buy/pintuan/insertFlag");
        // the shop's settings by name ("goods_dict"; invoice_way 2: the service staff make out invoices)
        a.on(r -> {
            JsonObject dict = s.data.getAsJsonObject("goods_dict");
            String type = r.str("type");
            if (type == null || !dict.has(type)) return fail(404, "no such dictionary entry");
            JsonObject d = new JsonObject();
            d.addProperty("dictType", type);
            d.addProperty("dictValue", dict.get(type).getAsString());
            return ok(d);
        }, "/goodsController/getDict");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = order(s, u, r.num("orderId", -1));
            if (o == null) return fail(404, "no such order");
            if (r.path.endsWith("saveAgreed")) o.addProperty("agreed", true);
            return ok(o.has("agreed"));
        }, "/agreement/saveAgreed", "/agreement/isAgreed");
        a.on(r -> ok(null), "/agreement/getLatest", "/uc/study/getWelcomeInfo", "/uc/study/getUserDealInstruct",
                "/uc/study/getOfficialAccount", "/op/assist/getUserTeacher", "/op/assist/getTeacherAndBind",
                "/op/gift/getEntranceInfo",
                "/goodsController/getSignServicesEntranceInfo", "/sheetOption/getSheetDetail",
                "/mobile/v2/cart/getApply", "/uc/studyReport/getCategoryStudyReport", "/content/recordUserUpdateFaceUrl",
                "/goodsController/getAIAppCategoryList", "/buy/pintuan/queryBuyOrderGroupVO");
        a.on(r -> r.user(s) == null ? NOT_SIGNED_IN : ok(0), "/uc/study/getNewCourseCount");
        a.on(r -> fail(400, "该活动已结束"), "/op/gift/canDraw");
        a.on(r -> fail(400, "cart is not available; buy from the goods detail"), "/mobile/v2/cart/addPairsToCart",
                "/mobile/v2/cart/delCartDetail", "/mobile/v2/cart/addApplyToCart");
    }
}
