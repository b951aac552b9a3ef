// Stand-in for the rest of buying: the question-bank cart's pay hand-over (pay data for an unpaid
// order; nothing is ever paid), the user's delivery addresses and setting one on a paid order, an
// order's proxy sign-up entrance and progress, and the plain image that stands in for the gift
// poster's mini-program code. The address paths are invented: no file of the tree names the user's
// address API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.ApiServer.fail;
import static server.ApiServer.ok;
import static server.BankRoutes.NOT_SIGNED_IN;
import static server.ShopRoutes.PAID;
import static server.ShopRoutes.UNPAID;

class BuyRoutes {
    static final String[] ADDRESS_KEYS = {"name", "mobile", "address", "addressDetail"};

    /** A plain one-colour PNG of the size. */
    static byte[] png(int size, Color color) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void register(ApiServer a) {
        Store s = a.store;
        Map<Long, List<JsonObject>> addresses = new HashMap<>();
        a.images.put("/weixin/v1/interface/getwxacodeunlimit", png(80, Color.DARK_GRAY));
        // the cart's pay hand-over: Alipay's order string or WeChat Pay's request for an unpaid order
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject[] uo = MallRoutes.userOrder(s, u.get("uid").getAsLong(), r.str("orderCode"));
            if (uo == null) return fail(404, "no such order");
            JsonObject o = uo[1];
            if (o.get("state").getAsInt() != UNPAID) return fail(400, "订单不是待支付状态");
            String no = o.get("buyOrderCode").getAsString();
            JsonObject d = new JsonObject();
            if ("Zfb".equals(r.str("chId"))) {
                // A real Alipay app order string is signed by the merchant's server and carries
                // sign and sign_type. This one has neither, and its app_id is a placeholder, so it
                // has the right shape but is not a payable order.
                d.addProperty("payUrl", "app_id=stand-in&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + no
                        + "\",\"total_amount\":\"" + o.get("noPayed").getAsString() + "\",\"subject\":\"" + o.get("name").getAsString() + "\"}");
            } else if ("Weixin".equals(r.str("chId"))) {
                JsonObject req = new JsonObject();
                req.addProperty("partnerid", "stand-in");
                req.addProperty("prepayid", "wx" + no);
                req.addProperty("noncestr", s.newToken());
                req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("package", "Sign=WXPay");
                // WeChat Pay's app request holds a sign computed over appid, partnerid, prepayid,
                // package, noncestr and timestamp. Here sign is only a fresh token and appid is
                // left out, so the request matches the real one in shape alone.
                req.addProperty("sign", s.newToken());
                d.addProperty("payUrl", req.toString());
            } else return fail(400, "no such pay channel");
            return ok(d);
        }, "/qbox/android/cart/thirdPay");
        // the user's delivery addresses: listed, added, changed (by id); every field is needed
        a.on(r -> {
            JsonObject u = r.user(s);
            return u == null ? NOT_SIGNED_IN : ok(addresses.getOrDefault(u.get("uid").getAsLong(), new ArrayList<>()));
        }, "/uc/address/getUserAddressList");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            for (String k : ADDRESS_KEYS) if (r.str(k) == null) return fail(400, "请填写完整的收货信息");
            List<JsonObject> mine = addresses.computeIfAbsent(u.get("uid").getAsLong(), k -> new ArrayList<>());
            JsonObject ad = null;
            for (JsonObject x : mine) if (x.get("id").getAsLong() == r.num("id", -1)) ad = x;
            if (ad == null && r.num("id", 0) > 0) return fail(404, "no such address");
            if (ad == null) {
                ad = new JsonObject();
                ad.addProperty("id", s.newId());
                mine.add(ad);
            }
            for (String k : ADDRESS_KEYS) ad.addProperty(k, r.str(k));
            return ok(ad);
        }, "/uc/address/saveUserAddress");
        // a paid order's goods go to one of the user's addresses
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = ShopRoutes.order(s, u, r.num("orderId", -1));
            if (o == null || o.get("state").getAsInt() != PAID) return fail(404, "no such paid order");
            for (JsonObject ad : addresses.getOrDefault(u.get("uid").getAsLong(), new ArrayList<>()))
                if (ad.get("id").getAsLong() == r.num("addressId", -1)) {
                    o.add("address", ad.deepCopy());
                    return ok(true);
                }
            return fail(404, "no such address");
        }, "/mobile/v2/order/changeDeliveryAddress");
        // proxy sign-up: a paid order's goods are signed up for the user (a form)
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            JsonObject o = ShopRoutes.order(s, u, r.num("buyOrderId", -1));
            JsonObject d = new JsonObject();
            boolean paid = o != null && o.get("state").getAsInt() == PAID && o.getAsJsonArray("goodsIds").contains(new com.google.gson.JsonPrimitive(r.num("goodsId", -1)));
            d.addProperty("isEntrance", paid ? 1 : 0);
            d.addProperty("sheetType", 1);
            d.addProperty("signState", paid ? 1 : 0);
            d.addProperty("tipMessage", paid ? "代报名处理中" : "订单未支付");
            return ok(d);
        }, "/goodsController/getSignServicesEntranceInfo");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return NOT_SIGNED_IN;
            r.params.put("userId", u.get("uid").getAsString());
            r.params.put("proxySignId", String.valueOf(r.num("buyOrderId", -1)));
            return a.routes.get("/sheetOption/getProxySignDetail").handle(r);
        }, "/sheetOption/getSheetDetail");
    }

    /** An order as its detail shows it: the state's words, and the shipment it has once paid. */
    static JsonObject detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        int state = o.get("state").getAsInt();
        d.addProperty("stateMsg", state == UNPAID ? "待支付" : state == PAID ? "已支付" : "已取消");
        JsonArray deliveries = new JsonArray();
        if (state == PAID) {
            JsonObject dl = new JsonObject();
            dl.add("name", o.get("name"));
            dl.addProperty("status", 0);
            dl.addProperty("available", 1);
            deliveries.add(dl);
        }
        d.add("deliveryList", deliveries);
        d.addProperty("needExpress", state == PAID ? 1 : 0);
        return d;
    }
}
