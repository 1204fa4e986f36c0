// Stand-in for the app's API server: the endpoints of the Kotlin promotion pages (com.global.mami.kotlin): after-sale
// requests, reviews, the coin exchange, activity pages with their book lists and coupons, the invite page, the pick-N
// discount page, the flash sale and one of my book lists (user_booklists of seed-me.json), from seed-promo.json.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        newcomer(s, store);
        bookLists(s, store);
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

    /** The reviews of one goods (EvaluateBean), newest first; also the goods page's. */
    static JsonArray reviews(Store store, int goodsId) {
        List<JsonObject> mine = store.filter("evaluations", "goods_id", goodsId);
        JsonArray list = new JsonArray();
        for (int k = mine.size() - 1; k >= 0; k--) {
            JsonObject e = mine.get(k);
            JsonObject u = store.find("users", "id", t(e, "user_id"));
            JsonObject v = new JsonObject();
            v.addProperty("nickname", t(u, "nickname"));
            v.addProperty("avatar", t(u, "avatar"));
            v.addProperty("rating", i(e, "rating", 5));
            v.addProperty("evaluation_language", t(e, "content"));
            v.add("images", Store.copy(e.getAsJsonArray("images")));
            v.addProperty("createtime", t(e, "createtime"));
            list.add(v);
        }
        return list;
    }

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

        // EvaluateDetailsActivity: the reviews of one goods, newest first
        s.route("api/shop/Shoplist/evaluation_list", req -> {
            JsonObject d = new JsonObject();
            d.add("list", reviews(store, req.intParam("goods_id", 0)));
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

    /** The days ("yyyy-MM-dd") the user signed in on. */
    private static JsonArray signDays(JsonObject account) {
        if (!account.has("sign_days")) account.add("sign_days", new JsonArray());
        return account.getAsJsonArray("sign_days");
    }

    /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
    private static int streak(JsonArray signDays) {
        java.time.LocalDate end = java.time.LocalDate.now();
        if (!signDays.contains(new JsonPrimitive(end.toString()))) end = end.minusDays(1);
        int n = 0;
        while (signDays.contains(new JsonPrimitive(end.minusDays(n).toString()))) n++;
        return n;
    }

    /** The day of the 7-day strip a streak has reached (0 for none). */
    private static int week(int streak) {
        return streak == 0 ? 0 : (streak - 1) % 7 + 1;
    }

    /** The one day missed before today's sign-in that a make-up joins to the days signed before it, or null. */
    private static String missed(JsonArray signDays) {
        java.time.LocalDate gap = java.time.LocalDate.now().minusDays(streak(signDays));
        boolean joins = signDays.contains(new JsonPrimitive(gap.minusDays(1).toString()));
        return signDays.contains(new JsonPrimitive(today())) && joins ? gap.toString() : null;
    }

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

    private static JsonObject activityOf(Store store, String link) {
        return store.find("activities", "link", link);
    }

    /** This user's book list of an activity (the shop's "shop_invite_lists", which checkout reads), or null. */
    static JsonObject bookList(Store store, String uid, String link, boolean create) {
        for (JsonObject l : store.filter("shop_invite_lists", "link", link)) if (uid.equals(t(l, "user_id"))) return l;
        if (!create) return null;
        JsonObject l = new JsonObject();
        l.addProperty("link", link);
        l.addProperty("user_id", uid);
        l.add("book_ids", new JsonArray());
        store.list("shop_invite_lists").add(l);
        return l;
    }

    private static List<Integer> bookIds(JsonObject list) {
        List<Integer> out = new ArrayList<>();
        if (list != null) for (JsonElement e : list.getAsJsonArray("book_ids")) out.add(e.getAsInt());
        return out;
    }

    /**
     * The invite page's price rule, which the invite order follows too (ShopRoutes): the list's books at their shop
     * price, half of it once the list holds the activity's count of books.
     */
    static double inviteRate(Store store, String link, int books) {
        JsonObject act = activityOf(store, link);
        return act != null && books >= i(act.getAsJsonObject("booklist"), "count", 3) ? 0.5 : 1;
    }

    private static boolean claimed(Store store, String uid, String link, String kind, int id) {
        return uid != null && !store.filter("promo_claims", c -> uid.equals(t(c, "user_id")) && link.equals(t(c, "link"))
                && kind.equals(t(c, "kind")) && i(c, "id", 0) == id).isEmpty();
    }

    private static void claim(Store store, String uid, String link, String kind, int id) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", uid);
        c.addProperty("link", link);
        c.addProperty("kind", kind);
        c.addProperty("id", id);
        store.list("promo_claims").add(c);
    }

    /** A coupons block: the style of the activity's coupons, these coupons with this user's claimed state. */
    private static JsonObject couponsBlock(Store store, JsonObject act, String uid, boolean allowancePaid) {
        JsonObject block = Store.copy(act.getAsJsonObject("coupons_style"));
        JsonArray list = new JsonArray();
        for (JsonObject c : iter(act.getAsJsonArray("coupons"))) {
            boolean paid = !t(c, "coupons_allowance").isEmpty();
            if (allowancePaid != paid) continue;
            JsonObject v = Store.copy(c);
            v.addProperty("status", claimed(store, uid, t(act, "link"), "coupon", i(c, "id", 0)) ? 1 : 0);
            list.add(v);
        }
        block.add("coupons_list", list);
        return block;
    }

    private static JsonObject bookRow(Store store, int id) {
        JsonObject b = book(store, id);
        JsonObject v = new JsonObject();
        v.addProperty("book_id", id);
        v.addProperty("book_name", t(b, "book_name"));
        v.addProperty("image", t(b, "image"));
        v.addProperty("shop_price", t(b, "shop_price"));
        return v;
    }

    private static JsonObject seckillGoods(Store store, JsonObject g) {
        JsonObject b = book(store, i(g, "goods_id", 0));
        JsonObject slot = store.find("seckill_slots", "type", i(g, "type", 0));
        boolean running = slot != null && slot == slot(store, 1);
        JsonObject v = new JsonObject();
        v.addProperty("goods_thumb", t(b, "image"));
        v.addProperty("goods_name", t(b, "book_name"));
        v.addProperty("selled_rate", i(g, "selled_rate", 0));
        v.add("des", Store.copy(g.getAsJsonArray("des")));
        v.addProperty("des1", slot != null && slot == slot(store, 2) ? hhmm(slot) + "开抢" : "");
        v.addProperty("seckill_price", t(g, "seckill_price"));
        v.addProperty("tip", t(g, "tip"));
        v.addProperty("link", store.baseUrl + "goods_info?book_id=" + i(g, "goods_id", 0));
        v.addProperty("is_click", running ? 1 : 0);
        v.addProperty("message", "秒杀尚未开始");
        return v;
    }

    /** The flash-sale slot running now (type 1), or the next one to start (type 2); null when there is none. */
    static JsonObject slot(Store store, int type) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject slot : store.filter("seckill_slots", x -> true)) {
            long start = slot.get("start").getAsLong(), end = slot.get("end").getAsLong();
            if (type == 1 ? start <= now && now < end : now < start) return slot;
        }
        return null;
    }

    private static String hhmm(JsonObject slot) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(slot.get("start").getAsLong() * 1000));
    }

    /**
     * The goods' flash sale while its slot runs and it is not sold out (已抢光, selled_rate 100): its seckill_goods row
     * with the slot's end (epoch seconds); else null.
     */
    static JsonObject flashSale(Store store, int goodsId) {
        JsonObject slot = slot(store, 1);
        for (JsonObject g : store.filter("seckill_goods", "goods_id", goodsId)) {
            if (slot == null || i(g, "type", 0) != i(slot, "type", 0) || i(g, "selled_rate", 0) >= 100) continue;
            JsonObject v = Store.copy(g);
            v.add("end", slot.get("end"));
            return v;
        }
        return null;
    }

    /** A claimed coupon of an activity as one of the user's red packets ("coupons" of seed-me.json). */
    private static JsonObject bonus(Store store, String uid, JsonObject act, JsonObject coupon) {
        JsonObject bonus = new JsonObject();
        bonus.addProperty("bonus_id", store.nextId("coupons", "bonus_id"));
        bonus.addProperty("user_id", uid);
        bonus.addProperty("type_name", t(act, "activity_name") + "券");
        bonus.addProperty("type_money", "￥" + t(coupon, "type_money"));
        bonus.addProperty("min_goods_amount", t(coupon, "type_name"));
        bonus.addProperty("use_start_date", "2025-01-01");
        bonus.addProperty("use_end_date", "2030-12-31");
        bonus.addProperty("status", 0);
        bonus.addProperty("color", "#FFFF892C");
        return bonus;
    }

    /**
     * The coupons of the goods page (BonusInfo): the activities' free coupons this user has not claimed (status 0,
     * claimed by type_id through api/Applingquan/get), then the user's unused red packets (status 1, held).
     */
    static JsonArray goodsBonus(Store store, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject act : store.filter("activities", x -> true)) {
            for (JsonObject c : iter(act.getAsJsonArray("coupons"))) {
                if (!t(c, "coupons_allowance").isEmpty() || claimed(store, uid, t(act, "link"), "coupon", i(c, "id", 0))) continue;
                JsonObject v = bonus(store, uid, act, c);
                v.remove("bonus_id");
                v.addProperty("type_id", i(c, "id", 0));
                out.add(v);
            }
        }
        if (uid != null) {
            for (JsonObject c : store.filter("coupons", x -> uid.equals(t(x, "user_id")) && i(x, "status", 0) == 0)) {
                JsonObject v = Store.copy(c);
                v.addProperty("status", 1);
                out.add(v);
            }
        }
        for (JsonObject v : iter(out)) v.addProperty("time_interval", t(v, "use_start_date") + " 至 " + t(v, "use_end_date"));
        return out;
    }

    private static void activity(StandInServer s, Store store) {
        // HolidayActivity: the page of one activity, as this user sees it (claims, book list)
        s.route("api/activity/activity_style", req -> {
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            String uid = uid(store, req);
            String link = t(act, "link");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"activity_name", "color_type", "bg_color", "navigation_color", "rule_link", "banner_list",
                    "four_graph", "entrance_list_v2", "prize_list", "img_list", "share_list"}) {
                d.add(k, Store.copy(act.get(k)));
            }
            d.add("coupons_list", couponsBlock(store, act, uid, false));
            JsonObject al = act.getAsJsonObject("allowance");
            JsonObject allowance = couponsBlock(store, act, uid, true);
            for (String k : new String[]{"allowance_size", "allowance_img1", "allowance_img2", "des1", "des2"}) allowance.add(k, al.get(k));
            allowance.addProperty("allowance_num", t(al, "amount"));
            allowance.addProperty("status", claimed(store, uid, link, "allowance", 0) ? 1 : 0);
            d.add("allowance_coupons_list", allowance);
            JsonArray types = new JsonArray();
            for (JsonObject g : iter(act.getAsJsonArray("goods_type"))) {
                JsonObject v = Store.copy(g);
                v.remove("book_ids");
                types.add(v);
            }
            d.add("goods_type", types);
            JsonObject sk = act.getAsJsonObject("seckill");
            JsonObject seckill = new JsonObject();
            for (String k : new String[]{"title", "page_img", "img_size"}) seckill.add(k, sk.get(k));
            JsonArray mid = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject m : iter(sk.getAsJsonArray("mid"))) {
                JsonObject v = new JsonObject();
                v.addProperty("date2", t(m, "date2"));
                v.addProperty("type", i(m, "type", 1));
                v.addProperty("tip", t(m, "tip"));
                v.addProperty("surplus_time", Math.max(0, m.get("end").getAsLong() * 1000 - now));
                mid.add(v);
            }
            seckill.add("mid", mid);
            d.add("seckill", seckill);
            JsonObject inv = Store.copy(act.getAsJsonObject("invite"));
            JsonArray avatars = new JsonArray();
            if (uid != null) for (JsonObject x : store.filter("invitations", "user_id", uid)) avatars.add(t(x, "avatarUrl"));
            inv.addProperty("des", "已邀请" + avatars.size() + "人");
            inv.add("user_list", avatars);
            d.add("invite_list", inv);
            JsonObject bl = Store.copy(act.getAsJsonObject("booklist"));
            JsonArray covers = new JsonArray();
            List<Integer> ids = uid == null ? new ArrayList<>() : bookIds(bookList(store, uid, link, false));
            for (int id : ids) covers.add(t(book(store, id), "image"));
            bl.add("book_list", covers);
            bl.addProperty("string2", ids.size());
            d.add("activity_booklist", bl);
            return StandInServer.ok(d);
        });

        // HolidayGoodsFragment: one goods category of the activity, a page at a time
        s.route("api/activity/activity_goods", req -> {
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            JsonObject type = null;
            for (JsonObject g : iter(act.getAsJsonArray("goods_type"))) if (i(g, "id", 0) == req.intParam("type", 0)) type = g;
            List<JsonObject> rows = new ArrayList<>();
            if (type != null) {
                for (JsonElement id : type.getAsJsonArray("book_ids")) {
                    JsonObject v = bookRow(store, id.getAsInt());
                    v.addProperty("cart_icon", "");
                    v.add("des", new JsonArray());
                    v.addProperty("des_color", "");
                    rows.add(v);
                }
            }
            int page = req.intParam("page", 1);
            JsonArray list = new JsonArray();
            for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) list.add(rows.get(k));
            JsonObject d = new JsonObject();
            d.addProperty("pagecount", pages(rows.size(), PAGE));
            d.add("goods_list", list);
            return StandInServer.ok(d);
        });

        // SeckillGoodsFragment: the flash goods of one time slot of the activity
        s.route("api/activity/type_goods", req -> {
            if (activityOf(store, req.param("link", "")) == null) return StandInServer.fail("活动不存在或已结束");
            JsonArray list = new JsonArray();
            for (JsonObject g : store.filter("seckill_goods", "type", req.intParam("type", 1))) list.add(seckillGoods(store, g));
            JsonObject d = new JsonObject();
            d.add("goods_list", list);
            return StandInServer.ok(d);
        });

        // the activity's picture to share
        s.route("api/activity/share", req -> {
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            JsonObject d = new JsonObject();
            d.addProperty("share_url", t(act, "share_url"));
            return StandInServer.ok(d);
        });

        // the festival allowance, once per user
        s.route("api/activity/get_allowance", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            if (claimed(store, uid, t(act, "link"), "allowance", 0)) return StandInServer.fail("节日津贴已领取");
            claim(store, uid, t(act, "link"), "allowance", 0);
            return StandInServer.ok("领取成功", t(act.getAsJsonObject("allowance"), "amount"));
        });

        // a coupon paid with the allowance: it joins the user's red packets
        s.route("api/activity/get_allowance_coupons", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            String link = t(act, "link");
            if (!claimed(store, uid, link, "allowance", 0)) return StandInServer.fail("请先领取节日津贴");
            JsonObject coupon = null;
            for (JsonObject c : iter(act.getAsJsonArray("coupons"))) if (i(c, "id", 0) == req.intParam("type_id", 0)) coupon = c;
            if (coupon == null || t(coupon, "coupons_allowance").isEmpty()) return StandInServer.fail("优惠券不存在");
            if (claimed(store, uid, link, "coupon", i(coupon, "id", 0))) return StandInServer.fail("已领取过该优惠券");
            claim(store, uid, link, "coupon", i(coupon, "id", 0));
            store.list("coupons").add(bonus(store, uid, act, coupon));
            return StandInServer.ok("领取成功", null);
        });

        // BonusPresenter.getBonus (CouponAdapter, the invite page's coupon task): a free coupon of an activity
        // (type_id = its id), once per user; it joins the user's red packets
        s.route("api/Applingquan/get", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int typeId = req.intParam("type_id", 0);
            for (JsonObject act : store.filter("activities", x -> true)) {
                for (JsonObject c : iter(act.getAsJsonArray("coupons"))) {
                    if (i(c, "id", 0) != typeId || !t(c, "coupons_allowance").isEmpty()) continue;
                    if (claimed(store, uid, t(act, "link"), "coupon", typeId)) return StandInServer.fail("已领取过该优惠券");
                    claim(store, uid, t(act, "link"), "coupon", typeId);
                    store.list("coupons").add(bonus(store, uid, act, c));
                    return StandInServer.ok("领取成功", null);
                }
            }
            return StandInServer.fail("优惠券不存在");
        });

        // BonusPresenter.getBonusList (BonusPopup of the goods page): the same coupons as the page's bonus_list
        s.route("api/order/coupons_list", req -> StandInServer.ok(goodsBonus(store, uid(store, req))));

        // the activity book list (BookListPopup, HolidayGoodsFragment)
        s.route("api/Invitev2/book_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonArray list = new JsonArray();
            for (int id : bookIds(bookList(store, uid, req.param("link", ""), false))) {
                JsonObject v = bookRow(store, id);
                v.addProperty("book_number", 1);
                list.add(v);
            }
            JsonObject d = new JsonObject();
            d.add("book_list", list);
            return StandInServer.ok(d);
        });

        s.route("api/Invitev2/book_add", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            int bookId = req.intParam("book_id", 0);
            boolean inActivity = false;
            for (JsonObject g : iter(act.getAsJsonArray("goods_type"))) {
                for (JsonElement id : g.getAsJsonArray("book_ids")) inActivity |= id.getAsInt() == bookId;
            }
            if (!inActivity) return StandInServer.fail("该书不在活动中");
            JsonObject l = bookList(store, uid, t(act, "link"), true);
            if (bookIds(l).contains(bookId)) return StandInServer.fail("已在书单中");
            l.getAsJsonArray("book_ids").add(bookId);
            return StandInServer.ok("已加入书单", null);
        });

        s.route("api/Invitev2/book_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject l = bookList(store, uid, req.param("link", ""), false);
            int bookId = req.intParam("book_id", 0);
            if (l == null || !bookIds(l).contains(bookId)) return StandInServer.fail("书单中没有这本书");
            JsonArray ids = l.getAsJsonArray("book_ids");
            for (int k = ids.size() - 1; k >= 0; k--) if (ids.get(k).getAsInt() == bookId) ids.remove(k);
            return StandInServer.ok("已移除", null);
        });

        // Invite2Activity / InviteActivity: the invite page of an activity
        s.route("api/Invitev2/invite_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject act = activityOf(store, req.param("link", ""));
            if (act == null) return StandInServer.fail("活动不存在或已结束");
            String link = t(act, "link");
            int invited = store.filter("invitations", "user_id", uid).size();
            JsonObject d = new JsonObject();
            d.addProperty("top_img", t(act.getAsJsonArray("banner_list").get(0).getAsJsonObject(), "img_url"));
            d.addProperty("title", t(act.getAsJsonObject("invite"), "title"));
            d.addProperty("invite_code", "GX" + String.format(Locale.US, "%06d", Integer.parseInt(uid)));
            JsonArray icons = new JsonArray();
            List<JsonObject> inv = store.filter("invitations", "user_id", uid);
            for (int k = 0; k < 5; k++) icons.add(k < inv.size() ? t(inv.get(k), "avatarUrl") : store.baseUrl + "images/promo-icon.png");
            d.add("schedule_list", icons);
            JsonArray tasks = new JsonArray();
            tasks.add(task(store, uid, link, 1, 1, 31, 0, "邀请1位好友", "得满30减5券", invited >= 1));
            tasks.add(task(store, uid, link, 2, 2, 0, 0, "邀请3位好友", "得7天会员", invited >= 3));
            d.add("operate_list", tasks);
            JsonArray books = new JsonArray();
            double price = 0;
            List<Integer> ids = bookIds(bookList(store, uid, link, false));
            for (int id : ids) {
                books.add(bookRow(store, id));
                price += Double.parseDouble(t(book(store, id), "shop_price"));
            }
            int need = i(act.getAsJsonObject("booklist"), "count", 3);
            d.add("book_list", books);
            d.addProperty("book_price", money(price));
            d.addProperty("book_des", "已选" + ids.size() + "本，满" + need + "本享5折");
            double rate = inviteRate(store, link, ids.size());
            d.addProperty("discount_price", rate < 1 ? money(price * rate) : "");
            d.addProperty("discount_rate", rate < 1 ? String.valueOf(rate) : "1");
            // once the list is ordered (CheckOut2Activity), the unpaid order holding exactly its books is paid from here
            JsonObject unpaid = null;
            List<Integer> want = new ArrayList<>(ids);
            java.util.Collections.sort(want);
            for (JsonObject o : store.filter("shop_orders", x -> uid.equals(t(x, "user_id")) && i(x, "status", -1) == ShopRoutes.UNPAID)) {
                List<Integer> got = new ArrayList<>();
                for (JsonObject g : iter(o.getAsJsonArray("goods"))) got.add(i(g, "goods_id", 0));
                java.util.Collections.sort(got);
                if (!want.isEmpty() && got.equals(want)) unpaid = o;
            }
            d.addProperty("book_button", unpaid == null ? "立即付款" : "去支付");
            d.addProperty("order_id", unpaid == null ? 0 : i(unpaid, "order_id", 0));
            return StandInServer.ok(d);
        });

        // the VIP reward of the invite page (3 friends invited), once per activity
        s.route("api/Invite/invite_prime_create", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            String link = req.param("link", "");
            if (store.filter("invitations", "user_id", uid).size() < 3) return StandInServer.fail("邀请满3位好友才能领取");
            if (claimed(store, uid, link, "vip", 0)) return StandInServer.fail("已领取");
            claim(store, uid, link, "vip", 0);
            return StandInServer.ok("领取成功", null);
        });

        // InputInviteCodePopup: the code of the friend who invited me ("GX" + the friend's id), once per user
        s.route("api/Invite/invite_record_create", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            String code = req.param("invite_code", "").trim().toUpperCase(Locale.US);
            JsonObject inviter = null;
            if (code.matches("GX\\d{6}")) inviter = store.find("users", "id", String.valueOf(Integer.parseInt(code.substring(2))));
            if (inviter == null) return StandInServer.fail("邀请码不存在");
            if (uid.equals(t(inviter, "id"))) return StandInServer.fail("不能填写自己的邀请码");
            if (store.find("invitations", "invitee_id", uid) != null) return StandInServer.fail("已填写过邀请码");
            JsonObject me = store.find("users", "id", uid);
            String mobile = t(me, "mobile");
            JsonObject inv = new JsonObject();
            inv.addProperty("user_id", t(inviter, "id"));
            inv.addProperty("phone", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            inv.addProperty("invitee_id", uid);
            inv.addProperty("inviteStatus", 1);
            inv.addProperty("inviteTime", today());
            inv.addProperty("avatarUrl", t(me, "avatar"));
            inv.addProperty("is_new_user", 0);
            inv.addProperty("reward_days", 3);
            inv.addProperty("rewarded", 0);
            store.list("invitations").add(inv);
            return StandInServer.ok("填写成功", null);
        });

        // the daily sign-in and coins: sign_list, complete_sign
        s.route("api/Usersign/sign_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject a = account(store, uid);
            JsonArray signDays = signDays(a);
            boolean signed = signDays.contains(new JsonPrimitive(today()));
            int streak = week(streak(signDays));
            JsonArray days = new JsonArray();
            for (int k = 1; k <= 7; k++) {
                JsonObject day = new JsonObject();
                day.addProperty("sign_status", k <= streak ? 1 : 0);
                day.addProperty("image1", store.baseUrl + "images/promo-coupon-used.png");
                day.addProperty("image2", store.baseUrl + "images/promo-coupon.png");
                day.addProperty("des", k <= streak ? "已签" : "+" + (k * 5));
                day.addProperty("name", "第" + k + "天");
                days.add(day);
            }
            JsonObject d = new JsonObject();
            d.addProperty("title", "每日签到领草亭币");
            d.addProperty("des", "已连续签到" + streak + "天");
            d.addProperty("bg_img1", "");
            d.addProperty("bg_img2", "");
            d.addProperty("pavilion_img", "");
            d.addProperty("pavilion_num", i(a, "pavilion_num", 0));
            d.addProperty("is_replenish", missed(signDays) == null ? 0 : 1);
            d.addProperty("now_incount", signed ? 1 : 0);
            d.add("sign_set", days);
            d.add("sign_task", new JsonArray());
            d.add("sign_task2", new JsonArray());
            return StandInServer.ok(d);
        });

        s.route("api/Usersign/complete_sign", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject a = account(store, uid);
            JsonArray signDays = signDays(a);
            if (req.intParam("is_replenish", 0) == 1) {
                String day = missed(signDays);
                if (day == null) return StandInServer.fail("没有可补签的日子");
                signDays.add(day);
                return StandInServer.ok("补签成功，已连续签到" + streak(signDays) + "天", null);
            }
            if (signDays.contains(new JsonPrimitive(today()))) return StandInServer.fail("今天已经签到过了");
            signDays.add(today());
            int streak = week(streak(signDays));
            a.addProperty("pavilion_num", i(a, "pavilion_num", 0) + streak * 5);
            return StandInServer.ok("签到成功，获得" + (streak * 5) + "草亭币", null);
        });

        // the app's share link (SignInActivity)
        s.route("api/Bookshare/app_share", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("title", "一起来听书");
            d.addProperty("content", "好书天天听，签到还能领草亭币");
            d.addProperty("link", store.baseUrl + "pages/advert.html");
            d.addProperty("image", store.baseUrl + "images/promo-share.png");
            return StandInServer.ok(d);
        });
    }

    // ---- newcomer zone and draws --------------------------------------------------------------------------------

    private static void newcomer(StandInServer s, Store store) {
        // GarriNexActivity: categories (each with up to 3 books, NewPeopleFragment) and recommended goods
        s.route("api/activity/newcomer_activity", req -> {
            JsonObject n = store.obj("newcomer");
            JsonObject list1 = new JsonObject();
            list1.addProperty("title", "新人专享好书");
            JsonArray types = new JsonArray();
            for (JsonObject c : iter(n.getAsJsonArray("types"))) {
                JsonObject v = new JsonObject();
                v.addProperty("type_id", i(c, "type_id", 0));
                v.addProperty("typename", t(c, "typename"));
                types.add(v);
            }
            list1.add("all_type", types);
            JsonObject list2 = new JsonObject();
            list2.addProperty("title", "新人特惠");
            list2.addProperty("des", "新用户专享价");
            JsonArray goods = new JsonArray();
            for (JsonElement id : n.getAsJsonArray("goods_ids")) {
                JsonObject v = bookRow(store, id.getAsInt());
                v.addProperty("id", id.getAsInt());
                v.addProperty("market_price", t(book(store, id.getAsInt()), "shop_price"));
                v.addProperty("book_title", t(book(store, id.getAsInt()), "book_title"));
                goods.add(v);
            }
            list2.add("list", goods);
            long end = n.get("end").getAsLong();
            long now = System.currentTimeMillis() / 1000;
            JsonObject d = new JsonObject();
            d.addProperty("title", "新人专区");
            d.addProperty("bg_img", store.baseUrl + "images/promo-banner.png");
            d.add("list1", list1);
            d.add("list2", list2);
            d.addProperty("now_time", now);
            d.addProperty("timer", Math.max(0, end - now));
            return StandInServer.ok(d);
        });

        // NewPeopleFragment: the books of one category
        s.route("api/activity/list1_more", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : iter(store.obj("newcomer").getAsJsonArray("types"))) {
                if (i(c, "type_id", 0) != req.intParam("type", 0)) continue;
                for (JsonElement id : c.getAsJsonArray("book_ids")) {
                    JsonObject b = book(store, id.getAsInt());
                    JsonObject v = bookRow(store, id.getAsInt());
                    v.addProperty("book_title", t(b, "book_title"));
                    v.addProperty("default_play", t(b, "play_count"));
                    list.add(v);
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.addProperty("page_count", 1);
            return StandInServer.ok(d);
        });

        // TurntableActivity: chances left and a draw (prizes in turn: coins, nothing)
        s.route("api/activity/prize_draw_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            return StandInServer.fail(1, "今日剩余抽奖次数：" + (1 - draws(store, uid, "turntable")));
        });
        s.route("api/activity/get_prize_draw", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            if (draws(store, uid, "turntable") >= 1) return StandInServer.fail("今日抽奖次数已用完");
            claim(store, uid, today(), "turntable", 0);
            JsonObject a = account(store, uid);
            a.addProperty("pavilion_num", i(a, "pavilion_num", 0) + 10);
            return StandInServer.ok("恭喜获得10草亭币", null);
        });

        // RollingOverActivity: flip one card a day per activity
        s.route("api/activity/prize_draw_listv2", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            return StandInServer.fail(1, draws(store, uid, "flip:" + req.param("link", "")) > 0 ? "今天已经翻过牌了" : "翻开一张牌，赢取好礼");
        });
        s.route("api/activity/get_prize_drawv2", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            String kind = "flip:" + req.param("link", "");
            if (draws(store, uid, kind) > 0) return StandInServer.fail("今天已经翻过牌了");
            claim(store, uid, today(), kind, req.intParam("flip_id", 0));
            JsonObject prize = new JsonObject();
            prize.addProperty("img", store.baseUrl + "images/promo-gift.png");
            prize.addProperty("type", 1);
            prize.addProperty("name", "5草亭币");
            JsonObject a = account(store, uid);
            a.addProperty("pavilion_num", i(a, "pavilion_num", 0) + 5);
            return StandInServer.ok("翻牌成功", prize);
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Draws of this kind the user made today. */
    private static int draws(Store store, String uid, String kind) {
        String day = today();
        return store.filter("promo_claims", c -> uid.equals(t(c, "user_id")) && day.equals(t(c, "link")) && kind.equals(t(c, "kind"))).size();
    }

    private static JsonObject task(Store store, String uid, String link, int n, int type, int typeId, int goodsId,
                                   String title, String des, boolean done) {
        JsonObject o = new JsonObject();
        boolean got = type == 2 ? claimed(store, uid, link, "vip", 0) : claimed(store, uid, link, "coupon", typeId);
        o.addProperty("status", done ? 1 : 0);
        o.addProperty("type", type);
        o.addProperty("type_id", typeId);
        o.addProperty("goods_id", goodsId);
        o.addProperty("title", title);
        o.addProperty("des", des);
        o.addProperty("button", !done ? "去邀请" : got ? "已领取" : "领取");
        o.addProperty("img", store.baseUrl + "images/promo-icon.png");
        return o;
    }

    // ---- flash sale ------------------------------------------------------------------------------------------

    private static void seckill(StandInServer s, Store store) {
        // the seed's times count seconds from the hour the data is seeded: the slots, the activities' flash ends
        // and the newcomer zone's end
        store.onReset(() -> {
            long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
            for (JsonObject slot : store.filter("seckill_slots", x -> true)) {
                slot.addProperty("start", hour + slot.get("starts_after").getAsLong());
                slot.addProperty("end", hour + slot.get("ends_after").getAsLong());
            }
            for (JsonObject act : store.filter("activities", x -> true)) {
                for (JsonObject m : iter(act.getAsJsonObject("seckill").getAsJsonArray("mid"))) m.addProperty("end", hour + m.get("end").getAsLong());
            }
            JsonObject n = store.obj("newcomer");
            n.addProperty("end", hour + n.get("end").getAsLong());
        });

        // NewSeckillActivity: header, top picks, categories of the running slot, the running and the next slot
        s.route("api/Seckill/seckill_home", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("page_color", "#FF5B3A");
            d.addProperty("page_img", "");
            d.addProperty("img_size", "");
            JsonObject top = new JsonObject();
            List<String> starts = new ArrayList<>();
            for (JsonObject slot : store.filter("seckill_slots", x -> true)) starts.add(hhmm(slot));
            top.addProperty("des", String.join("、", starts) + " 准时开抢");
            top.addProperty("img", "");
            top.addProperty("img_size", "");
            top.addProperty("rotation_time", "3");
            JsonArray picks = new JsonArray();
            for (JsonObject g : store.filter("seckill_goods", x -> true)) {
                JsonObject v = new JsonObject();
                v.addProperty("img", t(book(store, i(g, "goods_id", 0)), "image"));
                v.addProperty("seckill_price", t(g, "seckill_price"));
                v.addProperty("sell_num", "已抢" + i(g, "selled_rate", 0) + "%");
                v.addProperty("img_link", store.baseUrl + "goods_info?book_id=" + i(g, "goods_id", 0));
                picks.add(v);
            }
            top.add("top_list", picks);
            d.add("top", top);
            d.add("type", Store.copy(store.list("seckill_types")));
            JsonArray mid = new JsonArray();
            for (int type = 1; type <= 2; type++) {
                JsonObject slot = slot(store, type);
                if (slot == null) continue;
                JsonObject v = new JsonObject();
                v.addProperty("date2", hhmm(slot) + (type == 1 ? " 抢购中" : ""));
                v.addProperty("surplus_time", type == 1 ? slot.get("end").getAsLong() * 1000 - System.currentTimeMillis() : 0);
                v.addProperty("tip", type == 1 ? "抢购中" : "即将开始");
                mid.add(v);
            }
            d.add("mid", mid);
            return StandInServer.ok(d);
        });

        // goods of a category (cat_id) of the running slot (type 1), or of the coming slot (type 2)
        s.route("api/Seckill/type_goods", req -> {
            JsonObject slot = slot(store, req.intParam("type", 1));
            String cat = req.param("cat_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : store.filter("seckill_goods", "type", slot == null ? 0 : i(slot, "type", 0))) {
                if (cat.isEmpty() || cat.equals(t(g, "cat_id"))) rows.add(seckillGoods(store, g));
            }
            int page = req.intParam("page", 1);
            JsonArray list = new JsonArray();
            for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) list.add(rows.get(k));
            JsonObject d = new JsonObject();
            d.add("goods_list", list);
            return StandInServer.ok(d);
        });
    }

    // ---- my book lists (booklist/BooksListActivity, AddBooksListActivity) ------------------------------------------

    /** One of this user's book lists ("user_booklists" of seed-me.json), or null. */
    private static JsonObject myList(Store store, String uid, int id) {
        JsonObject l = store.find("user_booklists", "id", id);
        return l != null && uid.equals(t(l, "user_id")) ? l : null;
    }

    private static java.util.Set<Integer> idSet(String csv) {
        java.util.Set<Integer> out = new java.util.HashSet<>();
        for (String x : csv.split(",")) if (x.trim().matches("\\d+")) out.add(Integer.parseInt(x.trim()));
        return out;
    }

    private static void bookLists(StandInServer s, Store store) {
        s.route("api/center/Center/center_user_books_info", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject l = myList(store, uid, req.intParam("id", 0));
            if (l == null) return StandInServer.fail("书单不存在");
            JsonObject u = store.find("users", "id", uid);
            JsonArray books = new JsonArray();
            JsonArray covers = new JsonArray();
            for (JsonElement id : l.getAsJsonArray("book_ids")) {
                JsonObject b = book(store, id.getAsInt());
                if (b == null) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"book_id", "book_name", "book_title", "author", "image", "book_desc", "is_audio"}) v.add(k, b.get(k));
                books.add(v);
                covers.add(t(b, "image"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", i(l, "id", 0));
            info.addProperty("title", t(l, "title"));
            info.addProperty("description", t(l, "description"));
            info.add("book_img", covers);
            JsonObject d = new JsonObject();
            d.add("list_info", info);
            d.addProperty("user_name", t(u, "nickname"));
            d.addProperty("user_avatar", t(u, "avatar"));
            d.addProperty("book_count", String.valueOf(books.size()));
            d.add("book_info", books);
            return StandInServer.ok(d);
        });

        s.route("api/center/Center/booklist_edit", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject l = myList(store, uid, req.intParam("list_id", 0));
            if (l == null) return StandInServer.fail("书单不存在");
            String title = req.param("title", "").trim();
            if (title.isEmpty()) return StandInServer.fail("请输入书单名称");
            l.addProperty("title", title);
            l.addProperty("description", req.param("description", ""));
            return StandInServer.ok("保存成功", null);
        });

        // list_id: "id,id,..."
        s.route("api/center/Center/booklist_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            java.util.Set<Integer> ids = idSet(req.param("list_id", ""));
            int n = 0;
            for (JsonObject l : store.filter("user_booklists", "user_id", uid)) {
                if (ids.contains(i(l, "id", 0))) {
                    store.list("user_booklists").remove(l);
                    n++;
                }
            }
            return n == 0 ? StandInServer.fail("书单不存在") : StandInServer.ok("删除成功", null);
        });

        // book_id: "id,id,..." out of list list_id
        s.route("api/center/Center/user_book_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject l = myList(store, uid, req.intParam("list_id", 0));
            if (l == null) return StandInServer.fail("书单不存在");
            java.util.Set<Integer> ids = idSet(req.param("book_id", ""));
            JsonArray books = l.getAsJsonArray("book_ids");
            int before = books.size();
            for (int k = books.size() - 1; k >= 0; k--) if (ids.contains(books.get(k).getAsInt())) books.remove(k);
            return books.size() == before ? StandInServer.fail("书单中没有这些书") : StandInServer.ok("移除成功", null);
        });
    }

    // ---- pick-N discount -------------------------------------------------------------------------------------

    private static void optional(StandInServer s, Store store) {
        // OptionalActivity: the goods to pick from, how many of them my cart holds as the cart's rule counts them
        // (ShopRoutes.pickRate: put in as pick-N goods, selected), how many more are needed
        s.route("api/activity/activity_style2", req -> {
            String uid = uid(store, req);
            JsonObject o = store.obj("optional");
            int need = i(o, "need", 3);
            JsonArray goods = new JsonArray();
            JsonArray chosen = new JsonArray();
            int num = 0;
            for (JsonElement id : o.getAsJsonArray("book_ids")) {
                JsonObject b = book(store, id.getAsInt());
                JsonObject v = bookRow(store, id.getAsInt());
                v.addProperty("cart_icon", "");
                v.add("des", new JsonArray());
                v.addProperty("des_color", "#FF2318");
                v.addProperty("mark_img", "");
                v.addProperty("mark_loc", 1);
                v.addProperty("mark_percent", 0.3);
                v.addProperty("mark_size", "1*1");
                v.addProperty("number", i(b, "book_number", 0));
                int inCart = 0;
                if (uid != null) {
                    for (JsonObject c : ShopRoutes.selectedCart(store, uid)) {
                        if (i(c, "book_id", 0) == id.getAsInt() && ShopRoutes.picked(o, c)) inCart += i(c, "goods_number", 1);
                    }
                }
                v.addProperty("goods_number", inCart);
                goods.add(v);
                if (inCart > 0) {
                    chosen.add(v);
                    num += inCart;
                }
            }
            JsonObject d = new JsonObject();
            for (String k : new String[]{"activity_name", "color_type", "bg_color", "rule_link", "banner_list", "tip"}) d.add(k, Store.copy(o.get(k)));
            d.add("goods_list", goods);
            d.add("optional_goods", chosen);
            d.addProperty("num", num);
            d.addProperty("poor", Math.max(0, need - num));
            return StandInServer.ok(d);
        });
    }
}
