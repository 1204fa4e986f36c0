// Stand-in for the app's API server: the endpoints of the community feed (model/social): post types, feeds,
// a post in full with its comments and replies, likes, collects, follows, deletes, profiles' note lists,
// followed topics and the share texts; from seed-social.json (posts, post_comments, topics, ...), the me
// area's "users" and "follows" and the book area's "books".
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class SocialRoutes {

    private static final int PAGE_SIZE = 10;

    private SocialRoutes() {
    }

    static void register(StandInServer s, Store store) {
        // the videos of the video posts: small real WAV files (as the books' media), so players can open them
        store.onReset(() -> {
            for (JsonObject p : store.filter("posts", o -> str(o, "video").startsWith(store.baseUrl))) {
                store.putFile(str(p, "video").substring(store.baseUrl.length()), "video/mp4", BookAiRoutes.silence(15));
            }
        });
        // SocialHomeFragment (FindTypePresenter.getType): FindTypeModel {data: {is_show_ai, defaultId, type[]}}
        s.route("api/condition/discover_type", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_show_ai", 1);
            data.addProperty("defaultId", 1);
            data.add("type", Store.copy(store.list("discover_types")));
            return StandInServer.ok(data);
        });

        // DiscoverFragment (RecommendPresenter.getRecommendModel): one page of a type's feed; type 1 (推荐) is
        // every type. Hidden ("不感兴趣") posts are left out.
        s.route("api/condition/discover_listv2", req -> {
            JsonObject me = store.user(req.token());
            int type = req.intParam("type_id", 1);
            List<JsonObject> posts = store.filter("posts", p -> !closed(store, p)
                    && (type == 1 || p.get("type_id").getAsInt() == type));
            JsonObject data = page(store, me, posts, req.intParam("page", 1));
            if (type == 2) { // the short-video tab (PlayListFragment) reads the page's videos from list[0].video_list
                JsonArray videos = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("list")) {
                    JsonObject v = new JsonObject();
                    v.addProperty("type", 2);
                    for (String k : new String[]{"condition_id", "video", "video_cover"}) v.add(k, c.getAsJsonObject().get(k));
                    videos.add(v);
                }
                JsonObject holder = new JsonObject();
                holder.add("video_list", videos);
                JsonArray list = new JsonArray();
                list.add(holder);
                data.add("list", list);
            }
            data.addProperty("avatar", me == null ? "" : str(me, "avatar"));
            data.addProperty("base_str", "social");
            JsonArray topics = new JsonArray();
            for (JsonObject t : store.filter("topics", x -> true)) topics.add(topic(store, t));
            data.add("topic_list", topics);
            return StandInServer.ok(data);
        });

        // CollectAndLikeFragment (CollectAndLikePresenter): a user's notes (type 0), collected (1) or liked (2)
        // notes; user_id "" is the caller.
        s.route("api/center/Center/center_dynamic", req -> {
            JsonObject me = store.user(req.token());
            String uid = req.param("user_id", "");
            if (uid.isEmpty()) {
                if (me == null) return StandInServer.fail(-1, "请先登录");
                uid = str(me, "id");
            }
            String owner = uid;
            int type = req.intParam("type", 0);
            List<JsonObject> posts;
            if (type == 1 || type == 2) {
                String listKey = type == 1 ? "post_collects" : "post_likes";
                posts = new ArrayList<>();
                JsonArray marks = store.list(listKey);
                for (int i = marks.size() - 1; i >= 0; i--) {
                    JsonObject m = marks.get(i).getAsJsonObject();
                    if (!str(m, "user_id").equals(owner)) continue;
                    JsonObject p = store.find("posts", "condition_id", m.get("condition_id").getAsInt());
                    if (p != null) posts.add(p);
                }
            } else {
                posts = store.filter("posts", p -> str(p, "user_id").equals(owner));
            }
            return StandInServer.ok(page(store, me, posts, req.intParam("page", 1)));
        });

        // ImageDetailsActivity / Tiktok2Adapter: one post in full, with its comments and their replies.
        s.route("api/condition/condition_info", req -> {
            JsonObject me = store.user(req.token());
            JsonObject p = store.find("posts", "condition_id", req.intParam("condition_id", 0));
            if (p == null) return StandInServer.fail("内容不存在或已删除");
            return StandInServer.ok(details(store, me, p));
        });

        s.route("api/condition/record_user_view", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            JsonObject v = new JsonObject();
            v.addProperty("user_id", me.get("id").getAsInt());
            v.addProperty("condition_id", req.intParam("condition_id", 0));
            v.addProperty("time", now());
            store.list("post_views").add(v);
            return StandInServer.ok(null);
        });

        // Like / collect a post: a second call takes it back (the app reads "取消" in msg).
        s.route("api/condition/like_add", req -> toggle(store, req, "post_likes", "condition_id", "点赞成功", "取消点赞"));
        s.route("api/condition/collect_add", req -> toggle(store, req, "post_collects", "condition_id", "收藏成功", "取消收藏"));
        s.route("api/condition/comment_like_add", req -> toggle(store, req, "comment_likes", "comment_id", "点赞成功", "取消点赞"));

        // "不感兴趣" on a feed card (no token is sent): the post leaves the feeds.
        s.route("app_api/mummycircle_rec.php", req -> {
            int id = req.intParam("content_id", 0);
            if (store.find("posts", "condition_id", id) == null) return StandInServer.fail("内容不存在");
            if (store.find("post_closed", "condition_id", id) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("condition_id", id);
                store.list("post_closed").add(c);
            }
            return StandInServer.ok("将减少此类内容的推荐", null);
        });

        // A comment (comment_id "") or a reply to comment comment_id, to user buser_id.
        s.route("api/condition/comment_add", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            int cid = req.intParam("condition_id", 0);
            if (store.find("posts", "condition_id", cid) == null) return StandInServer.fail("内容不存在或已删除");
            String text = req.param("comment_area", "").trim();
            if (text.isEmpty()) return StandInServer.fail("请输入评论内容");
            int parent = req.intParam("comment_id", 0);
            if (parent != 0 && store.find("post_comments", "id", parent) == null) return StandInServer.fail("评论不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId("post_comments", "id"));
            c.addProperty("condition_id", cid);
            c.addProperty("user_id", me.get("id").getAsInt());
            c.addProperty("comment_id", parent);
            c.addProperty("buser_id", req.intParam("buser_id", 0));
            c.addProperty("comment_area", text);
            c.addProperty("createtime", now());
            store.list("post_comments").add(c);
            return StandInServer.ok(parent == 0 ? "评论成功" : "回复成功", null);
        });

        // Deletes one's own comment (with its replies) or reply.
        s.route("api/condition/del_condition", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            JsonObject c = store.find("post_comments", "id", req.intParam("id", 0));
            if (c == null) return StandInServer.fail("评论不存在");
            if (!str(c, "user_id").equals(str(me, "id"))) return StandInServer.fail("只能删除自己的评论");
            int id = c.get("id").getAsInt();
            store.remove("post_comments", "comment_id", id);
            store.remove("post_comments", "id", id);
            return StandInServer.ok("删除成功", null);
        });

        // Deletes one's own post, with its comments, likes and collects.
        s.route("api/Condition/del_community", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            int cid = req.intParam("condition_id", 0);
            JsonObject p = store.find("posts", "condition_id", cid);
            if (p == null) return StandInServer.fail("内容不存在或已删除");
            if (!str(p, "user_id").equals(str(me, "id"))) return StandInServer.fail("只能删除自己的笔记");
            store.remove("posts", "condition_id", cid);
            store.remove("post_comments", "condition_id", cid);
            store.remove("post_likes", "condition_id", cid);
            store.remove("post_collects", "condition_id", cid);
            return StandInServer.ok("删除成功", null);
        });

        // Follow / unfollow a user (the me area's "follows": user_id follows buser_id).
        s.route("api/condition/dynamic_add", req -> follow(store, req, true));
        s.route("api/condition/dynamic_del", req -> follow(store, req, false));

        // SharePopup: the share text of a post.
        s.route("api/communityrelease/share", req -> {
            JsonObject p = store.find("posts", "condition_id", req.intParam("content_id", 0));
            if (p == null) return StandInServer.fail("内容不存在或已删除");
            JsonObject author = store.find("users", "id", str(p, "user_id"));
            JsonObject share = new JsonObject();
            share.addProperty("share_title", str(p, "title"));
            share.addProperty("share_content", (author == null ? "书友" : str(author, "nickname")) + "的笔记，快来看看吧");
            share.addProperty("share_url", str(shareCfg(store), "post_url") + str(p, "condition_id"));
            share.addProperty("share_img", cover(p));
            return StandInServer.ok(wrap(share));
        });

        // SharePicPopup: a book's share card (the caller's name, avatar and join time, the book).
        s.route("api/Bookshare/share", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            JsonObject book = store.find("books", "book_id", req.intParam("book_id", 0));
            if (book == null) return StandInServer.fail("图书不存在");
            JsonObject share = card(store, me);
            share.addProperty("book_name", str(book, "book_name"));
            share.addProperty("book_title", str(book, "book_title"));
            share.addProperty("image", str(book, "image"));
            share.addProperty("share_title", str(book, "book_name"));
            share.addProperty("share_content", str(book, "book_title"));
            share.addProperty("share_url", str(shareCfg(store), "book_url") + str(book, "book_id"));
            return StandInServer.ok(wrap(share));
        });

        // ShareInvitePopup: the caller's invite card.
        s.route("api/Bookshare/InviteShare", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            JsonObject cfg = shareCfg(store);
            JsonObject share = card(store, me);
            share.addProperty("share_title", str(cfg, "invite_title"));
            share.addProperty("share_content", str(cfg, "invite_content"));
            share.addProperty("share_url", str(cfg, "invite_url") + str(me, "id"));
            return StandInServer.ok(wrap(share));
        });

        // TopicActivity: a topic's head (with whether the caller follows it) and its notes.
        s.route("api/communityrelease/topic_info1", req -> {
            JsonObject t = store.find("topics", "topic_id", req.intParam("topic_id", 0));
            if (t == null) return StandInServer.fail("话题不存在");
            JsonObject me = store.user(req.token());
            JsonObject data = topic(store, t);
            data.addProperty("is_attention", me != null && !store.filter("topic_follows", f -> str(f, "user_id").equals(str(me, "id"))
                    && f.get("topic_id").getAsInt() == t.get("topic_id").getAsInt()).isEmpty() ? 1 : 0);
            return StandInServer.ok(data);
        });
        s.route("api/communityrelease/topic_info2", req -> {
            int id = req.intParam("topic_id", 0);
            List<JsonObject> posts = store.filter("posts", p -> !closed(store, p) && p.has("topic_id") && p.get("topic_id").getAsInt() == id);
            return StandInServer.ok(page(store, store.user(req.token()), posts, req.intParam("page", 1)));
        });

        // TopicActivity's follow button: follows the topic, or stops following it.
        s.route("api/communityrelease/topic_attention_off", req -> {
            JsonObject me = store.user(req.token());
            if (me == null) return StandInServer.fail(-1, "请先登录");
            int id = req.intParam("topic_id", 0);
            if (store.find("topics", "topic_id", id) == null) return StandInServer.fail("话题不存在");
            String uid = str(me, "id");
            if (removeIf(store, "topic_follows", f -> str(f, "user_id").equals(uid) && f.get("topic_id").getAsInt() == id) > 0) {
                return StandInServer.ok("已取消关注", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("user_id", me.get("id").getAsInt());
            f.addProperty("topic_id", id);
            store.list("topic_follows").add(f);
            return StandInServer.ok("关注成功", null);
        });

        // CollectTopicFragment: the caller's followed topics.
        s.route("api/communityrelease/topic_attention_list", req -> {
            JsonObject me = store.user(req.token());
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            if (me != null) {
                for (JsonObject f : store.filter("topic_follows", "user_id", str(me, "id"))) {
                    JsonObject t = store.find("topics", "topic_id", f.get("topic_id").getAsInt());
                    if (t != null) list.add(topic(store, t));
                }
            }
            data.add("list", list);
            data.addProperty("empty_img", str(store.obj("discover_empty"), "empty_img"));
            data.addProperty("title", "还没有关注的话题");
            return StandInServer.ok(data);
        });
    }

    // ---- the answers' parts ------------------------------------------------------------------------------

    private static boolean closed(Store store, JsonObject p) {
        return store.find("post_closed", "condition_id", p.get("condition_id").getAsInt()) != null;
    }

    /** A DiscoverModel.DataBean page (newest first) of these posts, as the caller sees them. */
    private static JsonObject page(Store store, JsonObject me, List<JsonObject> posts, int page) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> b.get("condition_id").getAsInt() - a.get("condition_id").getAsInt());
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(sorted.size(), from + PAGE_SIZE); i++) list.add(card(store, me, sorted.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("pagecount", Math.max(1, (sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("empty_img", str(store.obj("discover_empty"), "empty_img"));
        data.addProperty("title", str(store.obj("discover_empty"), "title"));
        data.add("list", list);
        return data;
    }

    /** One feed card (DiscoverBean). */
    private static JsonObject card(Store store, JsonObject me, JsonObject p) {
        int cid = p.get("condition_id").getAsInt();
        JsonObject author = store.find("users", "id", str(p, "user_id"));
        JsonObject c = new JsonObject();
        c.addProperty("condition_id", cid);
        c.addProperty("user_id", p.get("user_id").getAsInt());
        c.addProperty("title", str(p, "title"));
        c.addProperty("images", cover(p));
        JsonArray more = new JsonArray();
        List<String> urls = new ArrayList<>();
        for (JsonElement i : p.getAsJsonArray("images")) {
            more.add(i.getAsJsonObject().get("image_url").getAsString());
            urls.add(i.getAsJsonObject().get("image_url").getAsString());
        }
        c.addProperty("images_path", String.join(",", urls));
        c.add("images_more", more);
        c.addProperty("like_number", store.filter("post_likes", "condition_id", cid).size());
        c.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        c.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        c.addProperty("is_like", marked(store, "post_likes", "condition_id", cid, me) ? 1 : 0);
        c.addProperty("is_collect", marked(store, "post_collects", "condition_id", cid, me) ? 1 : 0);
        c.addProperty("video", str(p, "video"));
        c.addProperty("video_cover", str(p, "video_cover"));
        c.addProperty("cover_rate", p.get("cover_rate").getAsFloat());
        return c;
    }

    /** ImageDetailsModel.DataBean. */
    private static JsonObject details(Store store, JsonObject me, JsonObject p) {
        int cid = p.get("condition_id").getAsInt();
        JsonObject author = store.find("users", "id", str(p, "user_id"));
        JsonObject d = new JsonObject();
        d.addProperty("condition_id", cid);
        d.addProperty("user_id", p.get("user_id").getAsInt());
        // status 1: the caller follows the author
        d.addProperty("status", me != null && !store.filter("follows", f -> str(f, "user_id").equals(str(me, "id"))
                && str(f, "buser_id").equals(str(p, "user_id"))).isEmpty() ? 1 : 0);
        d.addProperty("title", str(p, "title"));
        d.addProperty("content", str(p, "content"));
        d.addProperty("video", str(p, "video"));
        d.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        d.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        d.addProperty("is_myself", me != null && str(me, "id").equals(str(p, "user_id")) ? 1 : 0);
        d.addProperty("like_count", store.filter("post_likes", "condition_id", cid).size());
        d.addProperty("collect_count", store.filter("post_collects", "condition_id", cid).size());
        d.addProperty("is_like", marked(store, "post_likes", "condition_id", cid, me) ? 1 : 0);
        d.addProperty("is_collect", marked(store, "post_collects", "condition_id", cid, me) ? 1 : 0);
        int topicId = p.has("topic_id") ? p.get("topic_id").getAsInt() : 0;
        JsonObject topic = store.find("topics", "topic_id", topicId);
        d.addProperty("topic_id", topic == null ? 0 : topicId);
        d.addProperty("topic", topic == null ? "" : str(topic, "topic_name"));
        JsonObject book = store.find("books", "book_id", p.has("book_id") ? p.get("book_id").getAsInt() : 0);
        if (book != null) {
            JsonObject b = new JsonObject();
            b.addProperty("book_id", book.get("book_id").getAsInt());
            b.addProperty("book_name", str(book, "book_name"));
            b.addProperty("book_title", str(book, "book_title"));
            b.addProperty("image", str(book, "image"));
            b.addProperty("shop_price", str(book, "shop_price"));
            b.addProperty("author", str(book, "author"));
            d.add("book_info", b);
        }
        d.add("images", Store.copy(p.getAsJsonArray("images")));
        JsonArray comments = new JsonArray();
        int all = 0;
        for (JsonObject c : store.filter("post_comments", x -> x.get("condition_id").getAsInt() == cid && x.get("comment_id").getAsInt() == 0)) {
            JsonObject cb = comment(store, me, c);
            JsonArray replies = new JsonArray();
            for (JsonObject r : store.filter("post_comments", "comment_id", c.get("id").getAsInt())) {
                JsonObject rb = comment(store, me, r);
                JsonObject to = store.find("users", "id", str(r, "buser_id"));
                rb.addProperty("buser_id", r.get("buser_id").getAsInt());
                rb.addProperty("bnickname", to == null ? "" : str(to, "nickname"));
                rb.addProperty("bavatar", to == null ? "" : str(to, "avatar"));
                rb.addProperty("reply_status", to == null ? 0 : 1);
                replies.add(rb);
            }
            cb.addProperty("reply_num", replies.size());
            cb.add("reply_list", replies);
            comments.add(cb);
            all += 1 + replies.size();
        }
        d.add("comment_list", comments);
        d.addProperty("comment_count1", all);
        d.addProperty("comment_count", String.valueOf(all));
        return d;
    }

    /** The fields a comment (CommentBean) and a reply (ReplyBean) share. */
    private static JsonObject comment(Store store, JsonObject me, JsonObject c) {
        int id = c.get("id").getAsInt();
        JsonObject u = store.find("users", "id", str(c, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("comment_id", c.get("comment_id").getAsInt());
        o.addProperty("user_id", c.get("user_id").getAsInt());
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        o.addProperty("comment_area", str(c, "comment_area"));
        o.addProperty("createtime", str(c, "createtime"));
        o.addProperty("like_count", store.filter("comment_likes", "comment_id", id).size());
        o.addProperty("is_like", marked(store, "comment_likes", "comment_id", id, me) ? 1 : 0);
        o.addProperty("is_myself", me != null && str(me, "id").equals(str(c, "user_id")) ? 1 : 0);
        return o;
    }

    /** A topic row: TopicBean of the feed's bar, CollectTopicBean of the followed list. */
    private static JsonObject topic(Store store, JsonObject t) {
        JsonObject o = Store.copy(t);
        int fans = store.filter("topic_follows", "topic_id", t.get("topic_id").getAsInt()).size();
        int posts = store.filter("posts", "topic_id", t.get("topic_id").getAsInt()).size();
        o.addProperty("topic_people", fans + "人关注");
        o.addProperty("look", posts + "篇笔记");
        return o;
    }

    private static boolean marked(Store store, String listKey, String field, int id, JsonObject me) {
        if (me == null) return false;
        String uid = str(me, "id");
        return !store.filter(listKey, m -> m.get(field).getAsInt() == id && str(m, "user_id").equals(uid)).isEmpty();
    }

    private static Object toggle(Store store, Request req, String listKey, String field, String on, String off) {
        JsonObject me = store.user(req.token());
        if (me == null) return StandInServer.fail(-1, "请先登录");
        int id = req.intParam(field, 0);
        if ("condition_id".equals(field) ? store.find("posts", "condition_id", id) == null
                : store.find("post_comments", "id", id) == null) {
            return StandInServer.fail("内容不存在或已删除");
        }
        int uid = me.get("id").getAsInt();
        int removed = removeIf(store, listKey, m -> m.get(field).getAsInt() == id && m.get("user_id").getAsInt() == uid);
        if (removed > 0) return StandInServer.ok(off, null);
        JsonObject m = new JsonObject();
        m.addProperty("user_id", uid);
        m.addProperty(field, id);
        store.list(listKey).add(m);
        return StandInServer.ok(on, null);
    }

    private static Object follow(Store store, Request req, boolean on) {
        JsonObject me = store.user(req.token());
        if (me == null) return StandInServer.fail(-1, "请先登录");
        String target = req.param("buser_id", "");
        if (store.find("users", "id", target) == null) return StandInServer.fail("用户不存在");
        String uid = str(me, "id");
        if (uid.equals(target)) return StandInServer.fail("不能关注自己");
        removeIf(store, "follows", f -> str(f, "user_id").equals(uid) && str(f, "buser_id").equals(target));
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("buser_id", target);
            store.list("follows").add(f);
        }
        return StandInServer.ok(on ? "关注成功" : "已取消关注", null);
    }

    /** The user part of a share card. */
    private static JsonObject card(Store store, JsonObject me) {
        JsonObject cfg = shareCfg(store);
        JsonObject share = new JsonObject();
        share.addProperty("share_bg", str(cfg, "share_bg"));
        share.addProperty("user_name", str(me, "nickname"));
        share.addProperty("user_photo", str(me, "avatar"));
        share.addProperty("vip_img", me.has("is_vip") && me.get("is_vip").getAsInt() == 1 ? str(cfg, "vip_img") : "");
        long joined = me.has("jointime") ? me.get("jointime").getAsLong() : 0;
        share.addProperty("join_time", "加入青禾读书" + (me.has("join_days") ? me.get("join_days").getAsInt() : 0) + "天"
                + (joined > 0 ? "（" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(joined * 1000)) + "）" : ""));
        return share;
    }

    private static JsonObject wrap(JsonObject share) {
        JsonObject data = new JsonObject();
        data.add("share", share);
        return data;
    }

    private static JsonObject shareCfg(Store store) {
        return store.obj("social_share");
    }

    private static String cover(JsonObject p) {
        JsonArray images = p.getAsJsonArray("images");
        return images == null || images.size() == 0 ? "" : images.get(0).getAsJsonObject().get("image_url").getAsString();
    }

    private static int removeIf(Store store, String listKey, java.util.function.Predicate<JsonObject> p) {
        JsonArray l = store.list(listKey);
        int n = 0;
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i).isJsonObject() && p.test(l.get(i).getAsJsonObject())) {
                l.remove(i);
                n++;
            }
        }
        return n;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
