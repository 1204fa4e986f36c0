// Stand-in for the app's API server: the endpoints of model/shop and model/shopping (the shop tab, categories,
// charts, favourite goods, the cart, checkout, orders, payment and logistics), from seed-shop.json.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The goods are the books of seed-book.json ("books": name, image, shop_price, vip_price, stock in book_number)
 * with their shop side in "shop_goods" (category, sales, popularity, on sale, full-reduction activity); flash
 * prices are the flash sale's (PromoRoutes). State: "shop_cart" (rows per user), "shop_orders", the user's red
 * packets ("coupons" of seed-me.json, status 0 = usable, 1 = used), favourite goods ("goods_collects", shared
 * with the goods page), the address chosen at checkout ("shop_checkout_address", by user) and habit records
 * ("user_records").
 * Payment only hands out what the WeChat/Alipay SDKs would be given: an order stays unpaid (status 0) until
 * something else marks it paid; nothing here does.
 */
final class ShopRoutes {

    static final int UNPAID = 0, PAID = 1, SHIPPED = 2, RECEIVED = 3, CANCELLED = 4;
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成", "已取消"};
    private static final int PAY_SECONDS = 30 * 60;
    private static final int HOME_PAGE = 6, LIST_PAGE = 10;
    private static final String MERCHANT = "自营书店";

    private ShopRoutes() {
    }

    static void register(StandInServer s, Store store) {
        registerShop(s, store);
        registerCart(s, store);
        registerCheckout(s, store);
        registerOrders(s, store);
    }

    // ---- shared ---------------------------------------------------------------------------------------------

    private static String uid(Store store, Request req) {
        return HomeRoutes.userId(store, req);
    }

    private static JsonObject book(Store store, int id) {
        return store.find("books", "book_id", id);
    }

    /** The shop side of a goods (an empty object for a book the shop has no row for). */
    private static JsonObject shop(Store store, int id) {
        JsonObject o = store.find("shop_goods", "book_id", id);
        return o == null ? new JsonObject() : o;
    }

    private static int i(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static String t(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String k) {
        String v = t(o, k).replace("¥", "").replace("￥", "").trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static boolean onSale(Store store, int bookId) {
        JsonObject b = book(store, bookId);
        return b != null && i(shop(store, bookId), "is_on_sale", 1) == 1 && i(b, "book_number", 0) > 0;
    }

    private static boolean isVip(Store store, Request req) {
        JsonObject u = store.user(req.token());
        return u != null && i(u, "is_vip", 0) == 1;
    }

    /** What one piece costs this buyer: the flash price while the goods' flash-sale slot runs, else the member price for members. */
    private static double unitPrice(Store store, JsonObject b, boolean vip) {
        JsonObject flash = PromoRoutes.flashSale(store, i(b, "book_id", 0));
        if (flash != null) return d(flash, "seckill_price");
        return vip && !t(b, "vip_price").isEmpty() ? d(b, "vip_price") : d(b, "shop_price");
    }

    /** A goods card (BookGoods / BookBean). */
    private static JsonObject goods(Store store, JsonObject b) {
        int id = i(b, "book_id", 0);
        JsonObject sh = shop(store, id);
        JsonObject g = new JsonObject();
        g.addProperty("book_id", id);
        g.addProperty("id", id);
        g.addProperty("goods_type", 0);
        g.addProperty("book_name", t(b, "book_name"));
        g.addProperty("book_title", t(b, "book_title"));
        g.addProperty("book_desc", t(b, "book_desc"));
        g.addProperty("author", t(b, "author"));
        g.addProperty("press", t(b, "press"));
        g.addProperty("image", t(b, "image"));
        g.addProperty("shop_price", t(b, "shop_price"));
        g.addProperty("market_price", t(sh, "market_price"));
        g.addProperty("newcomer_activity", i(sh, "newcomer_activity", 0));
        g.addProperty("book_number", i(b, "book_number", 0));
        g.addProperty("book_hot", i(sh, "popularity", 0) + "人气");
        g.addProperty("buy_sum", i(sh, "sales", 0) + "人已买");
        g.addProperty("des", t(sh, "des"));
        g.addProperty("link", store.baseUrl + "pages/goods-" + id + ".html");
        return g;
    }

    private static List<JsonObject> onSaleBooks(Store store) {
        return store.filter("books", b -> i(shop(store, i(b, "book_id", 0)), "is_on_sale", 1) == 1
                && store.find("shop_goods", "book_id", i(b, "book_id", 0)) != null);
    }

    private static JsonArray page(Store store, List<JsonObject> books, int page, int size) {
        JsonArray out = new JsonArray();
        for (int k = Math.max(0, (page - 1) * size); k < Math.min(books.size(), page * size); k++) out.add(goods(store, books.get(k)));
        return out;
    }

    private static int pages(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    private static JsonArray goodsOf(Store store, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject b = book(store, id.getAsInt());
            if (b != null) out.add(goods(store, b));
        }
        return out;
    }

    // ---- shop tab, categories, charts, favourites ------------------------------------------------------------

    private static void registerShop(StandInServer s, Store store) {
        // ShopMainFragment (ShopHomePresenter.getHomeData(token, page)): ShopHomeModel; page 1 carries the header
        // rows, every page a page of "guess you like" goods (recommend_list) and page_count
        s.route("api/shop/Shopindex/list", req -> {
            JsonObject home = store.obj("shop_home");
            int page = req.intParam("page", 1);
            List<JsonObject> all = onSaleBooks(store);
            all.sort(Comparator.comparingInt(b -> -i(shop(store, i(b, "book_id", 0)), "popularity", 0)));
            JsonObject data = new JsonObject();
            data.add("recommend_list", page(store, all, page, HOME_PAGE));
            data.addProperty("page_count", pages(all.size(), HOME_PAGE));
            if (page == 1) {
                data.addProperty("input_value", t(home, "input_value"));
                data.addProperty("invite_img", t(home, "invite_img"));
                data.addProperty("invite_eligibility", 0);
                data.add("top_img", home.get("top_img"));
                data.add("shop_type", home.get("shop_type"));
                data.add("activity_img", home.get("activity_img"));
                data.add("recommend_book_list", goodsOf(store, home.getAsJsonArray("hot_book_ids")));
                // the flash-sale page's running slot: its goods at their flash price, the countdown to its end
                JsonObject slot = PromoRoutes.slot(store, 1);
                data.addProperty("seckill_endtime", slot == null ? 0 : slot.get("end").getAsLong() - now());
                JsonArray miao = new JsonArray();
                for (JsonObject f : store.filter("seckill_goods", "type", slot == null ? 0 : i(slot, "type", 0))) {
                    JsonObject g = goods(store, book(store, i(f, "goods_id", 0)));
                    g.addProperty("seckill_price", t(f, "seckill_price"));
                    g.addProperty("link", store.baseUrl + "pages/seckill.html?book_id=" + i(g, "book_id", 0));
                    miao.add(g);
                }
                data.add("miao_list", miao);
            }
            return StandInServer.ok(data);
        });

        // MoreRecommendActivity: MoreRecommendModel {data: {recommend_img, recommend_book_list, page_count}}
        s.route("api/shop/Shopindex/moreRecommend", req -> {
            List<JsonObject> all = onSaleBooks(store);
            all.sort(Comparator.comparingInt(b -> -i(shop(store, i(b, "book_id", 0)), "sales", 0)));
            JsonObject data = new JsonObject();
            data.addProperty("recommend_img", t(store.obj("shop_home"), "recommend_img"));
            data.add("recommend_book_list", page(store, all, req.intParam("page", 1), LIST_PAGE));
            data.addProperty("page_count", pages(all.size(), LIST_PAGE));
            return StandInServer.ok(data);
        });

        // RankListActivity: RankListModel {data: {Popular_img, Popular_list, Popular_type}}; list_id 0 = the first chart
        s.route("api/shop/Shopindex/morePopularBook", req -> {
            JsonArray lists = store.list("shop_rank_lists");
            if (lists.size() == 0) return StandInServer.fail("暂无榜单");
            JsonObject chosen = store.find("shop_rank_lists", "list_id", req.intParam("list_id", 0));
            if (chosen == null) chosen = lists.get(0).getAsJsonObject();
            JsonArray types = new JsonArray();
            for (JsonObject l : iter(lists)) {
                JsonObject ty = new JsonObject();
                ty.addProperty("list_id", i(l, "list_id", 0));
                ty.addProperty("title", t(l, "title"));
                ty.addProperty("img", t(l, "img"));
                ty.addProperty("book_id", l.getAsJsonArray("book_ids").size() > 0 ? l.getAsJsonArray("book_ids").get(0).getAsString() : "");
                types.add(ty);
            }
            JsonObject pl = new JsonObject();
            pl.addProperty("list_id", i(chosen, "list_id", 0));
            pl.addProperty("title", t(chosen, "title"));
            pl.addProperty("img", t(chosen, "img"));
            pl.addProperty("book_id", chosen.getAsJsonArray("book_ids").size() > 0 ? chosen.getAsJsonArray("book_ids").get(0).getAsString() : "");
            pl.add("book_list", goodsOf(store, chosen.getAsJsonArray("book_ids")));
            JsonObject data = new JsonObject();
            data.addProperty("Popular_img", t(chosen, "img"));
            data.add("Popular_list", pl);
            data.add("Popular_type", types);
            return StandInServer.ok(data);
        });

        // ClassifyActivity: the left bar (top categories), then the sub-categories of the one tapped
        s.route("api/shop/Shoptype/category", req -> categories(store, 0));
        s.route("api/shop/Shoptype/category_list", req -> categories(store, req.intParam("id", 0)));

        // ClassifyBookActivity (getBooks(id, sort, page)): the goods of a category and its sub-categories;
        // sort 1 popularity, 2 newest, 3 sales, 4 price low to high, 5 price high to low
        s.route("api/shop/Shoptype/category_listinfo", req -> {
            int id = req.intParam("id", 0);
            JsonObject cat = store.find("shop_categories", "id", id);
            List<JsonObject> found = store.filter("books", b -> {
                JsonObject sh = store.find("shop_goods", "book_id", i(b, "book_id", 0));
                if (sh == null || i(sh, "is_on_sale", 1) != 1) return false;
                JsonObject c = store.find("shop_categories", "id", i(sh, "type_id", -1));
                return c != null && (i(c, "id", 0) == id || i(c, "parent_id", -1) == id);
            });
            Comparator<JsonObject> by;
            switch (req.intParam("sort", 1)) {
                case 2: by = Comparator.comparingLong(b -> -(long) i(shop(store, i(b, "book_id", 0)), "add_time", 0)); break;
                case 3: by = Comparator.comparingInt(b -> -i(shop(store, i(b, "book_id", 0)), "sales", 0)); break;
                case 4: by = Comparator.comparingDouble(b -> d(b, "shop_price")); break;
                case 5: by = Comparator.comparingDouble(b -> -d(b, "shop_price")); break;
                default: by = Comparator.comparingInt(b -> -i(shop(store, i(b, "book_id", 0)), "popularity", 0));
            }
            found.sort(by);
            JsonObject data = new JsonObject();
            data.addProperty("title", cat == null ? "全部" : t(cat, "name"));
            data.addProperty("count", found.size());
            data.addProperty("empty_img", store.baseUrl + "images/shop-empty.png");
            data.addProperty("page_count", pages(found.size(), LIST_PAGE));
            data.add("book_list", page(store, found, req.intParam("page", 1), LIST_PAGE));
            return StandInServer.ok(data);
        });

        // ClassifyBookActivity / PaperBookFragment after a while on the page: RecordPersenter.record(token, type, keyword, type_id)
        s.route("api/center/Center/user_records_insert", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject r = new JsonObject();
            r.addProperty("user_id", uid);
            r.addProperty("type", req.intParam("type", 0));
            r.addProperty("keyword", req.param("keyword", ""));
            r.addProperty("type_id", req.intParam("type_id", 0));
            r.addProperty("time", now());
            store.list("user_records").add(r);
            return StandInServer.ok("记录成功", null);
        });

        // BookDetailsActivity (CollectBookGoodsPresenter.collectGoods(token, book_id))
        s.route("api/shop/Shoplist/goods_collection", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int bookId = req.intParam("book_id", 0);
            if (book(store, bookId) == null) return StandInServer.fail("商品不存在");
            if (collectOf(store, uid, bookId) != null) return StandInServer.fail("已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId("goods_collects", "id"));
            c.addProperty("user_id", uid);
            c.addProperty("goods_id", bookId);
            c.addProperty("add_time", now());
            store.list("goods_collects").add(c);
            return StandInServer.ok("收藏成功", null);
        });

        // MyCollectGoodsActivity: CollectGoodsListModel {data: {empty_img, pagecount, title, list}}, newest first
        s.route("api/shop/Shoplist/goods_collection_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> mine = store.filter("goods_collects", o -> uid.equals(t(o, "user_id")) && book(store, i(o, "goods_id", 0)) != null);
            mine.sort(Comparator.comparingLong(o -> -(long) i(o, "id", 0)));
            int page = req.intParam("page", 1);
            JsonArray list = new JsonArray();
            for (int k = (page - 1) * LIST_PAGE; k < Math.min(mine.size(), page * LIST_PAGE); k++) {
                JsonObject c = mine.get(k);
                JsonObject b = book(store, i(c, "goods_id", 0));
                JsonObject row = new JsonObject();
                row.addProperty("id", i(c, "id", 0));
                row.addProperty("book_id", i(b, "book_id", 0));
                row.addProperty("book_name", t(b, "book_name"));
                row.addProperty("image", t(b, "image"));
                row.addProperty("price", t(b, "shop_price"));
                row.addProperty("collect_count", store.filter("goods_collects", "goods_id", i(b, "book_id", 0)).size() + "人收藏");
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", "还没有收藏的商品");
            data.addProperty("empty_img", store.baseUrl + "images/shop-empty.png");
            data.addProperty("pagecount", pages(mine.size(), LIST_PAGE));
            data.add("list", list);
            return StandInServer.ok(data);
        });

        // MyCollectGoodsActivity "移除" and BookDetailsActivity: cancelCollect(token, "3,7") — book ids
        s.route("api/shop/Shoplist/goods_collection_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int n = 0;
            for (String id : req.param("book_id", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject c = collectOf(store, uid, Integer.parseInt(id.trim()));
                if (c != null) n += store.remove("goods_collects", "id", i(c, "id", 0));
            }
            return n > 0 ? StandInServer.ok("已取消收藏", null) : StandInServer.fail("未收藏该商品");
        });
    }

    private static JsonObject collectOf(Store store, String uid, int bookId) {
        for (JsonObject c : store.filter("goods_collects", "goods_id", bookId)) if (uid.equals(t(c, "user_id"))) return c;
        return null;
    }

    private static Object categories(Store store, int parent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.filter("shop_categories", "parent_id", parent)) {
            JsonObject v = new JsonObject();
            v.addProperty("id", i(c, "id", 0));
            v.addProperty("name", t(c, "name"));
            v.addProperty("img", t(c, "img"));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StandInServer.ok(data);
    }

    // ---- cart -----------------------------------------------------------------------------------------------

    private static List<JsonObject> cartOf(Store store, String uid) {
        return store.filter("shop_cart", o -> uid.equals(t(o, "user_id")));
    }

    private static JsonObject cartRow(Store store, String uid, int bookId) {
        for (JsonObject o : cartOf(store, uid)) if (i(o, "book_id", 0) == bookId) return o;
        return null;
    }

    /** The full-reduction activity of a goods, or null. */
    private static JsonObject activity(Store store, int bookId) {
        int a = i(shop(store, bookId), "activity_id", 0);
        return a == 0 ? null : store.find("shop_activities", "activity_id", a);
    }

    /**
     * The pick-N page's rule (PromoRoutes, "optional"): once the rows hold its "need" pieces of its goods put in the
     * cart as pick-N goods (is_optional), each of those costs "rate" of its price; the rate of those rows, else 1.
     */
    private static double pickRate(JsonObject optional, List<JsonObject> rows) {
        int n = 0;
        for (JsonObject x : rows) if (picked(optional, x)) n += i(x, "goods_number", 1);
        return n >= i(optional, "need", 3) ? d(optional, "rate") : 1;
    }

    static boolean picked(JsonObject optional, JsonObject row) {
        return i(row, "is_optional", 0) == 1 && optional.getAsJsonArray("book_ids").contains(row.get("book_id"));
    }

    /**
     * What the activities take off the given rows: the pick-N rate, then each full-reduction activity its reduction
     * once what is left of its goods (put in sums by activity) meets its threshold. Goods at a flash price take neither.
     */
    private static double reduction(Store store, List<JsonObject> all, boolean vip, Map<Integer, Double> sums) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all) if (PromoRoutes.flashSale(store, i(r, "book_id", 0)) == null) rows.add(r);
        double off = 0;
        JsonObject optional = store.obj("optional");
        double pickRate = pickRate(optional, rows);
        for (JsonObject r : rows) {
            double line = unitPrice(store, book(store, i(r, "book_id", 0)), vip) * i(r, "goods_number", 1);
            double rate = picked(optional, r) ? pickRate : 1;
            off += line * (1 - rate);
            JsonObject a = activity(store, i(r, "book_id", 0));
            if (a == null) continue;
            sums.merge(i(a, "activity_id", 0), line * rate, Double::sum);
        }
        for (Map.Entry<Integer, Double> e : sums.entrySet()) {
            JsonObject a = store.find("shop_activities", "activity_id", e.getKey());
            if (e.getValue() >= d(a, "threshold")) off += d(a, "minus");
        }
        return round(off);
    }

    private static JsonObject cartGoods(Store store, JsonObject row, boolean vip) {
        JsonObject b = book(store, i(row, "book_id", 0));
        JsonObject g = goods(store, b);
        g.addProperty("rec_id", i(row, "rec_id", 0));
        g.addProperty("goods_number", i(row, "goods_number", 1));
        g.addProperty("is_selected", i(row, "is_selected", 0));
        g.addProperty("shop_price", money(unitPrice(store, b, vip)));
        return g;
    }

    private static void registerCart(StandInServer s, Store store) {
        // ShopCartActivity: ShopGoodsModel. Goods of one full-reduction activity form a group (amount_cha_stage
        // says how far the selection is from the threshold); the others one entry each; sold-out or withdrawn
        // goods are listed apart (goodsfailure_list)
        s.route("api/order/shopping_cart_listv2", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            boolean vip = isVip(store, req);
            JsonArray entries = new JsonArray(), invalid = new JsonArray();
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            List<JsonObject> valid = new ArrayList<>(), selected = new ArrayList<>();
            for (JsonObject row : cartOf(store, uid)) {
                int bookId = i(row, "book_id", 0);
                if (!onSale(store, bookId)) {
                    if (book(store, bookId) != null) invalid.add(goods(store, book(store, bookId)));
                    continue;
                }
                valid.add(row);
                if (i(row, "is_selected", 0) == 1) selected.add(row);
                JsonObject a = activity(store, bookId);
                if (a == null) {
                    JsonObject e = new JsonObject();
                    e.addProperty("merchant_name", MERCHANT);
                    e.addProperty("suball_selected", i(row, "is_selected", 0));
                    JsonArray gl = new JsonArray();
                    gl.add(cartGoods(store, row, vip));
                    e.add("goods_list", gl);
                    entries.add(e);
                    continue;
                }
                JsonObject grp = groups.get(i(a, "activity_id", 0));
                if (grp == null) {
                    grp = new JsonObject();
                    grp.addProperty("activity_id", i(a, "activity_id", 0));
                    grp.addProperty("activity_type", 2);
                    grp.addProperty("activity_name", t(a, "name"));
                    grp.addProperty("activity_label_name", t(a, "label"));
                    grp.addProperty("activity_url", t(a, "url"));
                    grp.addProperty("suball_selected", 1);
                    grp.add("goods_list", new JsonArray());
                    groups.put(i(a, "activity_id", 0), grp);
                    entries.add(grp);
                }
                grp.getAsJsonArray("goods_list").add(cartGoods(store, row, vip));
                if (i(row, "is_selected", 0) != 1) grp.addProperty("suball_selected", 0);
            }
            Map<Integer, Double> sums = new LinkedHashMap<>();
            double off = reduction(store, selected, vip, sums);
            for (JsonObject grp : groups.values()) {
                JsonObject a = store.find("shop_activities", "activity_id", i(grp, "activity_id", 0));
                double lack = round(d(a, "threshold") - sums.getOrDefault(i(grp, "activity_id", 0), 0.0));
                grp.addProperty("amount_cha", lack > 0 ? lack : 0);
                grp.addProperty("amount_cha_stage", lack > 0
                        ? t(a, "name") + "，还差" + money(lack) + "元"
                        : "已满" + money(d(a, "threshold")) + "元，已减" + money(d(a, "minus")) + "元");
            }
            double sum = 0;
            for (JsonObject r : selected) sum += unitPrice(store, book(store, i(r, "book_id", 0)), vip) * i(r, "goods_number", 1);
            JsonObject data = new JsonObject();
            data.add("cart_goods_list", entries);
            data.add("goodsfailure_list", invalid);
            data.addProperty("goodsfailure_count", String.valueOf(invalid.size()));
            data.addProperty("goods_num", valid.size());
            data.addProperty("goods_selected", selected.size());
            data.addProperty("is_select_all", !valid.isEmpty() && selected.size() == valid.size() ? 1 : 0);
            data.addProperty("price_sum", round(sum - off));
            data.addProperty("discount", money(off));
            return StandInServer.ok(data);
        });

        // ShopMainFragment's badge: AddCartModel {data: pieces in the cart}
        s.route("api/order/shopping_cart_count", req -> {
            String uid = uid(store, req);
            int n = 0;
            if (uid != null) for (JsonObject r : cartOf(store, uid)) n += i(r, "goods_number", 1);
            Map<String, Object> m = StandInServer.ok(null);
            m.put("data", n);
            return m;
        });

        // BookDetailsActivity addCart(goods_id, goods_number, token, is_optional) → AddCartModel {data: count};
        // OrderDetailsActivity "buy again" againAddCart(token, order_id) → the order's goods go back in the cart
        s.route("api/order/shopping_cart", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            if (req.has("order_id")) {
                JsonObject o = order(store, uid, req.intParam("order_id", 0));
                if (o == null) return StandInServer.fail("订单不存在");
                int added = 0;
                for (JsonObject g : iter(o.getAsJsonArray("goods"))) {
                    if (i(g, "goods_type", 0) == 1 || !onSale(store, i(g, "goods_id", 0))) continue;
                    addToCart(store, uid, i(g, "goods_id", 0), i(g, "goods_number", 1), true);
                    added++;
                }
                return added > 0 ? StandInServer.ok("已加入购物车", null) : StandInServer.fail("商品已售罄或下架");
            }
            int bookId = req.intParam("goods_id", 0), n = req.intParam("goods_number", 1);
            JsonObject b = book(store, bookId);
            if (b == null || !onSale(store, bookId)) return StandInServer.fail("商品已售罄或下架");
            JsonObject row = cartRow(store, uid, bookId);
            if (n < 1 || (row == null ? 0 : i(row, "goods_number", 0)) + n > i(b, "book_number", 0)) return StandInServer.fail("库存不足");
            addToCart(store, uid, bookId, n, false);
            if (req.intParam("is_optional", 0) == 1) cartRow(store, uid, bookId).addProperty("is_optional", 1);
            int count = 0;
            for (JsonObject r : cartOf(store, uid)) count += i(r, "goods_number", 1);
            Map<String, Object> m = StandInServer.ok("加入购物车成功", null);
            m.put("data", count);
            return m;
        });

        // a tap on a row's circle: selectBook(token, goods_id) toggles that goods
        s.route("api/order/shopping_selected", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject row = cartRow(store, uid, req.intParam("goods_id", 0));
            if (row == null) return StandInServer.fail("购物车中没有该商品");
            if (!onSale(store, i(row, "book_id", 0))) return StandInServer.fail("商品已失效");
            row.addProperty("is_selected", i(row, "is_selected", 0) == 1 ? 0 : 1);
            return StandInServer.ok(null);
        });

        // "全选": all valid goods selected → none; else all
        s.route("api/order/shopping_selecteds", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> valid = store.filter("shop_cart", o -> uid.equals(t(o, "user_id")) && onSale(store, i(o, "book_id", 0)));
            boolean all = !valid.isEmpty();
            for (JsonObject r : valid) all &= i(r, "is_selected", 0) == 1;
            for (JsonObject r : valid) r.addProperty("is_selected", all ? 0 : 1);
            return StandInServer.ok(null);
        });

        // a group's circle: selectGroupBook(token, "5,8,12", is_select)
        s.route("api/order/shopping_selected_group", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int sel = req.intParam("is_select", 1) == 1 ? 1 : 0;
            for (String id : req.param("rec_ids", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject r = store.find("shop_cart", "rec_id", Integer.parseInt(id.trim()));
                if (r != null && uid.equals(t(r, "user_id")) && onSale(store, i(r, "book_id", 0))) r.addProperty("is_selected", sel);
            }
            return StandInServer.ok(null);
        });

        // the quantity stepper: changeNumBook(token, goods_id, goods_number)
        s.route("api/order/shopping_cart_edit", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject row = cartRow(store, uid, req.intParam("goods_id", 0));
            if (row == null) return StandInServer.fail("购物车中没有该商品");
            int n = req.intParam("goods_number", 0);
            if (n < 1) return StandInServer.fail("数量不能少于1件");
            if (n > i(book(store, i(row, "book_id", 0)), "book_number", 0)) return StandInServer.fail("库存不足");
            row.addProperty("goods_number", n);
            return StandInServer.ok(null);
        });

        // a row's swipe "删除": removeBook(token, goods_id)
        s.route("api/order/shopping_cart_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject row = cartRow(store, uid, req.intParam("goods_id", 0));
            if (row == null) return StandInServer.fail("购物车中没有该商品");
            store.remove("shop_cart", "rec_id", i(row, "rec_id", 0));
            return StandInServer.ok("删除成功", null);
        });

        // "管理" → "删除": removeBook(token), the selected goods
        s.route("api/order/shopping_cart_del_selected", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int n = 0;
            for (JsonObject r : cartOf(store, uid)) if (i(r, "is_selected", 0) == 1) n += store.remove("shop_cart", "rec_id", i(r, "rec_id", 0));
            return n > 0 ? StandInServer.ok("删除成功", null) : StandInServer.fail("请选择要删除的商品");
        });
    }

    private static void addToCart(Store store, String uid, int bookId, int n, boolean capAtStock) {
        JsonObject row = cartRow(store, uid, bookId);
        int stock = i(book(store, bookId), "book_number", 0);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("rec_id", store.nextId("shop_cart", "rec_id"));
            row.addProperty("user_id", uid);
            row.addProperty("book_id", bookId);
            row.addProperty("goods_number", 0);
            store.list("shop_cart").add(row);
        }
        int total = i(row, "goods_number", 0) + n;
        row.addProperty("goods_number", capAtStock ? Math.min(total, stock) : total);
        row.addProperty("is_selected", 1);
    }

    // ---- checkout ---------------------------------------------------------------------------------------------

    /** The address an order goes to: the one chosen at checkout (or given), else the default, else the first; or null. */
    private static JsonObject address(Store store, String uid, int given) {
        List<JsonObject> mine = store.filter("addresses", o -> uid.equals(t(o, "user_id")));
        int chosen = given > 0 ? given : i(store.obj("shop_checkout_address"), uid, 0);
        for (JsonObject a : mine) if (i(a, "address_id", 0) == chosen) return a;
        for (JsonObject a : mine) if (i(a, "is_default", 0) == 1) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static String region(Store store, JsonObject a, String k) {
        JsonObject r = store.find("regions", "region_id", i(a, k, 0));
        return r == null ? "" : t(r, "region_name");
    }

    /** AddressInfo as the checkout shows it (tel, region names). */
    private static JsonObject consignee(Store store, JsonObject a) {
        if (a == null) return null;
        JsonObject c = Store.copy(a);
        c.addProperty("tel", t(a, "phone"));
        c.addProperty("province_name", region(store, a, "province"));
        c.addProperty("city_name", region(store, a, "city"));
        c.addProperty("district_name", region(store, a, "district"));
        return c;
    }

    /** Red packets this user can use on an amount: usable (status 0), not expired, threshold met. */
    private static List<JsonObject> usableBonus(Store store, String uid, double amount) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<JsonObject> out = store.filter("coupons", c -> uid.equals(t(c, "user_id")) && i(c, "status", 0) == 0
                && t(c, "use_end_date").compareTo(today) >= 0 && t(c, "use_start_date").compareTo(today) <= 0
                && threshold(c) <= amount);
        out.sort(Comparator.comparingDouble(c -> -d(c, "type_money")));
        return out;
    }

    private static double threshold(JsonObject c) {
        String digits = t(c, "min_goods_amount").replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits);
    }

    /**
     * What an order would be: goods lines, totals and the red packet applied. bonusId 0 on the first request
     * means "the best one"; 0 later means none. Returns a fail answer (Map) when it can't be made.
     */
    private static Object quote(Store store, Request req, String uid, List<JsonObject> lines, int bonusId, boolean first) {
        if (lines.isEmpty()) return StandInServer.fail("请选择要结算的商品");
        boolean vip = isVip(store, req);
        double goods = 0, full = 0;
        JsonArray buying = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject b = book(store, i(l, "book_id", 0));
            if (b == null || !onSale(store, i(b, "book_id", 0))) return StandInServer.fail("商品已售罄或下架");
            if (i(l, "goods_number", 1) > i(b, "book_number", 0)) return StandInServer.fail("《" + t(b, "book_name") + "》库存不足");
            double unit = l.has("at_shop_price") ? d(b, "shop_price") : unitPrice(store, b, vip);
            goods += unit * i(l, "goods_number", 1);
            // against the shop price: the member discount (a flash price is none)
            full += (PromoRoutes.flashSale(store, i(b, "book_id", 0)) == null ? d(b, "shop_price") : unit) * i(l, "goods_number", 1);
            JsonObject g = new JsonObject();
            g.addProperty("goods_id", i(b, "book_id", 0));
            g.addProperty("book_id", i(b, "book_id", 0));
            g.addProperty("book_name", t(b, "book_name"));
            g.addProperty("image", t(b, "image"));
            g.addProperty("shop_price", money(unit));
            g.addProperty("goods_price", money(unit));
            g.addProperty("buy_number", i(l, "goods_number", 1));
            g.addProperty("goods_number", String.valueOf(i(l, "goods_number", 1)));
            g.addProperty("merchant_name", MERCHANT);
            buying.add(g);
        }
        goods = round(goods);
        double off = reduction(store, lines, vip, new LinkedHashMap<>());
        List<JsonObject> bonus = usableBonus(store, uid, goods - off);
        JsonObject picked = null;
        if (first && bonusId == 0 && !bonus.isEmpty()) picked = bonus.get(0);
        for (JsonObject c : bonus) if (i(c, "bonus_id", 0) == bonusId) picked = c;
        JsonArray bonusList = new JsonArray();
        for (JsonObject c : bonus) {
            JsonObject v = Store.copy(c);
            v.addProperty("is_selected", c == picked ? 1 : 0);
            v.addProperty("name", t(c, "type_name"));
            bonusList.add(v);
        }
        double bonusMoney = picked == null ? 0 : d(picked, "type_money");
        double shipping = goods - off >= d(store.obj("shop_home"), "free_shipping") ? 0 : d(store.obj("shop_home"), "shipping_fee");
        double pay = round(Math.max(0, goods - off - bonusMoney) + shipping);
        JsonObject q = new JsonObject();
        q.add("buying_goods", buying);
        q.add("bonus_list", bonusList);
        q.addProperty("bonus_id", picked == null ? 0 : i(picked, "bonus_id", 0));
        q.addProperty("bonus_money", bonusMoney);
        q.addProperty("selected_des", picked != null && picked == (bonus.isEmpty() ? null : bonus.get(0)) ? "已选最大优惠" : "");
        q.addProperty("goods_amount", goods);
        q.addProperty("discount", off);
        q.addProperty("prime_zhe_sheng", round(full - goods));
        q.addProperty("shipping", shipping);
        q.addProperty("pay_money", pay);
        JsonObject home = store.obj("shop_home");
        q.addProperty("is_get_gift", i(home, "blind_box", 0));
        q.addProperty("is_get_gift_check", 0);
        q.addProperty("is_get_gift_link", t(home, "blind_box_rule"));
        return q;
    }

    static List<JsonObject> selectedCart(Store store, String uid) {
        return store.filter("shop_cart", o -> uid.equals(t(o, "user_id")) && i(o, "is_selected", 0) == 1 && onSale(store, i(o, "book_id", 0)));
    }

    private static List<JsonObject> line(int bookId, int n) {
        JsonObject l = new JsonObject();
        l.addProperty("book_id", bookId);
        l.addProperty("goods_number", n);
        List<JsonObject> out = new ArrayList<>();
        out.add(l);
        return out;
    }

    /** The invite flow's goods: the books of this user's invitation list named by link, one each, at the shop price. */
    private static List<JsonObject> inviteLines(Store store, String uid, String link) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject inv = PromoRoutes.bookList(store, uid, link, false);
        if (inv != null) for (JsonElement id : inv.getAsJsonArray("book_ids")) out.addAll(line(id.getAsInt(), 1));
        for (JsonObject l : out) l.addProperty("at_shop_price", 1);
        return out;
    }

    /**
     * The invite flow's price, as the invite page shows it (PromoRoutes.inviteRate): the books at their shop price
     * times the rate (inviteLines), with no member or flash price, full reduction, red packet or shipping. Sets it in
     * the quote; answers it.
     */
    private static double invitePrice(JsonObject o, double rate) {
        double full = o.get("goods_amount").getAsDouble(), pay = round(full * rate);
        o.addProperty("shipping", 0);
        o.addProperty("discount", round(full - pay));
        o.addProperty("pay_money", pay);
        return pay;
    }

    private static void registerCheckout(StandInServer s, Store store) {
        // CheckOutActivity, cart flow: checkout(token, bonus_id, is_first_req) → CheckoutModel
        s.route("api/book/flow/checkout", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            Object q = quote(store, req, uid, selectedCart(store, uid), req.intParam("bonus_id", 0), req.intParam("is_first_req", 0) == 1);
            if (!(q instanceof JsonObject)) return q;
            JsonObject o = (JsonObject) q;
            JsonObject total = new JsonObject();
            total.addProperty("goods_price", o.get("goods_amount").getAsDouble());
            total.addProperty("goods_price2_formated", "¥" + money(o.get("goods_amount").getAsDouble()));
            total.addProperty("amount", o.get("pay_money").getAsDouble());
            total.addProperty("amount_formated", "¥" + money(o.get("pay_money").getAsDouble()));
            total.addProperty("discount", o.get("discount").getAsDouble());
            total.addProperty("bonus", o.get("bonus_money").getAsDouble());
            total.addProperty("prime_zhe_sheng", o.get("prime_zhe_sheng").getAsDouble());
            total.addProperty("shipping_fee", o.get("shipping").getAsDouble());
            total.addProperty("pavilion_discount", "");
            JsonObject data = new JsonObject();
            data.add("consignee", consignee(store, address(store, uid, 0)));
            data.add("total", total);
            data.add("buying_goods", o.get("buying_goods"));
            data.add("bonus_list", o.get("bonus_list"));
            data.addProperty("bonus_count", o.getAsJsonArray("bonus_list").size());
            data.addProperty("allow_use_bonus", 1);
            data.addProperty("selected_des", t(o, "selected_des"));
            data.addProperty("shipping_money", o.get("shipping").getAsDouble() > 0 ? "¥" + money(o.get("shipping").getAsDouble()) : "");
            data.add("is_get_gift", o.get("is_get_gift"));
            data.add("is_get_gift_check", o.get("is_get_gift_check"));
            data.add("is_get_gift_link", o.get("is_get_gift_link"));
            return StandInServer.ok(data);
        });

        // CheckOutActivity after the address screen: the cart flow's orders go to this address
        s.route("api/address/address/checkStatus", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int id = req.intParam("address_id", 0);
            JsonObject a = store.find("addresses", "address_id", id);
            if (a == null || !uid.equals(t(a, "user_id"))) return StandInServer.fail("收货地址不存在");
            store.obj("shop_checkout_address").addProperty(uid, id);
            return StandInServer.ok(null);
        });

        // CheckOutActivity, one goods ("buy now"): checkoutSingle(token, goods_id, goods_number, address_id,
        // bonus_id, newcomer_activity, act, is_first_req) → CheckoutSingleModel
        s.route("api/order/order_user_info", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int n = Math.max(1, req.intParam("goods_number", 1));
            return single(store, req, uid, line(req.intParam("goods_id", 0), n), req.intParam("address_id", 0),
                    req.intParam("bonus_id", 0), req.intParam("is_first_req", 0) == 1, req.param("act", ""), 1);
        });

        // CheckOut2Activity (invite): inviteCheckout(token, link, discount_rate, address_id), all in the query; the
        // rate is the invite page's rule, not the one the app sends
        s.route("api/Invitev2/order_info", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> lines = inviteLines(store, uid, req.param("link", ""));
            if (lines.isEmpty()) return StandInServer.fail("邀请已失效");
            return single(store, req, uid, lines, req.intParam("address_id", 0), 0, false, "invite",
                    PromoRoutes.inviteRate(store, req.param("link", ""), lines.size()));
        });

        // Orders. Cart flow: orderDown(token, pay_id, referers, bonus_id, is_get_gift_check)
        s.route("api/book/flow/done", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> lines = selectedCart(store, uid);
            Object made = place(store, req, uid, lines, address(store, uid, 0), req.intParam("bonus_id", 0), "", 1);
            if (made instanceof JsonObject) for (JsonObject l : lines) store.remove("shop_cart", "rec_id", i(l, "rec_id", 0));
            return answer(made);
        });

        // One goods: orderDown(token, pay_id, address_id, goods_id, goods_number, pay_type, referers,
        // newcomer_activity, bonus_id, act, is_get_gift_check)
        s.route("api/order/order_add", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject a = store.find("addresses", "address_id", req.intParam("address_id", 0));
            if (a == null || !uid.equals(t(a, "user_id"))) return StandInServer.fail("请填写收货地址");
            return answer(place(store, req, uid, line(req.intParam("goods_id", 0), Math.max(1, req.intParam("goods_number", 1))),
                    a, req.intParam("bonus_id", 0), req.param("act", ""), 1));
        });

        // Invite: inviteOrderDown(token, link, discount_rate, pay_type, address_id, referers), all in the query; the
        // rate is the invite page's rule, as above
        s.route("api/Invitev2/order_add", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject a = store.find("addresses", "address_id", req.intParam("address_id", 0));
            if (a == null || !uid.equals(t(a, "user_id"))) return StandInServer.fail("请填写收货地址");
            List<JsonObject> lines = inviteLines(store, uid, req.param("link", ""));
            if (lines.isEmpty()) return StandInServer.fail("邀请已失效");
            return answer(place(store, req, uid, lines, a, 0, "invite", PromoRoutes.inviteRate(store, req.param("link", ""), lines.size())));
        });
    }

    private static Object single(Store store, Request req, String uid, List<JsonObject> lines, int addressId, int bonusId,
                                 boolean first, String act, double rate) {
        Object q = quote(store, req, uid, lines, bonusId, first);
        if (!(q instanceof JsonObject)) return q;
        JsonObject o = (JsonObject) q;
        double pay = "invite".equals(act) ? invitePrice(o, rate) : o.get("pay_money").getAsDouble();
        JsonObject first0 = o.getAsJsonArray("buying_goods").get(0).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("merchant_name", MERCHANT);
        info.addProperty("book_name", t(first0, "book_name"));
        info.addProperty("image", t(first0, "image"));
        info.addProperty("shop_price", "¥" + t(first0, "shop_price"));
        info.addProperty("goods_number", t(first0, "goods_number"));
        JsonObject data = new JsonObject();
        data.add("consignee", consignee(store, address(store, uid, addressId)));
        data.addProperty("goods_amount", "¥" + money(o.get("goods_amount").getAsDouble()));
        data.addProperty("pay_money", "¥" + money(pay));
        data.addProperty("discount", round(o.get("discount").getAsDouble() + o.get("pay_money").getAsDouble() - pay));
        data.addProperty("prime_zhe_sheng", o.get("prime_zhe_sheng").getAsDouble());
        data.addProperty("pavilion_discount", "");
        data.addProperty("shipping_money", o.get("shipping").getAsDouble() > 0 ? "¥" + money(o.get("shipping").getAsDouble()) : "");
        data.addProperty("selected_des", t(o, "selected_des"));
        data.add("bonus_list", o.get("bonus_list"));
        data.add("goodsinfo", info);
        data.add("buying_goods", o.get("buying_goods"));
        data.add("is_get_gift", o.get("is_get_gift"));
        data.add("is_get_gift_check", o.get("is_get_gift_check"));
        data.add("is_get_gift_link", o.get("is_get_gift_link"));
        return StandInServer.ok(data);
    }

    /** Makes an unpaid order (stock held, red packet used); answers the order or a fail answer. */
    private static Object place(Store store, Request req, String uid, List<JsonObject> lines, JsonObject address, int bonusId,
                                String act, double rate) {
        if (address == null) return StandInServer.fail("请填写收货地址");
        Object q = quote(store, req, uid, lines, bonusId, false);
        if (!(q instanceof JsonObject)) return q;
        JsonObject o = (JsonObject) q;
        long t0 = now();
        int id = store.nextId("shop_orders", "order_id");
        JsonArray goods = new JsonArray();
        for (JsonObject g : iter(o.getAsJsonArray("buying_goods"))) {
            JsonObject line = new JsonObject();
            line.addProperty("back_id", id * 100 + goods.size() + 1);
            line.addProperty("goods_id", i(g, "goods_id", 0));
            line.addProperty("book_name", t(g, "book_name"));
            line.addProperty("image", t(g, "image"));
            line.addProperty("goods_price", t(g, "goods_price"));
            line.addProperty("goods_number", i(g, "buy_number", 1));
            line.addProperty("goods_type", 0);
            goods.add(line);
            JsonObject b = book(store, i(g, "goods_id", 0));
            b.addProperty("book_number", i(b, "book_number", 0) - i(g, "buy_number", 1));
        }
        if (req.intParam("is_get_gift_check", 0) == 1 && i(o, "is_get_gift", 0) == 1) {
            JsonObject gift = new JsonObject();
            gift.addProperty("back_id", id * 100 + goods.size() + 1);
            gift.addProperty("goods_id", 0);
            gift.addProperty("book_name", "盲盒赠品");
            gift.addProperty("image", store.baseUrl + "images/shop-gift.png");
            gift.addProperty("goods_price", "0.00");
            gift.addProperty("goods_number", 1);
            gift.addProperty("goods_type", 1);
            goods.add(gift);
        }
        double pay = "invite".equals(act) ? invitePrice(o, rate) : o.get("pay_money").getAsDouble();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format(Locale.US, "%06d", id));
        order.addProperty("user_id", uid);
        order.addProperty("status", UNPAID);
        order.addProperty("pay_id", req.intParam("pay_id", req.intParam("pay_type", 1)));
        order.addProperty("add_time", t0);
        order.addProperty("pay_end_time", t0 + PAY_SECONDS);
        order.add("goods", goods);
        order.addProperty("goods_amount", o.get("goods_amount").getAsDouble());
        order.addProperty("discount_money", o.get("bonus_money").getAsDouble());
        order.addProperty("discount_money_mj", round(o.get("discount").getAsDouble() + o.get("pay_money").getAsDouble() - pay));
        order.addProperty("shipping_money", o.get("shipping").getAsDouble());
        order.addProperty("pay_money", pay);
        order.addProperty("bonus_id", o.get("bonus_id").getAsInt());
        order.addProperty("address_id", i(address, "address_id", 0));
        order.add("consignee", consignee(store, address));
        order.addProperty("referers", req.param("referers", ""));
        store.list("shop_orders").add(order);
        JsonObject c = store.find("coupons", "bonus_id", o.get("bonus_id").getAsInt());
        if (c != null) c.addProperty("status", 1);
        return order;
    }

    private static Object answer(Object made) {
        if (!(made instanceof JsonObject)) return made;
        JsonObject order = (JsonObject) made;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", i(order, "order_id", 0));
        data.addProperty("order_sn", t(order, "order_sn"));
        data.addProperty("pay_money", order.get("pay_money").getAsDouble());
        data.addProperty("pay_money_formated", "¥" + money(order.get("pay_money").getAsDouble()));
        data.addProperty("add_time", order.get("add_time").getAsLong());
        data.addProperty("pay_status", "0");
        data.addProperty("shipping_status", "0");
        data.addProperty("pay_end_time", order.get("pay_end_time").getAsLong());
        data.addProperty("order_cancel_ts", String.valueOf(PAY_SECONDS));
        return StandInServer.ok("订单创建成功", data);
    }

    // ---- orders -----------------------------------------------------------------------------------------------

    /** The user's order (an unpaid one past its deadline is cancelled first, its stock and red packet given back). */
    static JsonObject order(Store store, String uid, int id) {
        JsonObject o = store.find("shop_orders", "order_id", id);
        if (o == null || !uid.equals(t(o, "user_id"))) return null;
        if (i(o, "status", 0) == UNPAID && now() > o.get("pay_end_time").getAsLong()) cancel(store, o);
        return o;
    }

    private static void cancel(Store store, JsonObject o) {
        o.addProperty("status", CANCELLED);
        for (JsonObject g : iter(o.getAsJsonArray("goods"))) {
            JsonObject b = book(store, i(g, "goods_id", 0));
            if (b != null && i(g, "goods_type", 0) != 1) b.addProperty("book_number", i(b, "book_number", 0) + i(g, "goods_number", 1));
        }
        JsonObject c = store.find("coupons", "bonus_id", i(o, "bonus_id", 0));
        if (c != null) c.addProperty("status", 0);
    }

    private static JsonArray buttons(JsonObject o) {
        JsonArray out = new JsonArray();
        switch (i(o, "status", 0)) {
            case UNPAID: button(out, 1, "取消订单"); button(out, 9, "立即支付"); break;
            case PAID: button(out, 5, "提醒发货"); break;
            case SHIPPED: button(out, 4, "查看物流"); button(out, 6, "确认收货"); break;
            case RECEIVED: button(out, 2, "删除订单"); button(out, 3, "再次购买"); button(out, 16, "去评价"); break;
            default: button(out, 2, "删除订单"); button(out, 3, "再次购买");
        }
        return out;
    }

    private static void button(JsonArray out, int tag, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("tag", tag);
        b.addProperty("text", text);
        out.add(b);
    }

    private static String statusDesc(JsonObject o) {
        switch (i(o, "status", 0)) {
            case UNPAID: return "请在倒计时结束前完成支付";
            case PAID: return "商家正在为您打包商品";
            case SHIPPED: return "包裹正在路上，请耐心等待";
            case RECEIVED: return "感谢您的购买，欢迎评价";
            default: return "订单已取消";
        }
    }

    /** The goods lines as SingleGoods; received/shipped goods carry the after-sale label (tag 10). */
    private static JsonArray singleGoods(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject g : iter(o.getAsJsonArray("goods"))) {
            JsonObject v = Store.copy(g);
            v.addProperty("book_id", i(g, "goods_id", 0));
            v.addProperty("goods_number", String.valueOf(i(g, "goods_number", 1)));
            v.addProperty("shop_price", t(g, "goods_price"));
            JsonArray bs = new JsonArray();
            int st = i(o, "status", 0);
            if ((st == SHIPPED || st == RECEIVED) && i(g, "goods_type", 0) != 1) button(bs, 10, "申请售后");
            v.add("button", bs);
            out.add(v);
        }
        return out;
    }

    private static void registerOrders(StandInServer s, Store store) {
        // OrderListFragment: getOrderList(token, status, page); status 0 all, 1 unpaid, 2 to ship, 3 shipped,
        // 4 to review (received), 5 reviewed
        s.route("api/order/order_list", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int status = req.intParam("status", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o0 : store.filter("shop_orders", o -> uid.equals(t(o, "user_id")))) {
                JsonObject o = order(store, uid, i(o0, "order_id", 0));
                int st = i(o, "status", 0);
                boolean in;
                switch (status) {
                    case 1: in = st == UNPAID; break;
                    case 2: in = st == PAID; break;
                    case 3: in = st == SHIPPED; break;
                    case 4: in = st == RECEIVED && i(o, "evaluated", 0) == 0; break;
                    case 5: in = st == RECEIVED && i(o, "evaluated", 0) == 1; break;
                    default: in = true;
                }
                if (in) mine.add(o);
            }
            mine.sort(Comparator.comparingLong(o -> -o.get("add_time").getAsLong()));
            int page = req.intParam("page", 1);
            JsonArray list = new JsonArray();
            for (int k = (page - 1) * LIST_PAGE; k < Math.min(mine.size(), page * LIST_PAGE); k++) {
                JsonObject o = mine.get(k);
                JsonObject v = new JsonObject();
                int pieces = 0;
                for (JsonObject g : iter(o.getAsJsonArray("goods"))) pieces += i(g, "goods_number", 1);
                v.addProperty("order_id", i(o, "order_id", 0));
                v.addProperty("order_sn", t(o, "order_sn"));
                v.addProperty("order_status", i(o, "status", 0));
                v.addProperty("status_desc", STATUS[i(o, "status", 0)]);
                v.addProperty("pay_status", i(o, "status", 0) == UNPAID || i(o, "status", 0) == CANCELLED ? "0" : "2");
                v.addProperty("shipping_status", i(o, "status", 0) >= SHIPPED && i(o, "status", 0) != CANCELLED ? "1" : "0");
                v.addProperty("merchant_name", MERCHANT);
                v.addProperty("pay_money", o.get("pay_money").getAsDouble());
                v.addProperty("actually_pay", "¥" + money(o.get("pay_money").getAsDouble()));
                v.addProperty("shipping_money", money(o.get("shipping_money").getAsDouble()));
                v.addProperty("goods_num", String.valueOf(pieces));
                v.addProperty("add_time", o.get("add_time").getAsLong());
                v.addProperty("timestamp_current", now());
                v.addProperty("timestamp_end", o.get("pay_end_time").getAsLong());
                v.addProperty("pay_end_time", o.get("pay_end_time").getAsLong());
                v.addProperty("order_cancel_ts", String.valueOf(Math.max(0, o.get("pay_end_time").getAsLong() - now())));
                v.add("goods_info", singleGoods(o));
                v.add("button", buttons(o));
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pagecount", pages(mine.size(), LIST_PAGE));
            data.addProperty("title", "暂无相关订单");
            data.addProperty("empty_img", store.baseUrl + "images/shop-empty.png");
            data.add("order_list", list);
            data.add("goods_list", new JsonArray());
            return StandInServer.ok(data);
        });

        // OrderDetailsActivity: OrderDetailsModel
        s.route("api/order/order_info", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            JsonObject c = o.getAsJsonObject("consignee");
            JsonObject data = new JsonObject();
            data.addProperty("status", STATUS[i(o, "status", 0)]);
            data.addProperty("status_desc", statusDesc(o));
            data.addProperty("timestamp_end", o.get("pay_end_time").getAsLong());
            data.addProperty("timestamp_current", now());
            data.addProperty("order_cancel_ts", String.valueOf(Math.max(0, o.get("pay_end_time").getAsLong() - now())));
            data.addProperty("goods_amount", money(o.get("goods_amount").getAsDouble()));
            data.addProperty("discount_money", o.get("discount_money").getAsDouble());
            data.addProperty("discount_money_mj", o.get("discount_money_mj").getAsDouble());
            data.addProperty("shipping_money", money(o.get("shipping_money").getAsDouble()));
            data.addProperty("pay_money", o.get("pay_money").getAsDouble());
            data.addProperty("consignee", t(c, "consignee"));
            data.addProperty("tel", t(c, "tel"));
            data.addProperty("province", t(c, "province_name"));
            data.addProperty("city", t(c, "city_name"));
            data.addProperty("district", t(c, "district_name"));
            data.addProperty("address", t(c, "address"));
            data.addProperty("address_id", i(o, "address_id", 0));
            data.add("goods_list", singleGoods(o));
            data.addProperty("pay_id", i(o, "pay_id", 1));
            data.addProperty("order_sn", t(o, "order_sn"));
            data.addProperty("add_time", date(o.get("add_time").getAsLong()));
            data.addProperty("confirm_time", o.has("shipping_time") ? date(o.get("shipping_time").getAsLong()) : "");
            data.addProperty("logistics_name", t(o, "logistics_name"));
            data.addProperty("express_code", t(o, "express_code"));
            data.addProperty("end_time", o.has("end_time") ? date(o.get("end_time").getAsLong()) : "");
            data.add("button", buttons(o));
            return StandInServer.ok(data);
        });

        // "修改地址" of an unpaid order: editOrderAddress(token, order_id, address_id)
        s.route("api/order/update_address", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (i(o, "status", 0) != UNPAID && i(o, "status", 0) != PAID) return StandInServer.fail("订单已发货，不能修改地址");
            JsonObject a = store.find("addresses", "address_id", req.intParam("address_id", 0));
            if (a == null || !uid.equals(t(a, "user_id"))) return StandInServer.fail("收货地址不存在");
            o.addProperty("address_id", i(a, "address_id", 0));
            o.add("consignee", consignee(store, a));
            return StandInServer.ok("地址修改成功", null);
        });

        // tag 1: cancelOrder(token, order_id), unpaid orders only
        s.route("api/order/order_cancel", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (i(o, "status", 0) != UNPAID) return StandInServer.fail("订单不能取消");
            cancel(store, o);
            return StandInServer.ok("订单已取消", null);
        });

        // tag 2: deleteOrder(token, order_id), finished or cancelled orders only
        s.route("api/order/order_del", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (i(o, "status", 0) != RECEIVED && i(o, "status", 0) != CANCELLED) return StandInServer.fail("订单不能删除");
            store.remove("shop_orders", "order_id", i(o, "order_id", 0));
            return StandInServer.ok("订单已删除", null);
        });

        // tag 6: confirmOrder(token, order_id in the query), shipped orders only
        s.route("api/order/order_confirm", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (i(o, "status", 0) != SHIPPED) return StandInServer.fail("订单还未发货");
            o.addProperty("status", RECEIVED);
            o.addProperty("end_time", now());
            return StandInServer.ok("确认收货成功", null);
        });

        // LogisticsPopup: logistics(token, order_id) → {data: {course_list: [{context, time}]}}, newest first
        s.route("api/order/kuaidi", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (!o.has("course_list")) return StandInServer.fail("暂无物流信息");
            JsonObject data = new JsonObject();
            data.add("course_list", o.get("course_list"));
            return StandInServer.ok(data);
        });

        // Paying: pay(token, order_id, pay_id) → VipOrderPayModel; hands out what the WeChat / Alipay SDK would
        // be given. Nothing here marks the order paid.
        s.route("api/book/flow/pay", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            if (i(o, "status", 0) != UNPAID) return StandInServer.fail(i(o, "status", 0) == CANCELLED ? "订单已取消" : "订单已支付");
            o.addProperty("pay_id", req.intParam("pay_id", 1));
            String sn = t(o, "order_sn"), amount = money(o.get("pay_money").getAsDouble());
            // These WeChat Pay fields are built locally: a fixed appid and partnerid, a prepayid
            // made from the order number, and a sign derived only from that prepayid and the
            // amount. WeChat Pay's real prepayid comes from its unified-order call, and its sign
            // covers the payment fields with the merchant key.
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("partnerid", "stand-in-partner");
            wx.addProperty("prepayid", "prepay-" + sn);
            wx.addProperty("noncestr", Integer.toHexString(sn.hashCode()));
            wx.addProperty("timestamp", String.valueOf(now()));
            wx.addProperty("sign", StartRoutes.sha1Hex(("prepay-" + sn + amount).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            JsonObject data = new JsonObject();
            data.add("payment_wx", wx);
            // The order string has a fixed sign value and only out_trade_no, total_amount and
            // subject in biz_content. Alipay's app-pay order string is signed over all its
            // parameters and also carries fields such as charset, sign_type, timestamp and
            // version.
            data.addProperty("payment_alipay", "app_id=stand-in&method=alipay.trade.app.pay&biz_content="
                    + "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"图书订单\"}&sign=stand-in");
            data.addProperty("success_title", "支付成功");
            data.addProperty("success_desc1", "订单金额 ¥" + amount);
            data.addProperty("success_desc2", "我们会尽快为您发货");
            data.addProperty("success_button", "查看订单");
            return StandInServer.ok(data);
        });

        // PayOkActivity: paySuccess(token, order_id) → {data: {pay_success_img, recommend_list}}
        s.route("api/book/flow/pay_success", req -> {
            String uid = uid(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonObject o = order(store, uid, req.intParam("order_id", 0));
            if (o == null) return StandInServer.fail("订单不存在");
            List<Integer> bought = new ArrayList<>();
            for (JsonObject g : iter(o.getAsJsonArray("goods"))) bought.add(i(g, "goods_id", 0));
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject b : onSaleBooks(store)) if (!bought.contains(i(b, "book_id", 0))) rest.add(b);
            JsonObject data = new JsonObject();
            data.addProperty("pay_success_img", store.baseUrl + "images/shop-pay-ok.png");
            data.add("recommend_list", page(store, rest, 1, HOME_PAGE));
            return StandInServer.ok(data);
        });
    }

    private static List<JsonObject> iter(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }
}
