// Stand-in for the app's API server: the endpoints of model/home and model/address (the home tab, search, free
// zone, charts, categories, shipping addresses and regions), from seed-home.json.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeRoutes {

    /** The address list allows this many addresses (MyShippingAddressActivity hides "add" at 5). */
    static final int MAX_ADDRESSES = 5;

    private HomeRoutes() {
    }

    static void register(StandInServer s, Store store) {
        registerAddress(s, store);
        registerSearch(s, store);
        registerHome(s, store);
        registerCategory(s, store);
        registerCollect(s, store);
    }

    // ---- collecting a book (CollectBookPresenter, used by the player, the mind map and the text guide) ------

    private static void registerCollect(StandInServer s, Store store) {
        // collectBook(token, book_id): CollectModel {data: how many have collected the book}; "book_collects"
        // rows as seed-me.json has them
        s.route("api/found/index/bookCollect", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int id = req.intParam("book_id", 0);
            JsonObject b = book(store, id);
            if (b == null) return StandInServer.fail("书籍不存在");
            if (collectOf(store, uid, id) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", uid);
                c.addProperty("book_id", id);
                for (String f : new String[]{"book_name", "book_title", "author", "image"}) c.addProperty(f, str(b, f));
                c.addProperty("collect_time", java.time.LocalDate.now().toString());
                store.list("book_collects").add(c);
            }
            return StandInServer.ok("收藏成功", store.filter("book_collects", "book_id", id).size());
        });

        // cancleCollectBook(token, book_id)
        s.route("api/found/index/bookCancleCollect", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int id = req.intParam("book_id", 0);
            JsonObject c = collectOf(store, uid, id);
            if (c == null) return StandInServer.fail("未收藏该书");
            store.list("book_collects").remove(c);
            return StandInServer.ok("取消收藏成功", store.filter("book_collects", "book_id", id).size());
        });
    }

    private static JsonObject collectOf(Store store, String uid, int bookId) {
        for (JsonObject c : store.filter("book_collects", "book_id", bookId)) {
            if (uid.equals(str(c, "user_id"))) return c;
        }
        return null;
    }

    // ---- books (the catalogue of seed-book.json; goods are shop_goods of seed-shop.json) ---------------

    static final int PAGE_SIZE = 10;

    private static boolean matches(JsonObject book, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return false;
        String k = keyword.trim();
        for (String f : new String[]{"book_name", "book_title", "author"}) {
            if (book.has(f) && !book.get(f).isJsonNull() && book.get(f).getAsString().contains(k)) return true;
        }
        if (book.has("keywords")) for (JsonElement w : book.getAsJsonArray("keywords")) if (w.getAsString().contains(k)) return true;
        return false;
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    /** A book as the lists show it (BookInfo / BookHomeBean / a search row). */
    static JsonObject bookRow(Store store, JsonObject b) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"book_id", "book_name", "book_title", "author", "image", "audio", "book_desc",
                "is_audio", "play_count"}) {
            if (b.has(f)) v.add(f, b.get(f));
        }
        v.addProperty("default_play", str(b, "play_count") + "人在听");
        v.addProperty("play_button", store.baseUrl + "images/home-play.png");
        v.addProperty("link", store.baseUrl + "api/book/book/audio?id=" + b.get("book_id").getAsInt());
        v.addProperty("tag", b.has("keywords") && b.getAsJsonArray("keywords").size() > 0
                ? b.getAsJsonArray("keywords").get(0).getAsString() : "");
        return v;
    }

    private static JsonObject book(Store store, int id) {
        return store.find("books", "book_id", id);
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < all.size() && i < Math.max(page, 1) * PAGE_SIZE; i++) out.add(all.get(i));
        return out;
    }

    private static int pageCount(int n) {
        return (n + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    // ---- search (SearchActivity, SearchResultActivity's two tabs, the free zone) ----------------------

    private static void registerSearch(StandInServer s, Store store) {
        // SearchActivity: HotSearchModel {data: {hot_key_words, recommend_words, key_words, search_free}}
        s.route("api/searchkeywords/index", req -> StandInServer.ok(store.obj("search_words")));

        // SearchActivity, on every text change: SearchHintModel {data: {keyword, Search_list}}: names of the
        // books and goods that match
        s.route("api/Search/search_index", req -> {
            String k = req.param("keyword", "");
            JsonArray names = new JsonArray();
            for (JsonObject b : store.filter("books", o -> matches(o, k))) {
                if (names.size() < 10) names.add(b.get("book_name").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("keyword", k);
            data.add("Search_list", names);
            return StandInServer.ok(data);
        });

        // SearchBookFragment (tab "听书"): BookSearchResultModel {data: {count, page_count, title, empty_img, book_list}}
        s.route("api/Search/search", req -> {
            String k = req.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : store.filter("books", o -> matches(o, k) && str(o, "is_audio").equals("1"))) rows.add(bookRow(store, b));
            return StandInServer.ok(searchData(store, rows, req.intParam("page", 1), "没有找到相关的听书内容"));
        });

        // PaperBookFragment (tab "纸质书"): GoodsSearchResultModel; sort 1 popularity, 2 newest, 3 sales,
        // 4 price up, 5 price down
        s.route("api/Search/search_goods", req -> {
            String k = req.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : store.filter("shop_goods", o -> !str(o, "is_on_sale").equals("0"))) {
                JsonObject b = book(store, g.get("book_id").getAsInt());
                if (b == null || !matches(b, k)) continue;
                JsonObject v = bookRow(store, b);
                v.addProperty("shop_price", str(b, "shop_price"));
                v.addProperty("market_price", str(g, "market_price"));
                v.addProperty("newcomer_activity", g.has("newcomer_activity") ? g.get("newcomer_activity").getAsInt() : 0);
                v.addProperty("popularity", g.has("popularity") ? g.get("popularity").getAsInt() : 0);
                v.addProperty("sales", g.has("sales") ? g.get("sales").getAsInt() : 0);
                v.addProperty("add_time", g.has("add_time") ? g.get("add_time").getAsLong() : 0);
                rows.add(v);
            }
            int sort = req.intParam("sort", 1);
            java.util.Comparator<JsonObject> c;
            switch (sort) {
                case 2: c = java.util.Comparator.comparingLong(o -> -o.get("add_time").getAsLong()); break;
                case 3: c = java.util.Comparator.comparingInt(o -> -o.get("sales").getAsInt()); break;
                case 4: c = java.util.Comparator.comparingDouble(o -> price(o)); break;
                case 5: c = java.util.Comparator.comparingDouble(o -> -price(o)); break;
                default: c = java.util.Comparator.comparingInt(o -> -o.get("popularity").getAsInt());
            }
            rows.sort(c);
            return StandInServer.ok(searchData(store, rows, req.intParam("page", 1), "没有找到相关的图书"));
        });

        // SearchFreeActivity: FreeBookListModel {data: {title, des, bg_img, book_list}}
        s.route("api/found/Booklist/free_bookslist", req -> {
            JsonObject free = store.obj("free_zone");
            JsonObject data = new JsonObject();
            data.addProperty("title", str(free, "title"));
            data.addProperty("des", str(free, "des"));
            data.addProperty("bg_img", str(free, "bg_img"));
            JsonArray list = new JsonArray();
            for (JsonElement id : free.getAsJsonArray("book_ids")) {
                JsonObject b = book(store, id.getAsInt());
                if (b != null) list.add(bookRow(store, b));
            }
            data.add("book_list", list);
            return StandInServer.ok(data);
        });
    }

    private static double price(JsonObject o) {
        try {
            return Double.parseDouble(str(o, "shop_price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject searchData(Store store, List<JsonObject> rows, int page, String emptyTitle) {
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.addProperty("page_count", pageCount(rows.size()));
        data.addProperty("title", rows.isEmpty() ? emptyTitle : "");
        data.addProperty("empty_img", store.baseUrl + "images/search-empty.png");
        data.add("book_list", page(rows, page));
        return data;
    }

    // ---- shipping addresses (model/address) -------------------------------------------------------------

    /** The caller's user id, or null when the token names nobody. */
    static String userId(Store store, Request req) {
        JsonObject u = store.user(req.token());
        if (u == null) return null;
        JsonElement id = u.has("user_id") ? u.get("user_id") : u.get("id");
        return id == null ? null : id.getAsString();
    }

    private static List<JsonObject> addressesOf(Store store, String uid) {
        return store.filter("addresses", "user_id", uid);
    }

    private static String regionName(Store store, int id) {
        JsonObject r = store.find("regions", "region_id", id);
        return r == null ? "" : r.get("region_name").getAsString();
    }

    /** The row as the list shows it: the region names filled in, the phone under both names the app reads. */
    static JsonObject addressView(Store store, JsonObject a) {
        JsonObject v = Store.copy(a);
        v.addProperty("country_name", regionName(store, a.get("country").getAsInt()));
        v.addProperty("province_name", regionName(store, a.get("province").getAsInt()));
        v.addProperty("city_name", regionName(store, a.get("city").getAsInt()));
        v.addProperty("district_name", regionName(store, a.get("district").getAsInt()));
        v.addProperty("tel", a.get("phone").getAsString());
        v.addProperty("default_id", a.get("is_default").getAsInt());
        return v;
    }

    /** What is wrong with the fields of an address to save, or null. */
    private static String invalid(Store store, Request req) {
        if (req.param("consignee", "").trim().isEmpty()) return "请填写收货人";
        if (!req.param("phone", "").trim().matches("1\\d{10}")) return "手机号码格式不正确";
        if (req.param("address", "").trim().isEmpty()) return "请填写详细地址";
        int province = req.intParam("province", 0), city = req.intParam("city", 0), district = req.intParam("district", 0);
        JsonObject c = store.find("regions", "region_id", city);
        if (store.find("regions", "region_id", province) == null || c == null || c.get("parent_id").getAsInt() != province) {
            return "请选择所在地区";
        }
        JsonObject d = district == 0 ? null : store.find("regions", "region_id", district);
        boolean cityHasDistricts = !store.filter("regions", "parent_id", city).isEmpty();
        if (cityHasDistricts && (d == null || d.get("parent_id").getAsInt() != city)) return "请选择所在地区";
        return null;
    }

    private static void fill(JsonObject a, Request req) {
        a.addProperty("country", req.intParam("country", 1));
        a.addProperty("province", req.intParam("province", 0));
        a.addProperty("city", req.intParam("city", 0));
        a.addProperty("district", req.intParam("district", 0));
        a.addProperty("address", req.param("address").trim());
        a.addProperty("consignee", req.param("consignee").trim());
        a.addProperty("phone", req.param("phone").trim());
    }

    /** Makes one address the default: the others of the user lose the mark. */
    private static void makeDefault(List<JsonObject> mine, JsonObject a) {
        for (JsonObject o : mine) o.addProperty("is_default", o == a ? 1 : 0);
    }

    private static void registerAddress(StandInServer s, Store store) {
        // MyShippingAddressActivity, AddAddressActivity (check_out): AddressModel {data: {title, empty_img, list}}
        s.route("api/address/address/addressList", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            JsonArray list = new JsonArray();
            List<JsonObject> mine = addressesOf(store, uid);
            mine.sort((x, y) -> y.get("is_default").getAsInt() - x.get("is_default").getAsInt());
            for (JsonObject a : mine) list.add(addressView(store, a));
            JsonObject data = new JsonObject();
            data.addProperty("title", "收货地址");
            data.addProperty("empty_img", store.baseUrl + "images/address-empty.png");
            data.add("list", list);
            return StandInServer.ok(data);
        });

        // AddAddressActivity: newAddAddress(token, country, province, city, district, address, consignee, phone, is_default)
        s.route("api/address/address/addAddress", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> mine = addressesOf(store, uid);
            if (mine.size() >= MAX_ADDRESSES) return StandInServer.fail("最多只能添加" + MAX_ADDRESSES + "个收货地址");
            String bad = invalid(store, req);
            if (bad != null) return StandInServer.fail(bad);
            JsonObject a = new JsonObject();
            a.addProperty("address_id", store.nextId("addresses", "address_id"));
            a.addProperty("user_id", uid);
            fill(a, req);
            a.addProperty("is_default", 0);
            store.list("addresses").add(a);
            mine.add(a);
            if (req.intParam("is_default", 0) == 1 || mine.size() == 1) makeDefault(mine, a);
            return StandInServer.ok("添加成功", null);
        });

        // AddAddressActivity (edit) and the list's "设为默认": the same fields plus address_id
        s.route("api/address/address/editAddress", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            List<JsonObject> mine = addressesOf(store, uid);
            JsonObject a = null;
            for (JsonObject o : mine) if (o.get("address_id").getAsInt() == req.intParam("address_id", -1)) a = o;
            if (a == null) return StandInServer.fail("地址不存在");
            String bad = invalid(store, req);
            if (bad != null) return StandInServer.fail(bad);
            fill(a, req);
            if (req.intParam("is_default", 0) == 1) {
                makeDefault(mine, a);
            } else if (a.get("is_default").getAsInt() == 1 && mine.size() > 1) {
                // the default can't simply be dropped: the next address takes it
                makeDefault(mine, mine.get(mine.get(0) == a ? 1 : 0));
            }
            return StandInServer.ok("修改成功", null);
        });

        // The list's "删除": delAddress(token, address_id, is_default); a deleted default passes the mark on
        s.route("api/address/address/deleteAddress", req -> {
            String uid = userId(store, req);
            if (uid == null) return StandInServer.fail("请先登录");
            int id = req.intParam("address_id", -1);
            List<JsonObject> mine = addressesOf(store, uid);
            JsonObject a = null;
            for (JsonObject o : mine) if (o.get("address_id").getAsInt() == id) a = o;
            if (a == null) return StandInServer.fail("地址不存在");
            store.remove("addresses", "address_id", id);
            mine.remove(a);
            if (a.get("is_default").getAsInt() == 1 && !mine.isEmpty()) makeDefault(mine, mine.get(0));
            return StandInServer.ok("删除成功", null);
        });

        // AddAddressActivity's region sheet: getRegion(region_type, parent_id) → NewAddressModel {data: [RegionInfo]}
        s.route("api/address/address/region", req -> {
            int type = req.intParam("region_type", 1), parent = req.intParam("parent_id", 1);
            JsonArray data = new JsonArray();
            for (JsonObject r : store.filter("regions", o -> o.get("region_type").getAsInt() == type
                    && o.get("parent_id").getAsInt() == parent)) {
                JsonObject v = new JsonObject();
                v.addProperty("region_id", r.get("region_id").getAsInt());
                v.addProperty("region_name", r.get("region_name").getAsString());
                data.add(v);
            }
            return StandInServer.ok(data);
        });
    }

    // ---- the home tab (HomeFragment), charts (BookListActivity), categories (BooksCatActivity) ---------

    private static List<JsonObject> books(Store store) {
        return store.filter("books", o -> true);
    }

    private static void registerHome(StandInServer s, Store store) {
        // HomeFragment: HomeModel; the page's feed is random_recommended_list, random_recommended_count pages
        s.route("api/found/indexv2/list", req -> {
            JsonObject home = store.obj("home");
            JsonObject user = store.user(req.token());
            int page = req.intParam("page", 1);
            List<JsonObject> all = books(store);
            JsonObject data = new JsonObject();
            data.addProperty("is_login", user == null ? 0 : 1);
            data.addProperty("is_vip", user == null || !user.has("is_vip") ? 0 : user.get("is_vip").getAsInt());
            for (String f : new String[]{"sign_img", "new_background_img", "recommend_background_img", "top_img",
                    "activity_img", "book_type"}) {
                if (home.has(f)) data.add(f, home.get(f));
            }
            JsonArray topList = new JsonArray();
            for (JsonObject c : store.filter("charts", o -> true)) {
                JsonObject v = new JsonObject();
                v.addProperty("list_id", c.get("list_id").getAsInt());
                v.addProperty("cover", str(c, "cover"));
                v.addProperty("cover_size", "690*240");
                v.addProperty("link", store.baseUrl + "found/Toplist/index?list_id=" + c.get("list_id").getAsInt());
                topList.add(v);
            }
            data.add("top_list", topList);
            JsonObject newBooks = new JsonObject();
            JsonArray remaining = new JsonArray();
            for (int i = 0; i < all.size() && i < 4; i++) {
                if (i == 0) newBooks.add("first_book", bookRow(store, all.get(all.size() - 1)));
                else remaining.add(bookRow(store, all.get(all.size() - 1 - i)));
            }
            newBooks.add("remaining_book", remaining);
            data.add("new_book_list", newBooks);
            data.add("recommend_book_list", editorPicks(store, 0));
            JsonArray history = new JsonArray();
            for (int i = 0; i < all.size() && i < 3; i++) history.add(bookRow(store, all.get(i)));
            data.add("history_recommend", history);
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject b : all) {
                JsonObject v = bookRow(store, b);
                v.addProperty("name", str(b, "book_name"));
                v.addProperty("title", str(b, "book_name"));
                feed.add(v);
            }
            for (JsonObject p : store.filter("posts", o -> !str(o, "status").equals("0"))) feed.add(postRow(store, p));
            data.addProperty("random_recommended_count", Math.max(1, pageCount(feed.size())));
            data.add("random_recommended_list", page(feed, page));
            return StandInServer.ok(data);
        });

        // HomeFragment's "换一换": the next three editor's picks
        s.route("api/found/index/editorRecommend", req -> {
            JsonObject home = store.obj("home");
            int offset = home.has("editor_offset") ? home.get("editor_offset").getAsInt() + 3 : 3;
            home.addProperty("editor_offset", offset);
            JsonObject data = new JsonObject();
            data.add("recommend_book_list", editorPicks(store, offset));
            return StandInServer.ok(data);
        });

        // BookListActivity: ChartsIndexModel {data: {bg_img, title_img, top_list: [{list_id, title}]}}
        s.route("api/found/toplist/list", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("bg_img", str(store.obj("home"), "charts_bg_img"));
            data.addProperty("title_img", str(store.obj("home"), "charts_title_img"));
            JsonArray list = new JsonArray();
            for (JsonObject c : store.filter("charts", o -> true)) {
                JsonObject v = new JsonObject();
                v.addProperty("list_id", c.get("list_id").getAsInt());
                v.addProperty("title", str(c, "title"));
                v.addProperty("cover", str(c, "cover"));
                list.add(v);
            }
            data.add("top_list", list);
            return StandInServer.ok(data);
        });

        // BookListFragment: ChartsDetailsModel {data: {list_id, title, tip, book_list}}
        s.route("api/found/toplist/listDetail", req -> {
            JsonObject c = store.find("charts", "list_id", req.intParam("list_id", -1));
            if (c == null) return StandInServer.fail("榜单不存在");
            JsonObject data = new JsonObject();
            data.addProperty("list_id", c.get("list_id").getAsInt());
            data.addProperty("title", str(c, "title"));
            data.addProperty("tip", str(c, "tip"));
            data.addProperty("cover", str(c, "cover"));
            JsonArray list = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("book_ids")) {
                JsonObject b = book(store, id.getAsInt());
                if (b != null) list.add(bookRow(store, b));
            }
            data.add("book_list", list);
            return StandInServer.ok(data);
        });

        // BooksCatActivity: AllTypeModel {data: [{type_id, typename}]}
        s.route("api/found/index/allType", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement t : store.obj("home").getAsJsonArray("book_type")) {
                JsonObject v = new JsonObject();
                v.add("type_id", t.getAsJsonObject().get("type_id"));
                v.add("typename", t.getAsJsonObject().get("typename"));
                data.add(v);
            }
            return StandInServer.ok(data);
        });
    }

    /** The category pages of BooksCatActivity (AllTypeItemFragment): AllTypeItemModel {data: {list, page_count}}. */
    private static void registerCategory(StandInServer s, Store store) {
        s.route("api/found/index/typeDate", req -> {
            int type = req.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement t : store.obj("home").getAsJsonArray("book_type")) {
                if (t.getAsJsonObject().get("type_id").getAsInt() != type) continue;
                for (JsonElement id : t.getAsJsonObject().getAsJsonArray("book_ids")) {
                    JsonObject b = book(store, id.getAsInt());
                    if (b != null) rows.add(bookRow(store, b));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(rows, req.intParam("page", 1)));
            data.addProperty("page_count", pageCount(rows.size()));
            return StandInServer.ok(data);
        });
    }

    /** Three books from offset on, round the catalogue. */
    private static JsonArray editorPicks(Store store, int offset) {
        List<JsonObject> all = books(store);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 3 && !all.isEmpty(); i++) out.add(bookRow(store, all.get((offset + i) % all.size())));
        return out;
    }

    /** A community post as a feed row (HomeRecommendBean): no audio, its images as urls, its author. */
    private static JsonObject postRow(Store store, JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("condition_id", p.get("condition_id").getAsInt());
        v.addProperty("user_id", p.get("user_id").getAsInt());
        v.addProperty("name", str(p, "title"));
        v.addProperty("title", str(p, "content"));
        v.addProperty("createtime", str(p, "createtime"));
        JsonArray images = new JsonArray();
        if (p.has("images")) {
            for (JsonElement e : p.getAsJsonArray("images")) {
                images.add(e.isJsonObject() ? e.getAsJsonObject().get("image_url").getAsString() : e.getAsString());
            }
        }
        v.add("images", images);
        JsonObject u = store.find("users", "id", p.get("user_id").getAsString());
        v.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        v.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        return v;
    }
}
