// Stand-in for the app's API server: the endpoints of the Kotlin promotion pages (com.global.mami.kotlin): after-sale
// requests, reviews, the coin exchange, activity pages with their book lists and coupons, the invite page, the pick-N
// discount page and the flash sale, from seed-promo.json.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * After-sale: the goods lines of the user's shipped or received orders ("shop_orders" of seed-shop.json, by back_id)
 * may get one request each ("after_sales": state 2 processing, 3 done, 4 removed from the list); a line without one
 * is listed under 售后申请. Reviews ("evaluations") mark the goods line, and the order once all its lines are
 * reviewed. Coins: "coin_accounts" (balance per user), "coin_exchange" (catalogue with stock), "coin_exchanges"
 * (what was exchanged). Activities ("activities" by link) are built per user: claimed coupons and allowance
 * ("promo_claims"), the activity book list ("activity_booklists").
 */
final class PromoRoutes {

    private static final int PAGE = 10;
    private static final int PROCESSING = 2, DONE = 3, REMOVED = 4;

    private PromoRoutes() {
    }

    static void register(StandInServer s, Store store) {
        afterSale(s, store);
        evaluate(s, store);
        coins(s, store);
        activity(s, store);
        seckill(s, store);
        optional(s, store);
    }

    // ---- shared ---------------------------------------------------------------------------------------------

    private static String uid(Store store, Request req) {
        JsonObject u = store.user(req.token());
        return u == null ? null : u.get("id").getAsString();
    }

    private static String t(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static int pages(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    private static JsonObject book(Store store, int id) {
        return store.find("books", "book_id", id);
    }

    private static JsonArray button(JsonArray out, int tag, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("tag", tag);
        b.addProperty("text", text);
        out.add(b);
        return out;
    }

    private static Iterable<JsonObject> iter(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- after-sale ------------------------------------------------------------------------------------------

    /** The order holding a goods line, or null. */
    private static JsonObject orderOf(Store store, int backId) {
        for (JsonObject o : store.filter("shop_orders", x -> true)) {
            for (JsonObject g : iter(o.getAsJsonArray("goods"))) if (i(g, "back_id", 0) == backId) return o;
        }
        return null;
    }

    private static JsonObject line(JsonObject order, int backId) {
        for (JsonObject g : iter(order.getAsJsonArray("goods"))) if (i(g, "back_id", 0) == backId) return g;
        return null;
    }

    /** A goods line of this user that may have an after-sale (order shipped or received), or null. */
    private static JsonObject myLine(Store store, String uid, int backId) {
        JsonObject o = orderOf(store, backId);
        if (o == null || !uid.equals(t(o, "user_id"))) return null;
        int st = i(o, "status", 0);
        return st == ShopRoutes.SHIPPED || st == ShopRoutes.RECEIVED ? line(o, backId) : null;
    }

    private static JsonObject request(Store store, String uid, int backId) {
        for (JsonObject r : store.filter("after_sales", "back_id", backId)) {
            if (uid.equals(t(r, "user_id")) && i(r, "state", 0) != REMOVED) return r;
        }
        return null;
    }

    private static JsonObject type(Store store, int typeId) {
        return store.find("after_sale_types", "type_id", typeId);
    }

    private static void afterSale(StandInServer s, Store store) {
        // AfterSaleFragment: status 1 = goods lines that may apply, 2 = processing, 3 = done
        s.route("api/Ordersales/list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int status = req.intParam("status", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.filter("shop_orders", x -> uid.equals(t(x, "user_id")))) {
                int st = i(o, "status", 0);
                if (st != ShopRoutes.SHIPPED && st != ShopRoutes.RECEIVED) continue;
                for (JsonObject g : iter(o.getAsJsonArray("goods"))) {
                    if (i(g, "goods_type", 0) == 1) continue;
                    JsonObject r = request(store, uid, i(g, "back_id", 0));
                    boolean removed = r == null && !store.filter("after_sales", x -> i(x, "back_id", 0) == i(g, "back_id", 0)
                            && uid.equals(t(x, "user_id"))).isEmpty();
                    int state = r == null ? (removed ? REMOVED : 1) : i(r, "state", 0);
                    if (state != status) continue;
                    JsonObject v = new JsonObject();
                    v.addProperty("back_id", i(g, "back_id", 0));
                    v.addProperty("order_id", i(o, "order_id", 0));
                    v.addProperty("order_sn", t(o, "order_sn"));
                    v.addProperty("goods_id", i(g, "goods_id", 0));
                    v.addProperty("goods_name", t(g, "book_name"));
                    v.addProperty("goods_number", "x" + i(g, "goods_number", 1));
                    v.addProperty("goods_price", "¥" + t(g, "goods_price"));
                    v.addProperty("image", t(g, "image"));
                    v.addProperty("merchant_name", "自营书店");
                    v.addProperty("status", String.valueOf(state));
                    JsonArray bs = new JsonArray();
                    if (state == 1) {
                        v.addProperty("status_text", "可申请售后");
                        button(bs, 10, "申请售后");
                    } else if (state == PROCESSING) {
                        v.addProperty("status_text", "处理中");
                        button(bs, 13, "查看详情");
                    } else {
                        v.addProperty("status_text", "售后完成");
                        button(bs, 14, "删除记录");
                        button(bs, 13, "查看详情");
                    }
                    v.add("button", bs);
                    rows.add(v);
                }
            }
            int page = req.intParam("page", 1);
            JsonArray list = new JsonArray();
            for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) list.add(rows.get(k));
            JsonObject d = new JsonObject();
            d.addProperty("pagecount", pages(rows.size(), PAGE));
            d.add("sale_list", list);
            d.addProperty("empty_img", rows.isEmpty() ? store.baseUrl + "images/promo-empty.png" : "");
            d.addProperty("title", rows.isEmpty() ? "暂无售后记录" : "");
            return StandInServer.ok(d);
        });

        // ApplyForTypeActivity / ApplyForActivity: the goods line, its types and the reasons
        s.route("api/Ordersales/sale_type", req -> {
            int backId = req.intParam("back_id", 0);
            JsonObject o = orderOf(store, backId);
            if (o == null) return StandInServer.fail("商品不存在");
            JsonObject g = line(o, backId);
            JsonObject goods = new JsonObject();
            goods.addProperty("image", t(g, "image"));
            goods.addProperty("goods_name", t(g, "book_name"));
            goods.addProperty("goods_price", "¥" + t(g, "goods_price"));
            goods.addProperty("goods_numbers", "x" + i(g, "goods_number", 1));
            JsonObject d = new JsonObject();
            d.add("goods_list", goods);
            d.add("type", Store.copy(store.list("after_sale_types")));
            d.add("reason", Store.copy(store.list("after_sale_reasons")));
            return StandInServer.ok(d);
        });

        // ApplyForActivity: how many may go back and the refund cap for that many (goods_number 0 = all)
        s.route("api/Ordersales/sale_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject g = myLine(store, uid, req.intParam("back_id", 0));
            if (g == null) return StandInServer.fail("该商品不能申请售后");
            int total = i(g, "goods_number", 1);
            int n = req.intParam("goods_number", 0);
            if (n <= 0 || n > total || req.intParam("type_id", 1) != 2) n = total;
            double amount = Double.parseDouble(t(g, "goods_price")) * n;
            JsonObject d = new JsonObject();
            d.addProperty("goods_number", n);
            d.addProperty("total_goods_number", total);
            d.addProperty("refund_amount", money(amount));
            d.addProperty("refund_text", "最多可退￥" + money(amount));
            return StandInServer.ok(d);
        });

        // ApplyForActivity: the request (photos as img1..imgN, Qiniu keys)
        s.route("api/Ordersales/sale_submit", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int backId = req.intParam("back_id", 0);
            JsonObject g = myLine(store, uid, backId);
            if (g == null) return StandInServer.fail("该商品不能申请售后");
            if (request(store, uid, backId) != null) return StandInServer.fail("该商品已申请售后");
            JsonObject type = type(store, req.intParam("type_id", 0));
            if (type == null) return StandInServer.fail("请选择售后类型");
            String reason = req.param("reason", "");
            if (reason.isEmpty()) return StandInServer.fail("请选择售后原因");
            int total = i(g, "goods_number", 1);
            int n = i(type, "type_id", 0) == 2 ? req.intParam("sub_goods_number", total) : total;
            if (n <= 0 || n > total) n = total;
            double cap = Double.parseDouble(t(g, "goods_price")) * n;
            double amount = req.doubleParam("sub_amount", -1);
            if (amount <= 0 || amount > cap + 0.001) return StandInServer.fail("退款金额不正确");
            JsonObject r = new JsonObject();
            r.addProperty("back_id", backId);
            r.addProperty("user_id", uid);
            r.addProperty("state", PROCESSING);
            r.addProperty("type_id", i(type, "type_id", 0));
            r.addProperty("reason", reason);
            if (i(type, "type_id", 0) == 2) r.addProperty("sub_goods_number", n);
            else r.add("sub_goods_number", JsonNull.INSTANCE);
            r.addProperty("sub_amount", money(amount));
            r.addProperty("desc", req.param("desc", ""));
            r.addProperty("createtime", now());
            JsonArray negotiation = new JsonArray();
            negotiation.add(entry("我", "发起了" + t(type, "name") + "申请，原因：" + reason + "，金额：¥" + money(amount)
                    + (req.param("desc", "").isEmpty() ? "" : "，说明：" + req.param("desc")), images(store, req)));
            r.add("negotiation", negotiation);
            store.list("after_sales").add(r);
            return StandInServer.ok("提交成功", null);
        });

        // ReplyActivity: a message (and photos) added to a processing request
        s.route("api/Ordersales/sub_back", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject r = request(store, uid, req.intParam("back_id", 0));
            if (r == null || i(r, "state", 0) != PROCESSING) return StandInServer.fail("该售后不能补充说明");
            String message = req.param("message", "");
            if (message.isEmpty()) return StandInServer.fail("请输入回复内容");
            r.getAsJsonArray("negotiation").add(entry("我", message, images(store, req)));
            return StandInServer.ok("提交成功", null);
        });

        // AfterSaleDetailsActivity
        s.route("api/Ordersales/sale_info", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int backId = req.intParam("back_id", 0);
            JsonObject r = request(store, uid, backId);
            JsonObject o = orderOf(store, backId);
            if (r == null || o == null) return StandInServer.fail("售后不存在");
            JsonObject g = line(o, backId);
            JsonObject refund = new JsonObject();
            refund.addProperty("back_id", backId);
            refund.addProperty("image", t(g, "image"));
            refund.addProperty("book_name", t(g, "book_name"));
            refund.addProperty("order_sn", t(o, "order_sn"));
            refund.add("sub_goods_number", r.get("sub_goods_number"));
            refund.addProperty("sub_amount", "¥" + t(r, "sub_amount"));
            refund.addProperty("reason", t(r, "reason"));
            refund.addProperty("createtime", t(r, "createtime"));
            JsonArray bs = new JsonArray();
            if (i(r, "state", 0) == PROCESSING) {
                button(bs, 14, "撤销申请");
                button(bs, 15, "补充说明");
            }
            JsonObject d = new JsonObject();
            d.addProperty("desc", i(r, "state", 0) == PROCESSING ? "售后处理中，请耐心等待商家处理" : "售后已完成");
            d.add("negotiation_list", Store.copy(r.getAsJsonArray("negotiation")));
            d.add("refund_list", refund);
            d.add("button", bs);
            return StandInServer.ok(d);
        });

        // undo a processing request (the line may apply again) or remove a finished one from the list
        s.route("api/Ordersales/del_sale", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int backId = req.intParam("back_id", 0);
            JsonObject r = request(store, uid, backId);
            if (r == null) return StandInServer.fail("售后不存在");
            if (i(r, "state", 0) == PROCESSING) {
                store.list("after_sales").remove(r);
                return StandInServer.ok("已撤销", null);
            }
            r.addProperty("state", REMOVED);
            return StandInServer.ok("删除成功", null);
        });
    }

    private static JsonObject entry(String name, String message, JsonArray img) {
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("message", message);
        e.addProperty("createtime", now());
        e.add("img", img);
        return e;
    }

    /** img1..imgN (Qiniu keys of uploaded photos) as the urls they are served at. */
    private static JsonArray images(Store store, Request req) {
        JsonArray out = new JsonArray();
        for (int k = 1; req.has("img" + k); k++) out.add(store.baseUrl + req.param("img" + k));
        return out;
    }

    // ---- reviews ---------------------------------------------------------------------------------------------

    private static void evaluate(StandInServer s, Store store) {
        // EvaluateGoodsActivity: the goods of a received order still to review, one row each (button 16)
        s.route("api/order/pj_goodslist", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = store.find("shop_orders", "order_id", req.intParam("order_id", 0));
            if (o == null || !uid.equals(t(o, "user_id"))) return StandInServer.fail("订单不存在");
            JsonArray list = new JsonArray();
            for (JsonObject g : iter(o.getAsJsonArray("goods"))) {
                if (i(g, "evaluated", 0) == 1 || i(o, "status", 0) != ShopRoutes.RECEIVED) continue;
                JsonObject goods = Store.copy(g);
                goods.addProperty("book_id", i(g, "goods_id", 0));
                goods.addProperty("goods_number", String.valueOf(i(g, "goods_number", 1)));
                goods.addProperty("shop_price", t(g, "goods_price"));
                goods.add("button", new JsonArray());
                JsonArray goodsInfo = new JsonArray();
                goodsInfo.add(goods);
                JsonObject v = new JsonObject();
                v.addProperty("order_id", i(o, "order_id", 0));
                v.addProperty("order_sn", t(o, "order_sn"));
                v.addProperty("order_status", i(o, "status", 0));
                v.addProperty("status_desc", "待评价");
                v.addProperty("merchant_name", "自营书店");
                v.addProperty("goods_num", String.valueOf(i(g, "goods_number", 1)));
                v.addProperty("pay_money", Double.parseDouble(t(g, "goods_price")) * i(g, "goods_number", 1));
                v.addProperty("actually_pay", "¥" + money(Double.parseDouble(t(g, "goods_price")) * i(g, "goods_number", 1)));
                v.add("goods_info", goodsInfo);
                v.add("button", button(new JsonArray(), 16, "去评价"));
                list.add(v);
            }
            JsonObject d = new JsonObject();
            d.addProperty("pagecount", 1);
            d.addProperty("title", "没有待评价的商品");
            d.addProperty("empty_img", list.size() == 0 ? store.baseUrl + "images/promo-empty.png" : "");
            d.add("order_list", list);
            d.add("goods_list", new JsonArray());
            return StandInServer.ok(d);
        });

        // EvaluateActivity: rating 1..5, text, photos (comma-joined Qiniu keys)
        s.route("api/order/product_evaluation", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int backId = req.intParam("back_id", 0);
            JsonObject o = orderOf(store, backId);
            if (o == null || !uid.equals(t(o, "user_id")) || i(o, "status", 0) != ShopRoutes.RECEIVED) {
                return StandInServer.fail("该商品不能评价");
            }
            JsonObject g = line(o, backId);
            if (i(g, "evaluated", 0) == 1) return StandInServer.fail("该商品已评价");
            int rating = req.intParam("rating", 0);
            String text = req.param("evaluation_language", "");
            if (rating < 1 || rating > 5) return StandInServer.fail("请选择评分");
            if (text.isEmpty()) return StandInServer.fail("请填写评价内容");
            JsonObject e = new JsonObject();
            e.addProperty("back_id", backId);
            e.addProperty("goods_id", i(g, "goods_id", 0));
            e.addProperty("user_id", uid);
            e.addProperty("rating", rating);
            e.addProperty("content", text);
            JsonArray imgs = new JsonArray();
            for (String key : req.param("images", "").split(",")) if (!key.trim().isEmpty()) imgs.add(store.baseUrl + key.trim());
            e.add("images", imgs);
            e.addProperty("createtime", now());
            store.list("evaluations").add(e);
            g.addProperty("evaluated", 1);
            boolean all = true;
            for (JsonObject x : iter(o.getAsJsonArray("goods"))) all &= i(x, "evaluated", 0) == 1;
            if (all) o.addProperty("evaluated", 1);
            return StandInServer.ok("评价成功", null);
        });
    }

    // ---- coins -----------------------------------------------------------------------------------------------

    private static JsonObject account(Store store, String uid) {
        JsonObject a = store.find("coin_accounts", "user_id", uid);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", uid);
            a.addProperty("pavilion_num", 0);
            store.list("coin_accounts").add(a);
        }
        return a;
    }

    private static void coins(StandInServer s, Store store) {
        s.route("api/Usersign/pavilion_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject x : store.filter("coin_exchange", x -> i(x, "stock", 0) > 0)) list.add(Store.copy(x));
            JsonObject d = new JsonObject();
            d.addProperty("pavilion_num", i(account(store, uid), "pavilion_num", 0));
            d.add("exchange_list", list);
            return StandInServer.ok(d);
        });

        s.route("api/Usersign/exchange_goods", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject item = store.find("coin_exchange", "id", req.intParam("exchange_id", 0));
            if (item == null || i(item, "stock", 0) <= 0) return StandInServer.fail("该商品已兑完");
            JsonObject a = account(store, uid);
            int cost = i(item, "expend", 0);
            if (i(a, "pavilion_num", 0) < cost) return StandInServer.fail("草亭币不足");
            a.addProperty("pavilion_num", i(a, "pavilion_num", 0) - cost);
            item.addProperty("stock", i(item, "stock", 0) - 1);
            JsonObject rec = new JsonObject();
            rec.addProperty("user_id", uid);
            rec.addProperty("exchange_id", i(item, "id", 0));
            rec.addProperty("name", t(item, "name"));
            rec.addProperty("expend", cost);
            rec.addProperty("createtime", now());
            store.list("coin_exchanges").add(rec);
            return StandInServer.ok("兑换成功", null);
        });

        s.route("api/Usersign/exchange_details", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject x : store.filter("coin_exchanges", "user_id", uid)) list.add(Store.copy(x));
            return StandInServer.ok(list);
        });
    }

    // ---- activity pages --------------------------------------------------------------------------------------

    private static void activity(StandInServer s, Store store) {
    }

    // ---- flash sale ------------------------------------------------------------------------------------------

    private static void seckill(StandInServer s, Store store) {
    }

    // ---- pick-N discount -------------------------------------------------------------------------------------

    private static void optional(StandInServer s, Store store) {
    }
}
