/*
 * Reads recharge options and the latest version from the Store's seed data and keeps orders in
 * Store.orders, keyed by an order number made of the local time plus a new id. Only the owner can
 * read an order through order. markPaid refuses an unknown or already paid order; otherwise it
 * adds get_number plus any additional_yb to the owner's coin.
 */
package stubserver;

// Stand-in for the app's backend, which can't be had: recharge options, orders (left unpaid: no
// payment can complete here, only StubServer.markOrderPaid pays one) and the version check.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ShopApi {
    private final Store s;

    ShopApi(Store s, Map<String, Function<Req, Object>> routes) {
        this.s = s;
        routes.put("/order/get_price_option", r -> s.seedList("payment_types"));
        routes.put("/order/get_payment_type", r -> s.seedList("payment_types"));
        routes.put("/order/create_order", this::createOrder);
        routes.put("/order/get_weixin_order_info", this::wxPayInfo);
        routes.put("/order/detail", this::order);
        routes.put("/order/record", this::records);
        routes.put("/version/index", this::version);
    }

    /** The latest version, only when the version_code the app sends is lower; no version otherwise. */
    private Object version(Req r) {
        JsonObject latest = s.seed.getAsJsonObject("version");
        return r.num("version_code", 0) < latest.get("version_code").getAsLong() ? latest : null;
    }

    private JsonObject option(String itemId) {
        for (JsonElement type : s.seedList("payment_types")) {
            for (JsonElement item : type.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("item_id").getAsString().equals(itemId)) {
                    return item.getAsJsonObject();
                }
            }
        }
        throw new ApiError(1003, "充值项不存在");
    }

    private Object createOrder(Req r) {
        User me = s.me(r);
        JsonObject option = option(r.need("item_id"));
        Order o = new Order();
        o.order_no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
        o.uid = me.uid;
        o.item_id = r.need("item_id");
        o.order_amount = option.get("price").getAsString();
        o.order_desc = option.get("product_desc").getAsString();
        o.get_number = option.get("get_number").getAsString();
        o.additional_yb = option.get("additional_yb").getAsString();
        o.add_time = Store.now();
        s.orders.put(o.order_no, o);
        return o;
    }

    private Order order(Req r) {
        Order o = s.orders.get(r.need("order_no"));
        if (o == null || o.uid != s.me(r).uid) {
            throw new ApiError(1003, "订单不存在");
        }
        return o;
    }

    /** What the WeChat SDK needs to start paying; the order stays unpaid. */
    private Object wxPayInfo(Req r) {
        Order o = order(r);
        if ("1".equals(o.status)) {
            throw new ApiError(1002, "订单已支付");
        }
        o.payment_type = "微信支付";
        JsonObject info = new JsonObject();
        info.addProperty("appid", "wxstubserver");
        info.addProperty("partnerid", "stubserver");
        info.addProperty("prepayid", "wx" + o.order_no);
        info.addProperty("noncestr", Long.toHexString(s.newId() * 7919));
        info.addProperty("timestamp", String.valueOf(Store.now()));
        info.addProperty("sign", Qiniu.sign(info.toString()));
        return info;
    }

    private Object records(Req r) {
        User me = s.me(r);
        List<Order> mine = new ArrayList<Order>();
        for (Order o : s.orders.values()) {
            if (o.uid == me.uid) {
                mine.add(0, o);
            }
        }
        return r.page(mine);
    }

    static boolean markPaid(Store s, String orderNo) {
        Order o = s.orders.get(orderNo);
        if (o == null || "1".equals(o.status)) {
            return false;
        }
        o.status = "1";
        o.payment_time = String.valueOf(Store.now());
        s.users.get(o.uid).coin += Long.parseLong(o.get_number) + (o.additional_yb.isEmpty() ? 0 : Long.parseLong(o.additional_yb));
        return true;
    }
}
