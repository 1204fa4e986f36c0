// Stand-in for the app's API server: the endpoints of books, the player, AI chat (its stream: Reply.stream) and activities (model/book, model/ai, model/activity).
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Books ("books"), their comments ("book_comments"), play-time reports ("play_times"), the AI chat
 * ("ai_welcome" plus answers made from the books that match the question), the reading plan
 * ("read_activity", "reading_plan", "reading_joins") and the comment input's image emoji ("gmoji"), from
 * data/seed-book.json; and putting books into the user's book lists ("user_booklists", seed-me.json). The
 * books' audio and video urls on this server are served as short generated WAV files.
 */
final class BookAiRoutes {

    private static final int COMMENT_PAGE = 20;

    private BookAiRoutes() {
    }

    static void register(StandInServer s, Store store) {
        // ---- the player page (BookPlayPresenter.getBookData, MindMapActivity, TextGuideActivity) ----------
        // BookPlayModel {data: {is_vip, info: BookInfo, more: [BookMore]}}
        s.route("api/book/book/audio", req -> {
            JsonObject book = store.find("books", "book_id", req.intParam("id", 0));
            if (book == null) return StandInServer.fail("书籍不存在");
            JsonObject user = store.user(req.token());
            JsonObject data = new JsonObject();
            data.addProperty("is_vip", isVip(user) ? 1 : 0);
            data.add("info", bookInfo(store, book, user));
            JsonArray more = new JsonArray();
            for (JsonObject b : store.filter("books", o -> !same(o, book))) {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"book_id", "book_title", "image", "book_name", "play_author", "play_count", "audio"}) {
                    if (b.has(k)) m.add(k, b.get(k));
                }
                m.addProperty("ratio", "100%");
                more.add(m);
            }
            data.add("more", more);
            return StandInServer.ok(data);
        });

        // TextGuideModel {data: {guide_text, guide_text_time, guide_tip}}: members read it all, others the
        // first line with the tip
        s.route("api/book/Book/guideText", req -> {
            JsonObject book = store.find("books", "book_id", req.intParam("book_id", 0));
            if (book == null) return StandInServer.fail("书籍不存在");
            boolean vip = isVip(store.user(req.token()));
            JsonArray text = arr(book, "guide_text"), times = arr(book, "guide_text_time");
            JsonObject data = new JsonObject();
            data.add("guide_text", vip ? text : head(text, 1));
            data.add("guide_text_time", vip ? times : head(times, 1));
            data.addProperty("guide_tip", vip ? "" : str(book, "guide_tip"));
            return StandInServer.ok(data);
        });

        // the listening time, reported once a minute while a book plays (PlayTimePresenter.postPlayTime)
        s.route("api/book/Book/history_readtime", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            int bookId = req.intParam("id", 0);
            if (store.find("books", "book_id", bookId) == null) return StandInServer.fail("书籍不存在");
            JsonObject rec = null;
            for (JsonObject o : store.filter("play_times", "book_id", bookId)) {
                if (same(o.get("user_id"), uid(user))) rec = o;
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("user_id", uid(user));
                rec.addProperty("book_id", bookId);
                rec.addProperty("seconds", 0);
                store.list("play_times").add(rec);
            }
            rec.addProperty("seconds", rec.get("seconds").getAsInt() + 60);
            return StandInServer.ok("记录成功", null);
        });

        // ---- comments ------------------------------------------------------------------------------------
        // BookCommentModel {data: {pagecount, comment_count ("评论（n条）"), comment_list: [CommentBean + reply_list]}}
        s.route("api/book/Book/commentList", req -> {
            int bookId = req.intParam("book_id", 0);
            JsonObject user = store.user(req.token());
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : store.filter("book_comments", "book_id", bookId)) {
                if (c.get("comment_id").getAsInt() == 0) top.add(0, c); // newest first
            }
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(top.size(), page * COMMENT_PAGE); i++) {
                JsonObject c = comment(top.get(i), user);
                JsonArray replies = new JsonArray();
                for (JsonObject r : store.filter("book_comments", "comment_id", top.get(i).get("id").getAsInt())) {
                    replies.add(comment(r, user));
                }
                c.add("reply_list", replies);
                c.addProperty("reply_num", replies.size());
                list.add(c);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pagecount", Math.max(1, (top.size() + COMMENT_PAGE - 1) / COMMENT_PAGE));
            data.addProperty("comment_count", "评论（" + store.filter("book_comments", "book_id", bookId).size() + "条）");
            data.add("comment_list", list);
            return StandInServer.ok(data);
        });

        // a comment (comment_id 0) or a reply under comment comment_id to user buser_id; commentBooks sends "content"
        s.route("api/book/Book/addComment", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            int bookId = req.intParam("book_id", 0);
            if (store.find("books", "book_id", bookId) == null) return StandInServer.fail("书籍不存在");
            String text = req.param("comment_area", req.param("content", "")).trim();
            if (text.isEmpty()) return StandInServer.fail("评论内容不能为空");
            int parent = req.intParam("comment_id", 0);
            if (parent != 0 && store.find("book_comments", "id", parent) == null) return StandInServer.fail("评论不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId("book_comments", "id"));
            c.addProperty("book_id", bookId);
            c.addProperty("user_id", uid(user));
            c.addProperty("nickname", str(user, "nickname"));
            c.addProperty("avatar", str(user, "avatar"));
            c.addProperty("comment_area", text);
            c.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            c.addProperty("comment_id", parent);
            c.addProperty("buser_id", req.intParam("buser_id", 0));
            c.addProperty("like_count", 0);
            store.list("book_comments").add(c);
            return StandInServer.ok("评论成功", null);
        });

        // only one's own comment goes, with the replies under it
        s.route("api/book/Book/delMyComment", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject c = store.find("book_comments", "id", req.intParam("id", 0));
            if (c == null) return StandInServer.fail("评论不存在");
            if (!same(c.get("user_id"), uid(user))) return StandInServer.fail("只能删除自己的评论");
            store.remove("book_comments", "comment_id", c.get("id").getAsInt());
            store.remove("book_comments", "id", c.get("id").getAsInt());
            return StandInServer.ok("删除成功", null);
        });

        // like / unlike a comment
        s.route("api/book/Book/addSupport", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject c = store.find("book_comments", "id", req.intParam("comment_id", 0));
            if (c == null) return StandInServer.fail("评论不存在");
            JsonArray likers = arr(c, "likers");
            c.add("likers", likers);
            JsonPrimitive me = new JsonPrimitive(uid(user));
            boolean liked = likers.remove(me);
            if (!liked) likers.add(me);
            c.addProperty("like_count", likers.size());
            return StandInServer.ok(liked ? "已取消" : "点赞成功", null);
        });

        // ---- my book lists ("user_booklists": {id, user_id, title, description, book_ids, create_time}):
        // BooksListPopup puts the book into one, AddBooksPopup creates one first, and moves books between them
        s.route("api/center/Center/booklist_add", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            String title = req.param("title", "").trim();
            if (title.isEmpty()) return StandInServer.fail("请输入书单名称");
            JsonObject l = new JsonObject();
            l.addProperty("id", store.nextId("user_booklists", "id"));
            l.addProperty("user_id", String.valueOf(uid(user)));
            l.addProperty("title", title);
            l.addProperty("description", req.param("description", ""));
            l.add("book_ids", new JsonArray());
            l.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            store.list("user_booklists").add(l);
            JsonObject data = new JsonObject();
            data.add("id", l.get("id"));
            return StandInServer.ok("创建成功", data);
        });

        // book_id: "id,id,..." into list list_id
        s.route("api/center/Center/user_book_add", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject l = myList(store, user, req.intParam("list_id", 0));
            if (l == null) return StandInServer.fail("书单不存在");
            List<Integer> ids = bookIds(store, req.param("book_id", ""));
            if (ids.isEmpty()) return StandInServer.fail("书籍不存在");
            return addTo(l, ids) == 0 ? StandInServer.fail("书单中已有这本书") : StandInServer.ok("添加成功", null);
        });

        // book_id: "id,id,..." out of list list_id into list newlist_id
        s.route("api/center/Center/user_book_move", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject from = myList(store, user, req.intParam("list_id", 0));
            JsonObject to = myList(store, user, req.intParam("newlist_id", 0));
            if (from == null || to == null) return StandInServer.fail("书单不存在");
            if (from == to) return StandInServer.fail("当前书单不能移动");
            List<Integer> ids = bookIds(store, req.param("book_id", ""));
            JsonArray books = from.getAsJsonArray("book_ids");
            List<Integer> moved = new ArrayList<>();
            for (int k = books.size() - 1; k >= 0; k--) {
                if (ids.contains(books.get(k).getAsInt())) moved.add(0, books.remove(k).getAsInt());
            }
            if (moved.isEmpty()) return StandInServer.fail("书单中没有这些书");
            addTo(to, moved);
            return StandInServer.ok("移动成功", null);
        });

        // ---- the book's goods page (BookGoodsPresenter.getBookData) ------------------------------------------
        // GoodsModel {data: {book_info: GoodsInfo, more: [BookGoods], bonus_list, evaluatio, user_address}}
        s.route("api/shop/Shoplist/goods_info", req -> {
            JsonObject book = store.find("books", "book_id", req.intParam("book_id", 0));
            if (book == null) return StandInServer.fail("商品不存在");
            JsonObject user = store.user(req.token());
            JsonObject info = Store.copy(book);
            info.addProperty("is_collect", goodsCollected(store, user, book) ? 1 : 0);
            info.addProperty("is_sold", info.get("book_number").getAsInt() > 0 ? 1 : 0);
            info.addProperty("is_optional", 1);
            info.addProperty("book_link_des", "在线听书");
            info.addProperty("ftype_link", store.baseUrl + "pages/freight.html");
            info.addProperty("vip_des", "会员价");
            info.addProperty("vip_price_des", "会员专享 ¥" + str(book, "vip_price"));
            info.addProperty("vip_button", "开通会员");
            info.addProperty("vip_link", store.baseUrl + "pages/vip.html");
            info.addProperty("buy_des", "");
            JsonObject flash = PromoRoutes.flashSale(store, book.get("book_id").getAsInt());
            if (flash != null) {
                info.addProperty("seckill_name", "限时秒杀");
                info.addProperty("seckill_price", str(flash, "seckill_price"));
                info.addProperty("seckill_endtime", String.valueOf(flash.get("end").getAsLong() - System.currentTimeMillis() / 1000));
            }
            JsonArray more = new JsonArray();
            for (JsonObject b : store.filter("books", o -> !same(o, book))) {
                JsonObject g = new JsonObject();
                g.add("book_id", b.get("book_id"));
                g.add("goods_id", b.get("book_id"));
                g.add("book_name", b.get("book_name"));
                g.add("image", b.get("image"));
                g.add("shop_price", b.get("shop_price"));
                g.addProperty("link", store.baseUrl + "pages/goods-" + b.get("book_id").getAsInt() + ".html");
                more.add(g);
            }
            JsonObject eval = new JsonObject();
            eval.add("list", PromoRoutes.reviews(store, book.get("book_id").getAsInt()));
            eval.addProperty("evaluation_count", eval.getAsJsonArray("list").size());
            JsonObject data = new JsonObject();
            data.add("book_info", info);
            data.add("more", more);
            data.add("bonus_list", PromoRoutes.goodsBonus(store, user == null ? null : String.valueOf(uid(user))));
            data.add("evaluatio", eval);
            return StandInServer.ok(data);
        });

        // ---- the image emoji of the comment input's emoji keyboard (EmojiRecyclerAdapter, page 2) -------------
        // MojiModel {code, emoji_version, emoji_list: [MojiInfo {emoji_id, emoji_code, emoji_url, emoji_version}]}
        s.route("app_api/app_emoji.php", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 1);
            m.put("msg", "success");
            JsonObject g = store.obj("gmoji");
            m.put("emoji_version", g.has("emoji_version") ? g.get("emoji_version").getAsInt() : 0);
            m.put("emoji_list", arr(g, "emoji_list"));
            return m;
        });

        // ---- the AI chat (AiChatActivity) -------------------------------------------------------------------
        // AiWelcome {status, data: {questions}}
        s.route("api/Chat/index6", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "1");
            m.put("data", store.obj("ai_welcome"));
            return m;
        });

        // AiGoodsModel {code, data: [AiGoodsBook]}: the books whose name, title or author holds the keyword
        s.route("api/Version/aiSearch", req -> {
            String kw = req.param("keyword", "").trim();
            JsonArray list = new JsonArray();
            for (JsonObject b : store.filter("books", o -> !kw.isEmpty()
                    && (str(o, "book_name").contains(kw) || kw.contains(str(o, "book_name"))
                    || str(o, "book_title").contains(kw) || str(o, "author").contains(kw)))) {
                JsonObject g = new JsonObject();
                g.addProperty("book_id", String.valueOf(b.get("book_id").getAsInt()));
                g.add("book_name", b.get("book_name"));
                g.add("book_title", b.get("book_title"));
                g.add("author", b.get("author"));
                g.add("image", b.get("image"));
                g.addProperty("play_button", "去听书");
                g.addProperty("link", store.baseUrl + "pages/goods-" + b.get("book_id").getAsInt() + ".html");
                list.add(g);
            }
            return StandInServer.ok(list);
        });

        // MindModel {title, root: {text, children}} made from an answer's text: headings are branches, the
        // lines under them leaves
        s.route("mindmap_stream.php", req -> mindMap(req.param("text", "")));

        // The chat stream: plain text lines, one at a time, as the app reads them (readLine): an optional
        // <think>…</think> block, the answer (markdown, "#" headings), "@是@@书名@" (a book to look up; "是":
        // a mind map can be made), "<q1+q2+q3>" (follow-up questions) and a last line ending in "~~~".
        s.route("chat.php", req -> {
            String question = req.param("content", "").trim();
            List<String> lines = answer(store, question);
            Request.Upload image = req.file("image"); // a picture sent with the question is seen in the thinking
            if (image != null) lines.add(1, "用户附了一张图片：" + image.filename + "（" + image.bytes.length + " 字节）");
            return Reply.stream("text/event-stream; charset=utf-8", out -> write(out, lines));
        });

        // ---- reading plan (ReadActivity, MyReadActivityBookListActivity, ShareReadPopup) -------------------
        // ReadActivityModel {data: {activity, module_list}}; each module shows who the user invited
        s.route("api/book/Bookactivity/activityDetail", req -> {
            JsonObject act = store.obj("read_activity").getAsJsonObject(req.param("activity_type", ""));
            if (act == null) return StandInServer.fail("活动不存在");
            JsonObject user = store.user(req.token());
            JsonObject data = Store.copy(act);
            for (JsonElement e : data.getAsJsonArray("module_list")) {
                JsonObject join = user == null ? null : join(store, user, str(e.getAsJsonObject(), "book_id"));
                e.getAsJsonObject().add("invite_avatar_list", join == null ? new JsonArray() : arr(join, "invite_avatar_list"));
            }
            return StandInServer.ok(data);
        });

        // ReadShareModel {data: {share: ReadShareInfo}}: sharing the card joins the user to the plan of the book
        s.route("api/Bookshare/BookwelfareShare", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject book = store.find("books", "book_id", req.param("book_id", ""));
            if (book == null) return StandInServer.fail("书籍不存在");
            JsonObject plan = store.obj("reading_plan");
            String bookId = String.valueOf(book.get("book_id").getAsInt());
            JsonObject join = join(store, user, bookId);
            if (join == null) {
                join = new JsonObject();
                join.addProperty("user_id", uid(user));
                join.addProperty("book_id", bookId);
                join.addProperty("join_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                join.add("invite_avatar_list", new JsonArray());
                store.list("reading_joins").add(join);
            }
            JsonObject bi = new JsonObject();
            bi.addProperty("book_image", str(book, "image"));
            bi.addProperty("book_name", str(book, "book_name"));
            bi.addProperty("book_title", str(book, "book_title"));
            bi.addProperty("author", str(book, "author"));
            bi.addProperty("book_id", bookId);
            JsonObject share = new JsonObject();
            share.addProperty("share_title", "我在听《" + str(book, "book_name") + "》");
            share.addProperty("share_content", str(book, "summary"));
            share.addProperty("share_url", str(plan, "share_link") + "?bookId=" + bookId);
            share.add("book_info", bi);
            share.addProperty("user_name", str(user, "nickname"));
            share.addProperty("user_photo", str(user, "avatar"));
            share.addProperty("join_time", "已坚持阅读 " + join.get("join_time").getAsString());
            share.addProperty("share_bg", str(plan, "share_bg"));
            share.addProperty("share_bg2", str(plan, "share_bg"));
            share.addProperty("share_link", str(plan, "share_link"));
            share.addProperty("share_bottom_bg", str(plan, "share_bg"));
            share.addProperty("tip", str(plan, "tip"));
            share.addProperty("picture_left", str(book, "image"));
            JsonObject data = new JsonObject();
            data.add("share", share);
            return StandInServer.ok(data);
        });

        // MyReadActivityBookModel {data: {rule_link, list: [MyReadActivityBookInfo]}}: the books the user joined
        s.route("api/book/Bookactivity/getMyReadingRewardList", req -> {
            JsonObject user = store.user(req.token());
            if (user == null) return StandInServer.fail(-1, "请先登录");
            JsonObject plan = store.obj("reading_plan");
            int total = plan.get("reward_days").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject j : store.filter("reading_joins", "user_id", uid(user))) {
                JsonObject book = store.find("books", "book_id", j.get("book_id").getAsString());
                if (book == null) continue;
                int invited = arr(j, "invite_avatar_list").size();
                JsonObject o = new JsonObject();
                o.addProperty("book_id", j.get("book_id").getAsString());
                o.addProperty("book_name", str(book, "book_name"));
                o.addProperty("book_title", str(book, "book_title"));
                o.addProperty("book_image", str(book, "image"));
                o.addProperty("reward_text", "邀请好友得 " + total + " 天会员");
                o.addProperty("remaining_reward_days", String.valueOf(Math.max(0, total - invited)));
                o.addProperty("total_reward_days", String.valueOf(total));
                o.addProperty("invite_count", String.valueOf(invited));
                o.add("invite_avatar_list", arr(j, "invite_avatar_list"));
                o.addProperty("play_button", "去听书");
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("rule_link", str(plan, "rule_link"));
            data.add("list", list);
            return StandInServer.ok(data);
        });

        // ---- the books' audio and video: small real WAV files, so players can open them ------------------
        store.onReset(() -> {
            for (JsonObject b : store.filter("books", o -> true)) {
                for (String k : new String[]{"audio", "video"}) {
                    String url = str(b, k);
                    if (url.startsWith(store.baseUrl)) {
                        store.putFile(url.substring(store.baseUrl.length()), "audio/wav", silence(b.get("total_time").getAsInt()));
                    }
                }
            }
        });
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    /** The book as BookInfo, with the caller's state (collected, in the reading plan) and counts. */
    private static JsonObject bookInfo(Store store, JsonObject book, JsonObject user) {
        JsonObject info = Store.copy(book);
        info.remove("keywords");
        info.addProperty("is_collect", bookCollected(store, user, book) ? 1 : 0);
        info.addProperty("comment_count", store.filter("book_comments", "book_id", book.get("book_id").getAsInt()).size());
        info.addProperty("collect_count", store.filter("book_collects", "book_id", book.get("book_id").getAsInt()).size());
        info.addProperty("is_in_reading_plan", user != null && join(store, user, String.valueOf(book.get("book_id").getAsInt())) != null ? 1 : 0);
        info.addProperty("is_prime", 1);
        info.addProperty("book_goods_url", store.baseUrl + "pages/goods-" + book.get("book_id").getAsInt() + ".html");
        return info;
    }

    /** "book_collects": [{user_id, book_id}] — the books a user collected (the collect endpoints write it). */
    private static boolean bookCollected(Store store, JsonObject user, JsonObject book) {
        if (user == null) return false;
        for (JsonObject c : store.filter("book_collects", "book_id", book.get("book_id").getAsInt())) {
            if (same(c.get("user_id"), uid(user))) return true;
        }
        return false;
    }

    /** "goods_collects": [{user_id, goods_id}] — the goods a user collected (the goods collect endpoints write it). */
    private static boolean goodsCollected(Store store, JsonObject user, JsonObject book) {
        if (user == null) return false;
        for (JsonObject c : store.filter("goods_collects", "goods_id", book.get("book_id").getAsInt())) {
            if (same(c.get("user_id"), uid(user))) return true;
        }
        return false;
    }

    private static JsonObject myList(Store store, JsonObject user, int listId) {
        JsonObject l = store.find("user_booklists", "id", listId);
        return l != null && same(l.get("user_id"), uid(user)) ? l : null;
    }

    /** The ids of "id,id,..." that name books. */
    private static List<Integer> bookIds(Store store, String csv) {
        List<Integer> out = new ArrayList<>();
        for (String x : csv.split(",")) {
            if (x.trim().matches("\\d+") && store.find("books", "book_id", Integer.parseInt(x.trim())) != null) {
                out.add(Integer.parseInt(x.trim()));
            }
        }
        return out;
    }

    /** Adds the books the list lacks; answers how many. */
    private static int addTo(JsonObject list, List<Integer> ids) {
        JsonArray books = list.getAsJsonArray("book_ids");
        int n = 0;
        for (int id : ids) {
            if (!books.contains(new JsonPrimitive(id))) {
                books.add(id);
                n++;
            }
        }
        return n;
    }

    private static JsonObject join(Store store, JsonObject user, String bookId) {
        for (JsonObject j : store.filter("reading_joins", "book_id", bookId)) {
            if (same(j.get("user_id"), uid(user))) return j;
        }
        return null;
    }

    private static JsonObject comment(JsonObject c, JsonObject user) {
        JsonObject o = Store.copy(c);
        o.remove("likers");
        o.remove("book_id");
        boolean mine = user != null && same(c.get("user_id"), uid(user));
        o.addProperty("is_myself", mine ? 1 : 0);
        o.addProperty("is_like", user != null && arr(c, "likers").contains(new JsonPrimitive(uid(user))) ? 1 : 0);
        return o;
    }

    /** The user's id: field "user_id", else "id". */
    static int uid(JsonObject user) {
        JsonElement e = user.has("user_id") ? user.get("user_id") : user.get("id");
        return e == null ? 0 : e.getAsInt();
    }

    /** A member: "is_vip" (or "vip") 1/true. */
    static boolean isVip(JsonObject user) {
        if (user == null) return false;
        JsonElement e = user.has("is_vip") ? user.get("is_vip") : user.get("vip");
        if (e == null || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "1".equals(p.getAsString());
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return a.get("book_id").getAsInt() == b.get("book_id").getAsInt();
    }

    private static boolean same(JsonElement e, int v) {
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(v));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray head(JsonArray a, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++) out.add(a.get(i));
        return out;
    }

    // ---- the chat's answers -----------------------------------------------------------------------------

    /** The books whose name, author or keywords occur in the question, best first. */
    static List<JsonObject> matches(Store store, String question) {
        List<JsonObject> found = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonObject b : store.filter("books", o -> true)) {
            int score = 0;
            if (!str(b, "book_name").isEmpty() && question.contains(str(b, "book_name"))) score += 10;
            if (!str(b, "author").isEmpty() && question.contains(str(b, "author"))) score += 5;
            for (JsonElement k : arr(b, "keywords")) if (question.contains(k.getAsString())) score++;
            if (score == 0) continue;
            int i = 0;
            while (i < scores.size() && scores.get(i) >= score) i++;
            found.add(i, b);
            scores.add(i, score);
        }
        return found;
    }

    static List<String> answer(Store store, String question) {
        List<String> lines = new ArrayList<>();
        List<JsonObject> books = matches(store, question);
        lines.add("<think>");
        lines.add("用户的问题是：" + question);
        if (books.isEmpty()) {
            lines.add("书库里没有与问题相关的书，给出一般性的建议。");
        } else {
            StringBuilder names = new StringBuilder();
            for (JsonObject b : books) names.append(names.length() == 0 ? "" : "、").append("《").append(str(b, "book_name")).append("》");
            lines.add("在书库中找到 " + books.size() + " 本相关的书：" + names + "。");
        }
        lines.add("</think>");
        if (books.isEmpty()) {
            lines.add("# 关于「" + question + "」");
            lines.add("暂时没有找到与这个问题直接相关的书。");
            lines.add("可以换个说法，比如说出书名、作者或主题（成长、科学、育儿……）。");
            lines.add("@否@");
            lines.add(follow(store, null));
        } else {
            lines.add("# 为你找到的书");
            for (JsonObject b : books) {
                lines.add("**《" + str(b, "book_name") + "》** " + str(b, "author") + "：" + str(b, "summary"));
            }
            lines.add("---");
            lines.add("## 推荐理由");
            lines.add(str(books.get(0), "book_desc"));
            lines.add("@是@@" + str(books.get(0), "book_name") + "@");
            lines.add(follow(store, books.get(0)));
        }
        lines.add("以上内容由AI生成~~~");
        return lines;
    }

    /** "<q1+q2+q3>": questions about the book (or the welcome questions). */
    private static String follow(Store store, JsonObject book) {
        List<String> q = new ArrayList<>();
        if (book != null) {
            q.add("《" + str(book, "book_name") + "》讲了什么");
            q.add(str(book, "author") + "还写过什么");
        }
        for (JsonElement e : arr(store.obj("ai_welcome"), "questions")) if (q.size() < 3) q.add(e.getAsString());
        return "<" + String.join("+", q) + ">";
    }

    private static void write(OutputStream out, List<String> lines) throws java.io.IOException {
        for (String line : lines) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /**
     * The mind map of an answer: first heading (or line) the root, "#" lines branches, other lines leaves. The
     * chat sends its answer's lines joined without line breaks, so a heading mark also starts a line.
     */
    static JsonObject mindMap(String text) {
        JsonObject root = node("");
        JsonObject branch = null;
        for (String raw : text.replaceAll("(?<!#)(?=#+\\s)", "\n").split("\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.equals("---")) continue;
            String plain = line.replaceAll("^#+\\s*", "").replace("**", "");
            if (root.get("text").getAsString().isEmpty()) {
                root.addProperty("text", plain);
            } else if (line.startsWith("#")) {
                branch = node(plain);
                root.getAsJsonArray("children").add(branch);
            } else {
                if (branch == null) {
                    branch = node("要点");
                    root.getAsJsonArray("children").add(branch);
                }
                branch.getAsJsonArray("children").add(node(plain));
            }
        }
        JsonObject m = new JsonObject();
        m.add("title", root.get("text"));
        m.add("root", root);
        return m;
    }

    private static JsonObject node(String text) {
        JsonObject n = new JsonObject();
        n.addProperty("text", text);
        n.add("children", new JsonArray());
        return n;
    }

    /** A mono 8 kHz 8-bit WAV of silence, seconds long. */
    static byte[] silence(int seconds) {
        int rate = 8000, n = rate * Math.max(1, seconds);
        ByteArrayOutputStream b = new ByteArrayOutputStream(44 + n);
        b.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(b, 36 + n, 4);
        b.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(b, 16, 4);
        le(b, 1, 2); // PCM
        le(b, 1, 2); // mono
        le(b, rate, 4);
        le(b, rate, 4); // bytes per second
        le(b, 1, 2); // block align
        le(b, 8, 2); // bits per sample
        b.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(b, n, 4);
        for (int i = 0; i < n; i++) b.write(128); // 8-bit silence
        return b.toByteArray();
    }

    private static void le(ByteArrayOutputStream b, int v, int bytes) {
        for (int i = 0; i < bytes; i++) b.write((v >> (8 * i)) & 0xff);
    }
}
