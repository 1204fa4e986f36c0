// Stand-in for the app's API server: the endpoints of me, invite, release and search (model/me, model/invite, model/release, model/search); the SMS code endpoint prints its SMS with StandInServer.sms.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.garrinex.server.StandInServer.fail;
import static com.garrinex.server.StandInServer.ok;

/**
 * The account (SMS-code login, WeChat login, bindings, deletion), the "me" tab and profile, collections, history,
 * messages (the comments on the user's posts, post_comments), follows, coupons, the VIP pages and orders (never paid here: payment answers unpaid), invitations and
 * the upload token. State: seed-me.json ("users" with their "token", "follows", "book_collects", ...); the SMS codes
 * issued are kept under "sms_codes" (mobile -> code) until used.
 */
final class MeRoutes {

    static final String NOT_LOGGED_IN = "请先登录";
    private static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeRoutes() {
    }

    static void register(StandInServer s, Store store) {
        account(s, store);
        me(s, store);
        profile(s, store);
        lists(s, store);
        vip(s, store);
        invite(s, store);
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject user(Store store, String id) {
        return store.find("users", "id", id);
    }

    /** A page (1-based) of a list, with the page count, as the app's paged models want. */
    private static JsonObject page(List<? extends JsonElement> all, int page) {
        JsonObject d = new JsonObject();
        JsonArray l = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE);
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) l.add(all.get(i));
        d.add("list", l);
        d.addProperty("pagecount", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return d;
    }

    private static boolean isVip(JsonObject u) {
        return num(u, "is_vip") == 1;
    }

    /** The issued code for that mobile, used up when it matches. */
    private static boolean takeCode(Store store, String mobile, String code) {
        JsonObject codes = store.obj("sms_codes");
        if (mobile == null || code == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) return false;
        codes.remove(mobile);
        return true;
    }

    private static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The LoginSuccessBean the app stores: id, token, nickname, is_vip, and "img" (the VIP offer shown after login). */
    private static JsonObject session(Store store, JsonObject u) {
        u.addProperty("token", newToken());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "token", "mobile", "nickname", "avatar", "bio", "place", "birthday"}) d.addProperty(k, str(u, k));
        for (String k : new String[]{"gender", "is_vip", "dynamic_num", "jointime"}) d.addProperty(k, num(u, k));
        d.addProperty("fans_num", store.filter("follows", "buser_id", str(u, "id")).size());
        d.addProperty("img", isVip(u) ? "" : store.baseUrl + "images/me-popup.png");
        JsonObject verification = new JsonObject(); // which contacts are verified: the mobile, by the code
        verification.addProperty("email", 0);
        verification.addProperty("mobile", str(u, "mobile").isEmpty() ? 0 : 1);
        d.add("verification", verification);
        return d;
    }

    private static JsonObject vipBlock(Store store, JsonObject u) {
        JsonObject v = new JsonObject();
        boolean vip = u != null && isVip(u);
        v.addProperty("vip_background_img", store.baseUrl + "images/me-vip.png");
        v.addProperty("vip_arrow_img", store.baseUrl + "images/me-vip.png");
        v.addProperty("vip_img", store.baseUrl + "images/me-vip.png");
        v.addProperty("equity_title", vip ? "私塾卡会员" : "开通私塾卡 畅听全部好书");
        v.addProperty("vip_text", vip ? "有效期至" + str(u, "vip_expire") : "");
        v.addProperty("vip_button", vip ? "" : "立即开通");
        v.addProperty("title_color", "#FF8B5A1E");
        v.addProperty("text_color", "#FF8B5A1E");
        JsonArray interests = new JsonArray();
        if (!vip) {
            for (JsonElement r : store.list("vip_rights")) {
                JsonObject i = new JsonObject();
                i.addProperty("icon_logo", str(r.getAsJsonObject(), "icon_logo"));
                i.addProperty("icon_cname", str(r.getAsJsonObject(), "icon_cname"));
                i.addProperty("link", "");
                interests.add(i);
            }
        }
        v.add("interests", interests);
        return v;
    }

    private static String readPreferenceNames(Store store, String ids) {
        Set<String> chosen = new HashSet<>(Arrays.asList(ids.split(",")));
        List<String> names = new ArrayList<>();
        for (JsonElement t : store.list("read_preference_types")) {
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("label_list")) {
                if (chosen.contains(str(l.getAsJsonObject(), "id"))) names.add(str(l.getAsJsonObject(), "label_name"));
            }
        }
        return String.join("、", names);
    }

    private static JsonObject userInfo(Store store, JsonObject u) {
        JsonObject i = new JsonObject();
        String id = str(u, "id");
        for (String k : new String[]{"nickname", "avatar", "bio", "place", "birthday", "occupation"}) i.addProperty(k, str(u, k));
        for (String k : new String[]{"gender", "affective_state", "education_background", "is_vip", "dynamic_num"}) i.addProperty(k, num(u, k));
        i.addProperty("img_url", str(u, "avatar"));
        i.addProperty("fans_num", store.filter("follows", "buser_id", id).size());
        i.addProperty("attention_num", store.filter("follows", "user_id", id).size());
        int t = num(u, "today_readtime");
        i.addProperty("readtime", t >= 60 ? "今日已学习" + t / 60 + "分钟" : "");
        i.addProperty("read_preference", readPreferenceNames(store, str(u, "read_preference")));
        i.addProperty("vip_img", isVip(u) ? store.baseUrl + "images/me-vip.png" : "");
        i.add("vip", vipBlock(store, u));
        i.addProperty("is_myself", 1);
        return i;
    }

    private static JsonObject bookRow(JsonObject b) {
        JsonObject r = new JsonObject();
        r.addProperty("book_id", num(b, "book_id"));
        for (String k : new String[]{"book_name", "book_title", "author", "image", "collect_time", "ratio"}) {
            if (b.has(k)) r.addProperty(k, str(b, k));
        }
        r.addProperty("is_collect", 1);
        return r;
    }

    /** The other user as a row of the follow lists; status 1 = the caller follows that user (AttentionHolder's button). */
    private static JsonObject userRow(Store store, String me, String other) {
        JsonObject u = user(store, other);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Integer.parseInt(other));
        r.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        r.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        r.addProperty("fans_num", store.filter("follows", "buser_id", other).size());
        r.addProperty("status", follows(store, me, other) ? 1 : 0);
        return r;
    }

    private static boolean follows(Store store, String who, String whom) {
        return !store.filter("follows", f -> str(f, "user_id").equals(who) && str(f, "buser_id").equals(whom)).isEmpty();
    }

    /** Others' comments (post_comments) on the user's posts and replies to the user, newest first. */
    private static List<JsonObject> receivedComments(Store store, String me) {
        Set<Integer> mine = new HashSet<>();
        for (JsonObject p : store.filter("posts", "user_id", me)) mine.add(num(p, "condition_id"));
        List<JsonObject> got = store.filter("post_comments", c -> !str(c, "user_id").equals(me)
                && (mine.contains(num(c, "condition_id")) || str(c, "buser_id").equals(me)));
        got.sort((x, y) -> num(y, "id") - num(x, "id"));
        return got;
    }

    /** The post a received comment is on, as the comments screen opens it: its first image, or its video. */
    private static JsonObject postCard(Store store, JsonObject p) {
        JsonObject author = user(store, str(p, "user_id"));
        JsonObject c = new JsonObject();
        c.addProperty("condition_id", num(p, "condition_id"));
        c.addProperty("user_id", num(p, "user_id"));
        c.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        c.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        JsonArray images = p.has("images") && p.get("images").isJsonArray() ? p.getAsJsonArray("images") : new JsonArray();
        c.addProperty("images", images.size() == 0 ? "" : str(images.get(0).getAsJsonObject(), "image_url"));
        if (images.size() == 0 && !str(p, "video").isEmpty()) {
            c.addProperty("video_cover", str(p, "video_cover"));
            JsonObject v = new JsonObject();
            v.addProperty("type", 2);
            v.addProperty("video", str(p, "video"));
            v.addProperty("video_cover", str(p, "video_cover"));
            v.addProperty("condition_id", num(p, "condition_id"));
            JsonArray list = new JsonArray();
            list.add(v);
            c.add("video_list", list);
        }
        return c;
    }

    /** A handler for a logged-in caller; others get code 0 NOT_LOGGED_IN. */
    private interface UserHandler {
        Object handle(Request req, JsonObject user) throws Exception;
    }

    private static StandInServer.Handler auth(Store store, UserHandler h) {
        return req -> {
            JsonObject u = store.user(req.token());
            return u == null ? fail(NOT_LOGGED_IN) : h.handle(req, u);
        };
    }

    // ---- login and account ----------------------------------------------------------------------------------

    private static void account(StandInServer s, Store store) {
        // LoginActivity / UpdatePhoneActivity: getCode(tel, appsecret). Issues a 4-digit code and "sends" the SMS.
        s.route("api/Verify/get_code_new", req -> {
            String tel = req.param("tel", "").trim();
            if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            store.obj("sms_codes").addProperty(tel, code);
            StandInServer.sms(tel, "【书声】您的验证码是" + code + "，5分钟内有效，请勿泄露给他人。");
            return ok("验证码已发送", null);
        });

        // LoginCodeActivity: login(tel, code, ..., third_id, third_code). Only the issued code logs in; an unknown
        // mobile registers; a third-party login being bound (third_id wx_id/qq_id) is bound to the account.
        s.route("api/Verify/login", req -> {
            String tel = req.param("tel", "").trim();
            if (!takeCode(store, tel, req.param("code", "").trim())) return fail("验证码错误");
            JsonObject u = store.find("users", "mobile", tel);
            if (u == null) {
                u = new JsonObject();
                String id = String.valueOf(store.nextId("users", "id"));
                u.addProperty("id", id);
                u.addProperty("mobile", tel);
                u.addProperty("nickname", "书友" + tel.substring(7));
                u.addProperty("avatar", store.baseUrl + "images/me-avatar-3.png");
                u.addProperty("recommend_status", 1);
                u.addProperty("grade", 1);
                u.addProperty("jointime", System.currentTimeMillis() / 1000);
                store.list("users").add(u);
            }
            String thirdId = req.param("third_id", "");
            if ((thirdId.equals("wx_id") || thirdId.equals("qq_id")) && !req.param("third_code", "").isEmpty()) {
                u.addProperty(thirdId, req.param("third_code"));
            }
            return ok("登录成功", session(store, u));
        });

        // LoginActivity after WeChat auth: isBindTel(third_id, third_code). Known account: logged in; else code 1
        // with the message the app looks for.
        s.route("api/Verify/login_third", req -> {
            String thirdId = req.param("third_id", "");
            String code = req.param("third_code", "");
            if (!(thirdId.equals("wx_id") || thirdId.equals("qq_id")) || code.isEmpty()) return fail("参数错误");
            JsonObject u = store.find("users", thirdId, code);
            return u == null ? ok("未绑定手机号", null) : ok("登录成功", session(store, u));
        });

        s.route("api/Verify/login_out", auth(store, (req, u) -> {
            u.addProperty("token", "");
            return ok("退出成功", null);
        }));

        s.route("api/center/center/account_binding", auth(store, (req, u) -> {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"wx_id", "apple_id", "qq_id", "mobile"}) d.addProperty(k, str(u, k));
            return ok(d);
        }));

        // clearBind (del_type wx/qq), bindOther (third_id, third_code), updatePhone (mobile, code)
        s.route("api/center/center/update_binding", auth(store, (req, u) -> {
            if (req.has("del_type")) {
                String k = req.param("del_type") + "_id";
                if (!k.equals("wx_id") && !k.equals("qq_id")) return fail("参数错误");
                u.addProperty(k, "");
                return ok("解绑成功", null);
            }
            if (req.has("third_id")) {
                String k = req.param("third_id");
                String code = req.param("third_code", "");
                if (!k.equals("wx_id") && !k.equals("qq_id")) return fail("参数错误");
                if (code.isEmpty()) return fail("授权失败");
                JsonObject other = store.find("users", k, code);
                if (other != null && other != u) return fail("该账号已绑定其他用户");
                u.addProperty(k, code);
                return ok("绑定成功", null);
            }
            String mobile = req.param("mobile", "").trim();
            if (!takeCode(store, mobile, req.param("code", "").trim())) return fail("验证码错误");
            JsonObject other = store.find("users", "mobile", mobile);
            if (other != null && other != u) return fail("该手机号已绑定其他账号");
            u.addProperty("mobile", mobile);
            return ok("更换成功", null);
        }));

        s.route("api/center/center/get_account_tip", auth(store, (req, u) -> ok(store.obj("account_tip"))));

        s.route("api/center/center/account_cancellation", auth(store, (req, u) -> {
            String id = str(u, "id");
            store.remove("users", "id", id);
            store.remove("follows", "user_id", id);
            store.remove("follows", "buser_id", id);
            store.remove("book_collects", "user_id", id);
            store.remove("reading_history", "user_id", id);
            return ok("注销成功", null);
        }));

        s.route("api/Userdefined/recommend_status", auth(store, (req, u) -> {
            Map<String, Object> m = ok(null);
            m.put("data", num(u, "recommend_status"));
            return m;
        }));

        s.route("api/Userdefined/update_recommend_status", auth(store, (req, u) -> {
            int status = req.intParam("status", -1);
            if (status != 0 && status != 1) return fail("参数错误");
            u.addProperty("recommend_status", status);
            return ok("设置成功", null);
        }));
    }

    // ---- the me tab ------------------------------------------------------------------------------------------

    private static void me(StandInServer s, Store store) {
        // MeFragment: logged out (no or unknown token) answers is_login 0 with the VIP offer
        s.route("api/center/Center/new_center_user", req -> {
            JsonObject u = store.user(req.token());
            JsonObject d = new JsonObject();
            if (u == null) {
                JsonObject info = new JsonObject();
                info.addProperty("nickname", "");
                info.addProperty("avatar", store.baseUrl + "images/me-avatar-3.png");
                info.addProperty("readtime", "");
                info.add("vip", vipBlock(store, null));
                d.add("user_info", info);
                d.addProperty("is_login", 0);
                d.addProperty("is_vip", 0);
                d.add("history_list", new JsonArray());
                return ok(d);
            }
            String id = str(u, "id");
            d.add("user_info", userInfo(store, u));
            d.addProperty("is_login", 1);
            d.addProperty("is_vip", num(u, "is_vip"));
            d.addProperty("collect_count", store.filter("book_collects", "user_id", id).size());
            d.addProperty("today_readtime", num(u, "today_readtime"));
            d.addProperty("desc", "Hi~ 欢迎回来，继续今天的学习吧～");
            JsonArray history = new JsonArray();
            for (JsonObject h : store.filter("reading_history", "user_id", id)) {
                JsonObject b = new JsonObject();
                b.addProperty("book_id", num(h, "book_id"));
                b.addProperty("book_name", str(h, "book_name"));
                b.addProperty("book_title", str(h, "book_title"));
                b.addProperty("image", str(h, "image"));
                b.addProperty("ratio", str(h, "ratio"));
                history.add(b);
            }
            d.add("history_list", history);
            return ok(d);
        });

        s.route("api/center/Center/growth_report", auth(store, (req, u) -> {
            String id = str(u, "id");
            JsonObject d = new JsonObject();
            d.addProperty("title", "学习记录");
            d.addProperty("des", "坚持学习，遇见更好的自己");
            d.addProperty("background_img", "");
            JsonArray days = new JsonArray();
            for (JsonObject r : store.filter("reading_days", "user_id", id)) days.add(str(r, "date"));
            d.add("calendar_list", days);
            List<JsonObject> read = store.filter("reading_history", "user_id", id);
            d.addProperty("read_count", read.size());
            d.addProperty("complete_read_count", (int) read.stream().filter(h -> num(h, "finished") == 1).count());
            d.addProperty("continuous_read", num(u, "continuous_read"));
            d.addProperty("join_days", num(u, "join_days"));
            d.addProperty("readtime_sum", num(u, "readtime_sum"));
            d.addProperty("today_readtime", num(u, "today_readtime"));
            return ok(d);
        }));

        // message centre: row 0 the comments received (unread count), row 1 customer service
        s.route("api/message/list", auth(store, (req, u) -> {
            List<JsonObject> got = receivedComments(store, str(u, "id"));
            int read = num(u, "comments_read");
            JsonArray rows = new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("title", "评论");
            c.addProperty("img", store.baseUrl + "images/me-vip.png");
            c.addProperty("desc", got.isEmpty() ? "暂无评论" : str(got.get(0), "comment_area"));
            c.addProperty("count", (int) got.stream().filter(x -> num(x, "id") > read).count());
            rows.add(c);
            JsonObject k = new JsonObject();
            k.addProperty("title", "在线客服");
            k.addProperty("img", store.baseUrl + "images/me-vip.png");
            k.addProperty("desc", "有问题随时找我们");
            k.addProperty("count", 0);
            rows.add(k);
            Map<String, Object> m = ok(null);
            m.put("data", rows);
            return m;
        }));

        // comments received: newest first, each with the post it is on (condition_list); reading them marks them read
        s.route("api/message/message_list", auth(store, (req, u) -> {
            List<JsonObject> got = receivedComments(store, str(u, "id"));
            if (!got.isEmpty()) u.addProperty("comments_read", Math.max(num(u, "comments_read"), num(got.get(0), "id")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : got) {
                JsonObject from = user(store, str(c, "user_id"));
                JsonObject r = new JsonObject();
                r.addProperty("user_id", num(c, "user_id"));
                r.addProperty("nickname", from == null ? "" : str(from, "nickname"));
                r.addProperty("avatar", from == null ? "" : str(from, "avatar"));
                r.addProperty("comment_area", str(c, "comment_area"));
                r.addProperty("condition_id", num(c, "condition_id"));
                JsonObject post = store.find("posts", "condition_id", num(c, "condition_id"));
                if (post != null) r.add("condition_list", postCard(store, post));
                r.addProperty("createtime", str(c, "createtime"));
                rows.add(r);
            }
            JsonObject d = page(rows, req.intParam("page", 1));
            d.addProperty("title", "暂无评论");
            d.addProperty("empty_img", "");
            return ok(d);
        }));

        s.route("api/center/Center/attention_list", auth(store, (req, u) -> {
            String me = str(u, "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.filter("follows", "user_id", me)) rows.add(userRow(store, me, str(f, "buser_id")));
            JsonObject d = page(rows, 1);
            d.addProperty("title", "还没有关注的人");
            d.addProperty("empty_img", "");
            return ok(d);
        }));

        s.route("api/center/Center/fans_list", auth(store, (req, u) -> {
            String me = str(u, "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.filter("follows", "buser_id", me)) rows.add(userRow(store, me, str(f, "user_id")));
            JsonObject d = page(rows, 1);
            d.addProperty("title", "还没有粉丝");
            d.addProperty("empty_img", "");
            return ok(d);
        }));

        // Qiniu upload token (ReleaseNotePresenter.getVideoUploadToken)
        s.route("qiniu.php", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", "1");
            m.put("status", "1");
            m.put("msg", "ok");
            m.put("upToken", QiniuUpload.upToken("bucket"));
            return m;
        });
    }

    // ---- profile -------------------------------------------------------------------------------------------

    private static void profile(StandInServer s, Store store) {
        // EditPersonalActivity (user_id "": the caller) and UserActivity (user_id: whose page; the caller's own page
        // when it is the caller). Another user's page: is_myself 2, status 1 when the caller follows that user.
        s.route("api/center/Center/new_center_personal", req -> {
            JsonObject me = store.user(req.token());
            String id = req.param("user_id", "").trim();
            if (id.isEmpty() && me == null) return fail(NOT_LOGGED_IN);
            JsonObject u = id.isEmpty() ? me : user(store, id);
            if (u == null) return fail("用户不存在");
            boolean mine = me != null && str(me, "id").equals(str(u, "id"));
            JsonObject info = userInfo(store, u);
            info.addProperty("is_myself", mine ? 1 : 2);
            info.addProperty("status", !mine && me != null && follows(store, str(me, "id"), str(u, "id")) ? 1 : 0);
            JsonObject d = new JsonObject();
            d.add("user_info", info);
            d.addProperty("is_login", me == null ? 0 : 1);
            d.addProperty("is_vip", num(u, "is_vip"));
            return ok(d);
        });
        field(s, store, "update_nickname", "nickname", false);
        field(s, store, "update_bio", "bio", false);
        field(s, store, "update_occupation", "occupation", false);
        field(s, store, "update_birthday", "birthday", false);
        field(s, store, "update_gender", "gender", true);
        field(s, store, "update_education_background", "education_background", true);
        field(s, store, "update_affective_state", "affective_state", true);

        // multipart: token part + "avatar" file (update_img_url: any file part) -> stored and served
        for (String[] p : new String[][]{{"update_avatar", "avatar"}, {"update_img_url", "img_url"}}) {
            s.route("api/center/Center/" + p[0], auth(store, (req, u) -> {
                Request.Upload f = req.file(p[1]) != null ? req.file(p[1]) : req.files.isEmpty() ? null : req.files.get(0);
                if (f == null || f.bytes.length == 0) return fail("请选择图片");
                String path = "uploads/" + p[1] + "-" + str(u, "id") + "-" + System.nanoTime() + ".png";
                store.putFile(path, f.contentType, f.bytes);
                u.addProperty(p[1].equals("avatar") ? "avatar" : "bg_img", store.baseUrl + path);
                return ok("修改成功", null);
            }));
        }

        s.route("api/center/Center/get_read_preference", auth(store, (req, u) -> {
            Set<String> chosen = new HashSet<>(Arrays.asList(str(u, "read_preference").split(",")));
            JsonArray types = Store.copy(store.list("read_preference_types"));
            for (JsonElement t : types) {
                for (JsonElement l : t.getAsJsonObject().getAsJsonArray("label_list")) {
                    JsonObject label = l.getAsJsonObject();
                    label.addProperty("is_selected", chosen.contains(str(label, "id")) ? 1 : 0);
                }
            }
            Map<String, Object> m = ok(null);
            m.put("data", types);
            return m;
        }));

        s.route("api/center/Center/update_read_preference", auth(store, (req, u) -> {
            Set<String> known = new HashSet<>();
            for (JsonElement t : store.list("read_preference_types")) {
                for (JsonElement l : t.getAsJsonObject().getAsJsonArray("label_list")) known.add(str(l.getAsJsonObject(), "id"));
            }
            List<String> ids = new ArrayList<>();
            for (String id : req.param("read_preference", "").split(",")) {
                if (known.contains(id.trim()) && !ids.contains(id.trim())) ids.add(id.trim());
            }
            u.addProperty("read_preference", String.join(",", ids));
            return ok("保存成功", null);
        }));

        // feedback (multipart: token, type, desc, from, phone_type, phone_system, image1..3; app_version in the query)
        s.route("api/Version/feedback", auth(store, (req, u) -> {
            String desc = req.param("desc", "").trim();
            if (desc.isEmpty()) return fail("请描述您遇到的问题");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", str(u, "id"));
            f.addProperty("type", req.param("type", ""));
            f.addProperty("desc", desc);
            f.addProperty("app_version", req.param("app_version", ""));
            f.addProperty("phone_type", req.param("phone_type", ""));
            JsonArray images = new JsonArray();
            for (Request.Upload up : req.files) {
                String path = "uploads/feedback-" + System.nanoTime() + "-" + up.field + ".png";
                store.putFile(path, up.contentType, up.bytes);
                images.add(store.baseUrl + path);
            }
            f.add("images", images);
            f.addProperty("createtime", now());
            store.list("feedback").add(f);
            return ok("感谢您的反馈", null);
        }));
    }

    private static void field(StandInServer s, Store store, String path, String key, boolean number) {
        s.route("api/center/Center/" + path, auth(store, (req, u) -> {
            String v = req.param(key, "").trim();
            if (number) {
                int n = req.intParam(key, -1);
                if (n < 0) return fail("参数错误");
                u.addProperty(key, n);
            } else {
                if (v.isEmpty() && !key.equals("bio")) return fail("内容不能为空");
                if (key.equals("nickname") && v.length() > 16) return fail("昵称最多16个字");
                if (key.equals("birthday") && !v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return fail("日期格式不正确");
                u.addProperty(key, v);
            }
            return ok("修改成功", null);
        }));
    }

    // ---- collections, history, coupons -------------------------------------------------------------------------

    private static void lists(StandInServer s, Store store) {
        s.route("api/center/Center/center_collect_book", auth(store, (req, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> mine = store.filter("book_collects", "user_id", str(u, "id"));
            for (int i = mine.size() - 1; i >= 0; i--) rows.add(bookRow(mine.get(i)));
            JsonObject d = page(rows, req.intParam("page", 1));
            d.addProperty("title", "还没有收藏的书");
            d.addProperty("empty_img", "");
            return ok(d);
        }));

        // book_id: "id,id,..."
        s.route("api/book/Book/bookCancleCollect", auth(store, (req, u) -> {
            Set<String> ids = new HashSet<>(Arrays.asList(req.param("book_id", "").split(",")));
            int n = 0;
            for (JsonObject c : store.filter("book_collects", "user_id", str(u, "id"))) {
                if (ids.contains(str(c, "book_id"))) {
                    store.list("book_collects").remove(c);
                    n++;
                }
            }
            return n == 0 ? fail("未收藏该书") : ok("取消收藏成功", null);
        }));

        // the user's book lists (CollectBooksListFragment)
        s.route("api/center/Center/more_user_books", auth(store, (req, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : store.filter("user_booklists", "user_id", str(u, "id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", num(l, "id"));
                r.addProperty("title", str(l, "title"));
                JsonArray books = l.getAsJsonArray("book_ids");
                r.addProperty("book_count", books.size());
                JsonArray imgs = new JsonArray();
                for (JsonElement b : books) {
                    JsonObject c = store.find("book_collects", "book_id", b.getAsInt());
                    JsonObject h = store.find("reading_history", "book_id", b.getAsInt());
                    imgs.add(c != null ? str(c, "image") : h != null ? str(h, "image") : "");
                }
                r.add("book_img", imgs);
                r.addProperty("create_time", str(l, "create_time"));
                rows.add(r);
            }
            return ok(page(rows, req.intParam("page", 1)));
        }));

        // status 0 all, 1 not finished, 2 finished; grouped by day (tag)
        s.route("api/center/Center/center_history", auth(store, (req, u) -> {
            int status = req.intParam("status", 0);
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject h : store.filter("reading_history", "user_id", str(u, "id"))) {
                if (status == 1 && num(h, "finished") == 1 || status == 2 && num(h, "finished") != 1) continue;
                byDay.computeIfAbsent(str(h, "date"), k -> new JsonArray()).add(bookRow(h));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("tag", e.getKey().equals(today()) ? "今天" : e.getKey());
                g.add("list", e.getValue());
                groups.add(g);
            }
            JsonObject d = page(groups, req.intParam("page", 1));
            d.addProperty("title", "暂无浏览记录");
            d.addProperty("empty_img", "");
            d.addProperty("img", "");
            return ok(d);
        }));

        s.route("api/center/Center/center_history_del", auth(store, (req, u) -> {
            store.remove("reading_history", "user_id", str(u, "id"));
            return ok("已清空", null);
        }));

        // status 0 unused, 1 used, 2 expired
        s.route("api/shop/Shoplist/coupons_list", auth(store, (req, u) -> {
            int status = req.intParam("status", 0);
            JsonArray rows = new JsonArray();
            for (JsonObject c : store.filter("coupons", "user_id", str(u, "id"))) {
                if (num(c, "status") != status) continue;
                JsonObject r = Store.copy(c);
                r.addProperty("name", "");
                r.addProperty("time_interval", str(c, "use_start_date") + " 至 " + str(c, "use_end_date"));
                rows.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("bonus_list", rows);
            d.addProperty("title", "暂无优惠券");
            d.addProperty("empty_img", "");
            return ok(d);
        }));
    }

    // ---- VIP ------------------------------------------------------------------------------------------------

    private static void vip(StandInServer s, Store store) {
        s.route("api/primeflow/buy", auth(store, (req, u) -> {
            JsonObject d = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("avatar", str(u, "avatar"));
            info.addProperty("user_name", str(u, "nickname"));
            d.add("user_info", info);
            JsonObject first = store.list("vip_primes").get(0).getAsJsonObject();
            JsonObject prime = new JsonObject();
            prime.addProperty("prime_id", num(first, "prime_id"));
            prime.addProperty("price", str(first, "prime_price"));
            prime.addProperty("price_desc", str(first, "prime_desc"));
            d.add("prime_info", prime);
            d.add("rights_list", store.list("vip_rights"));
            d.addProperty("title", "私塾卡");
            d.addProperty("buy_botton", isVip(u) ? "立即续费" : "立即开通");
            d.addProperty("prime_status", num(u, "is_vip"));
            return ok(d);
        }));

        // the VIP page: grade cards (the one shown: check_grade, else the user's grade), offers (prime_std, one checked:
        // prime_id), rights, gift books with the user's default address (consignee), the user's orders
        s.route("api/primeflow/new_list_v2", auth(store, (req, u) -> {
            boolean vip = isVip(u);
            JsonObject d = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("user_name", str(u, "nickname"));
            info.addProperty("avatar", str(u, "avatar"));
            info.addProperty("is_vip", num(u, "is_vip"));
            info.addProperty("vip_img", store.baseUrl + "images/me-vip.png");
            info.addProperty("vip_text", vip ? "私塾卡有效期至" + str(u, "vip_expire") : "尚未开通私塾卡");
            info.addProperty("vip_button", vip ? "续费" : "");
            info.addProperty("button_prompt", "");
            d.add("user_info", info);
            int userGrade = Math.max(1, num(u, "grade"));
            int exp = num(u, "experience");
            int shown = req.intParam("check_grade", 0) > 0 ? req.intParam("check_grade", 0) : userGrade;
            JsonObject grades = new JsonObject();
            grades.addProperty("user_grade", userGrade);
            grades.addProperty("gradetails", exp);
            JsonArray list = new JsonArray(), all = store.list("vip_grades");
            for (int at = 0; at < all.size(); at++) {
                JsonObject g = Store.copy(all.get(at).getAsJsonObject());
                g.addProperty("is_show", num(g, "grade") == shown ? 1 : 0);
                g.addProperty("is_get", exp >= num(g, "experience") ? 1 : 0);
                // what is left to the next grade's experience from the user's
                int need = at + 1 < all.size() ? num(all.get(at + 1).getAsJsonObject(), "experience") - exp : 0;
                g.addProperty("gradetails_text", at + 1 == all.size() ? "已是最高等级" : need > 0 ? "升级还需" + need + "经验" : "已升级");
                for (String k : new String[]{"image", "img", "bg_img", "vip_img", "arrow_img"}) g.addProperty(k, store.baseUrl + "images/me-vip.png");
                g.addProperty("progress_bgcolor", "#FFEEEEEE");
                g.addProperty("progress_color", "#FFD1A570");
                list.add(g);
            }
            grades.add("grade_list", list);
            grades.addProperty("size", String.valueOf(list.size()));
            d.add("user_gradetails", grades);
            d.add("rights_list", store.list("vip_rights"));
            JsonArray interests = new JsonArray();
            for (JsonElement r : store.list("vip_rights")) {
                JsonObject i = new JsonObject();
                i.addProperty("icon_logo", str(r.getAsJsonObject(), "icon_logo"));
                i.addProperty("icon_cname", str(r.getAsJsonObject(), "icon_cname"));
                i.addProperty("link", "");
                interests.add(i);
            }
            d.add("interests_list", interests);
            int primeId = req.intParam("prime_id", 0);
            JsonArray std = Store.copy(store.list("vip_primes"));
            boolean any = false;
            for (JsonElement p : std) any |= num(p.getAsJsonObject(), "prime_id") == primeId;
            for (JsonElement p : std) {
                JsonObject o = p.getAsJsonObject();
                if (any) o.addProperty("check_type", num(o, "prime_id") == primeId ? "1" : "0");
            }
            d.add("prime_std", std);
            d.addProperty("is_gift", 1);
            d.add("gift_booklist", store.list("vip_gift_books"));
            for (JsonObject a : store.filter("addresses", "user_id", str(u, "id"))) {
                if (num(a, "is_default") == 1) d.add("consignee", HomeRoutes.addressView(store, a));
            }
            d.addProperty("button_text", vip ? "立即续费" : "立即开通");
            d.addProperty("button_tip", vip ? "" : "限时优惠");
            d.addProperty("equity_title", "会员权益");
            JsonArray orders = new JsonArray();
            for (JsonObject o : store.filter("vip_orders", "user_id", str(u, "id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("prime_id", str(o, "prime_id"));
                r.addProperty("prime_name", str(o, "prime_name"));
                r.addProperty("order_sn", str(o, "order_sn"));
                r.addProperty("pay_time", num(o, "pay_status") == 1 ? str(o, "pay_time") : "");
                r.addProperty("prime_amount", str(o, "prime_amount"));
                r.addProperty("order_status", str(o, "order_status"));
                orders.add(r);
            }
            d.add("order_list", orders);
            return ok(d);
        }));

        // an unpaid order of that offer (pay_id 1 WeChat, 2 Alipay); a gift book needs an address
        s.route("api/primeflow/done", auth(store, (req, u) -> {
            JsonObject prime = store.find("vip_primes", "prime_id", req.intParam("prime_id", 0));
            if (prime == null) return fail("请选择会员套餐");
            int bookId = req.intParam("book_id", 0);
            if (bookId > 0 && store.find("vip_gift_books", "book_id", bookId) == null) return fail("赠书不存在");
            if (bookId > 0 && req.intParam("address_id", 0) <= 0) return fail("请选择收货地址");
            JsonObject o = new JsonObject();
            int id = store.nextId("vip_orders", "order_id");
            long t = System.currentTimeMillis() / 1000;
            o.addProperty("order_id", id);
            o.addProperty("user_id", str(u, "id"));
            o.addProperty("prime_id", num(prime, "prime_id"));
            o.addProperty("prime_name", str(prime, "prime_name"));
            o.addProperty("order_sn", "VIP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id));
            o.addProperty("prime_amount", str(prime, "prime_price"));
            o.addProperty("pay_id", req.intParam("pay_id", 1));
            o.addProperty("book_id", bookId);
            o.addProperty("address_id", req.intParam("address_id", 0));
            o.addProperty("order_status", "待支付");
            o.addProperty("pay_status", 0);
            o.addProperty("add_time", t);
            store.list("vip_orders").add(o);
            JsonObject d = new JsonObject();
            d.addProperty("order_id", id);
            d.addProperty("user_id", Integer.parseInt(str(u, "id")));
            d.addProperty("pay_id", num(o, "pay_id"));
            d.addProperty("order_sn", str(o, "order_sn"));
            d.addProperty("prime_amount", Float.parseFloat(str(prime, "prime_price")));
            d.addProperty("bonus_amount", 0);
            d.addProperty("prime_id", num(prime, "prime_id"));
            d.addProperty("price", str(prime, "prime_price"));
            d.addProperty("activity_name", str(prime, "prime_name"));
            d.addProperty("add_time", t);
            return ok(d);
        }));

        // payment of a VIP order: the prepared WeChat / Alipay request; the order stays unpaid (no payment
        // service answers here), so later reads show it "待支付"
        s.route("api/primeflow/pay", auth(store, (req, u) -> {
            JsonObject o = store.find("vip_orders", "order_id", req.intParam("order_id", 0));
            if (o == null || !str(o, "user_id").equals(str(u, "id"))) return fail("订单不存在");
            if (num(o, "pay_status") == 1) return fail("订单已支付");
            int payId = req.intParam("pay_id", num(o, "pay_id"));
            o.addProperty("pay_id", payId);
            JsonObject d = new JsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("order_id", num(o, "order_id"));
            order.addProperty("user_id", Integer.parseInt(str(u, "id")));
            order.addProperty("pay_id", payId);
            order.addProperty("order_status", str(o, "order_status"));
            order.addProperty("order_sn", str(o, "order_sn"));
            order.addProperty("pay_time", "");
            order.addProperty("prime_amount", Float.parseFloat(str(o, "prime_amount")));
            order.addProperty("add_time", str(o, "add_time"));
            d.add("prime_order", order);
            if (payId == 1) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx_app_id_placeholder");
                wx.addProperty("partnerid", "mch_id_placeholder");
                wx.addProperty("prepayid", "prepay-" + str(o, "order_sn"));
                wx.addProperty("noncestr", newToken().substring(2, 18));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is a fixed string here. A real WeChat Pay app request carries a
                // signature computed over these fields with the merchant's key, and WeChat checks
                // it, so this request cannot complete a payment.
                wx.addProperty("sign", "unsigned");
                d.add("payment_wx", wx);
            } else {
                d.addProperty("payment_alipay", "app_id=alipay_app_id_placeholder&biz_content=%7B%22out_trade_no%22%3A%22"
                        + str(o, "order_sn") + "%22%2C%22total_amount%22%3A%22" + str(o, "prime_amount") + "%22%7D");
            }
            d.addProperty("success_title", "支付成功");
            d.addProperty("success_desc1", "私塾卡已开通");
            d.addProperty("success_desc2", "");
            d.addProperty("success_button", "完成");
            return ok(d);
        }));

        s.route("api/center/Center/gradetails_list", auth(store, (req, u) -> {
            List<JsonObject> rows = store.filter("vip_experience_log", "user_id", str(u, "id"));
            List<JsonObject> newest = new ArrayList<>();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            JsonObject d = page(newest, req.intParam("page", 1));
            d.addProperty("experience", String.valueOf(num(u, "experience")));
            return ok(d);
        }));
    }

    // ---- invite ---------------------------------------------------------------------------------------------

    private static void invite(StandInServer s, Store store) {
        // five slots: the invited users, then "待邀请" (status 2) slots
        s.route("api/Bookshare/getInvitationData", auth(store, (req, u) -> {
            List<JsonObject> mine = store.filter("invitations", "user_id", str(u, "id"));
            JsonObject d = new JsonObject();
            int rewarded = 0, pending = 0, pendingCount = 0;
            JsonArray users = new JsonArray(), data = new JsonArray();
            for (JsonObject i : mine) {
                if (num(i, "rewarded") == 1) rewarded += num(i, "reward_days");
                else {
                    pending += num(i, "reward_days");
                    pendingCount++;
                }
                JsonObject r = new JsonObject();
                for (String k : new String[]{"phone", "inviteTime", "avatarUrl"}) r.addProperty(k, str(i, k));
                r.addProperty("inviteStatus", num(i, "inviteStatus"));
                users.add(r);
                JsonObject dr = Store.copy(r);
                dr.addProperty("is_new_user", num(i, "is_new_user"));
                data.add(dr);
            }
            while (users.size() < 5) {
                JsonObject slot = new JsonObject();
                slot.addProperty("phone", "");
                slot.addProperty("inviteStatus", 2);
                slot.addProperty("inviteTime", "");
                slot.addProperty("avatarUrl", "");
                users.add(slot);
            }
            d.addProperty("invitedCount", mine.size());
            d.addProperty("invitedRewardDays", rewarded);
            d.addProperty("pendingRewardDays", pending);
            d.addProperty("pendingInviteCount", pendingCount);
            d.add("invitedUsers", users);
            d.add("invitationDataList", data);
            d.addProperty("rule", "每成功邀请1位新用户注册，您可获得3天私塾卡，好友可获得1天私塾卡。");
            return ok(d);
        }));
    }
}
