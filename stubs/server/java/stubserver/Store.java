// Part of the stand-in replacement of the app's server, for local runs and tests: the in-memory
// state (accounts and tokens, VIP, cards, comments, danmaku, collections, orders, ...) loaded
// from stubs/server/seed.json, and the logic behind every endpoint. StubServer does the HTTP side.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Store {
    /** An error reply: status 401 means "log in first"; StubServer puts it in the right envelope. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        ApiError(int status, String msg) { super(msg); this.status = status; }
    }

    /**
     * Used by label and parseTime in the system time zone, so seed vip_end labels and the *_label
     * fields of replies share the same form.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * seed is this instance's own deep copy, so changes here leave the caller's object as it was;
     * settings is the "settings" object inside that copy.
     */
    public final JsonObject seed, settings;
    final String origin;
    /**
     * The lists are new ArrayLists, but their elements are the seed copy's own objects, so a
     * change such as hits or points shows in the seed too, while added rows go only into the
     * lists; feedback and orders start empty.
     */
    public final List<JsonObject> videos, actors, topics, users, cards, comments, danmaku, feedback = new ArrayList<>(), orders = new ArrayList<>();
    /**
     * Token to user_id; a user can hold several tokens at once, and nothing in this class removes
     * one, so every issued token stays valid.
     */
    final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Per user_id, the collected keys "v:<video id>" and "a:<actor id>" in insertion order; the
     * set drops duplicates.
     */
    public final Map<Integer, LinkedHashSet<String>> collects = new HashMap<>();
    /**
     * Nonces already spent by rewardVip, kept so each nonce earns VIP once.
     */
    final Set<String> nonces = new HashSet<>();
    /**
     * One counter shared by feedback ids and order numbers; it is pre-incremented, so the first id
     * issued is 1001.
     */
    int seq = 1000;

    Store(JsonObject seed, String origin) {
        this.seed = seed.deepCopy();
        this.origin = origin;
        settings = this.seed.getAsJsonObject("settings");
        videos = list("videos"); actors = list("actors"); topics = list("topics"); users = list("users");
        cards = list("cards"); comments = list("comments"); danmaku = list("danmaku");
        // Seed vip_end is a "yyyy-MM-dd HH:mm:ss" label; it becomes epoch seconds, "" becomes 0
        // (never VIP), and a label in another form makes the constructor throw.
        for (JsonObject u : users) u.addProperty("vip_end", parseTime(s(u, "vip_end")));
    }

    // ---------------------------------------------------------------- accounts and VIP
    Object register(StubServer.Req r) {
        // Both values are trimmed; the password is stored lower-cased, and login and editPwd
        // compare it ignoring case. A new account starts with register_points and is logged in
        // straight away with a fresh token.
        String account = r.q("account").trim(), pwd = r.q("pwd").trim();
        if (account.length() < 3) throw err(400, "账号至少3位");
        if (pwd.isEmpty()) throw err(400, "密码不能为空");
        if (byAccount(account) != null) throw err(400, "账号已存在");
        JsonObject u = newUser(account, pwd.toLowerCase(), account);
        u.addProperty("points", i(settings, "register_points", 0));
        return loginInfo(u, issue(u));
    }

    Object login(StubServer.Req r) {
        JsonObject u = byAccount(r.q("account").trim());
        String pwd = r.q("pwd").trim();
        // Guest accounts have an empty pwd, and the isEmpty check keeps anyone from logging into
        // them by password.
        if (u == null || pwd.isEmpty() || !s(u, "pwd").equalsIgnoreCase(pwd)) throw err(400, "账号或密码错误");
        return loginInfo(u, issue(u));
    }

    /** Anonymous login: one guest account a device (the device header or body field). */
    Object preregist(StubServer.Req r) {
        // The device id is taken from the body first and from the header only when the body has
        // none; the same device gets its existing account back, with a new token each time.
        String device = first(r.b, "device");
        if (device.isEmpty()) device = r.header("device");
        if (device.isEmpty()) throw err(400, "缺少设备号");
        String d = device;
        JsonObject u = users.stream().filter(x -> d.equals(s(x, "device"))).findFirst().orElse(null);
        if (u == null) {
            // The account name uses the same max user_id + 1 that newUser then assigns, so with a
            // highest user_id of 7 the guest is "guest8" with user_id 8.
            u = newUser("guest" + (maxId(users, "user_id") + 1), "", "游客");
            u.addProperty("device", device);
        }
        return loginInfo(u, issue(u));
    }

    Object userDetails(StubServer.Req r) {
        JsonObject u = user(r), o = loginInfo(u, r.token());
        // A user's avatar file is 500 plus the user_id, so user 3 gets /files/cover/503.png; the
        // token sent is echoed back as access_token.
        o.addProperty("cover", origin + "/files/cover/" + (500 + i(u, "user_id", 0)) + ".png");
        for (String k : new String[]{"account", "tel", "email", "invite_code"}) o.addProperty(k, s(u, k));
        return o;
    }

    Object vipInfo(StubServer.Req r) {
        JsonObject u = user(r), group = new JsonObject(), kinds = settings.getAsJsonObject("vip_kinds");
        // One field per VIP kind key k, named group_points_k and holding that kind's price in
        // points (0 when it has none).
        for (String k : kinds.keySet()) group.addProperty("group_points_" + k, i(kinds.getAsJsonObject(k), "points", 0));
        return obj("user", vipState(u), "group", group);
    }

    Object editPwd(StubServer.Req r) {
        JsonObject u = user(r);
        String old = r.q("pwd").trim(), neu = r.q("new_pwd").trim();
        // The old password must match ignoring case, and the new one must differ from it ignoring
        // case, so changing only letter case is refused.
        if (!s(u, "pwd").equalsIgnoreCase(old)) throw err(400, "原密码错误");
        if (neu.isEmpty()) throw err(400, "新密码不能为空");
        if (neu.equalsIgnoreCase(old)) throw err(400, "新密码不能与原密码相同");
        u.addProperty("pwd", neu.toLowerCase());
        return obj("user_id", i(u, "user_id", 0));
    }

    Object buyVip(StubServer.Req r) {
        // An unknown kind key makes getAsJsonObject return null, which the next line turns into a
        // 400.
        JsonObject u = user(r), kind = settings.getAsJsonObject("vip_kinds").getAsJsonObject(r.q("kind"));
        if (kind == null) throw err(400, "不支持的会员类型");
        int cost = i(kind, "points", 0), points = i(u, "points", 0);
        // With 100 points and a cost of 30 the user keeps 70; a kind of 30 days then adds 30 ×
        // 86400 = 2,592,000 seconds through extendVip.
        if (points < cost) throw err(400, "积分不足，需要" + cost + "积分");
        u.addProperty("points", points - cost);
        extendVip(u, i(kind, "days", 0) * 86400L);
        return vipState(u);
    }

    Object useCard(StubServer.Req r) {
        // Card number and password are trimmed and must match exactly; a card's used_by stays 0
        // until its first use, and it cannot be used again after that.
        JsonObject u = user(r), card = cards.stream().filter(c -> s(c, "card_no").equals(r.q("card_no").trim())).findFirst().orElse(null);
        if (card == null || !s(card, "card_pwd").equals(r.q("card_pwd").trim())) throw err(400, "卡号或密码错误");
        if (i(card, "used_by", 0) != 0) throw err(400, "该卡已被使用");
        card.addProperty("used_by", i(u, "user_id", 0));
        card.addProperty("used_at", now());
        u.addProperty("points", i(u, "points", 0) + i(card, "card_points", 0));
        return obj("card_points", i(card, "card_points", 0), "user_points", i(u, "points", 0));
    }

    /** The user's used cards, newest first; page counts from 0 as the app sends it. */
    Object cardSearch(StubServer.Req r) {
        int uid = i(user(r), "user_id", 0);
        // Newest use first; size comes from page_zie clamped to 1..100, so page 1 with size 10
        // covers items 10 to 19, and the password is masked in the reply.
        List<JsonObject> mine = cards.stream().filter(c -> i(c, "used_by", 0) == uid)
                .sorted(Comparator.comparingLong((JsonObject c) -> l(c, "used_at")).reversed()).collect(Collectors.toList());
        int page = Math.max(0, r.qi("page", 0)), size = clamp(r.qi("page_zie", 10));
        JsonArray data = new JsonArray();
        for (JsonObject c : slice(mine, page * size, size))
            data.add(obj("card_id", s(c, "card_id"), "card_no", s(c, "card_no"), "card_pwd", "******",
                    "card_points", s(c, "card_points"), "comment_time", l(c, "used_at"),
                    "card_add_time_label", s(c, "add_time"), "card_use_time_label", label(l(c, "used_at"))));
        return obj("pagination", pagination(mine.size(), page, size), "data", data);
    }

    /** VIP after a rewarded ad: sign = AES-128-CBC/PKCS5 of "nonce=..&timestamp=..", Base64 (or hex). */
    Object rewardVip(StubServer.Req r) {
        JsonObject u = user(r);
        // The checks run in order (nonce, timestamp window, signature) and the nonce is recorded
        // only after all pass, so a rejected request does not spend it.
        String nonce = r.q("nonce").trim(), ts = r.q("timestamp").trim();
        if (nonce.isEmpty() || nonces.contains(nonce)) throw err(400, "nonce无效或已使用");
        long t;
        try { t = Long.parseLong(ts); } catch (NumberFormatException e) { throw err(400, "timestamp无效"); }
        // The window is in seconds and works both ways: with now at 1000 and the default of 300, a
        // timestamp of 700 passes and 699 is refused.
        if (Math.abs(now() - t) > i(settings, "sign_window_seconds", 300)) throw err(400, "请求已过期");
        if (!signOk(r.q("sign"), "nonce=" + nonce + "&timestamp=" + ts)) throw err(400, "签名错误");
        nonces.add(nonce);
        extendVip(u, i(settings, "reward_hours", 24) * 3600L);
        return vipState(u);
    }

    // ---------------------------------------------------------------- videos
    Object videos(StubServer.Req r) { return page(rows(filter(r.b)), r.b); }

    Object detail(StubServer.Req r) {
        // The id may come as video_id or id; every detail request counts as one more hit, the same
        // as playreport.
        JsonObject v = video(first(r.b, "video_id", "id"));
        v.addProperty("hits", l(v, "hits") + 1);
        return detailOf(v);
    }

    /** "Guess you like": same type and shared tags rank first; rand_it shuffles within a rank. */
    Object guess(StubServer.Req r) {
        String id = first(r.b, "id"), type = first(r.b, "type_id");
        // The tags come from the body's tag split on commas, slashes and spaces, plus the tags of
        // the video being viewed, which is itself left out of the results.
        Set<String> tags = new HashSet<>(Arrays.asList(first(r.b, "tag").split("[,/ ]+")));
        videos.stream().filter(v -> s(v, "id").equals(id)).findFirst().ifPresent(v -> tags.addAll(strs(v, "tags")));
        List<JsonObject> c = videos.stream().filter(v -> !s(v, "id").equals(id)).collect(Collectors.toList());
        if (bool(r.b, "rand_it")) Collections.shuffle(c);
        // Rank is 2 for the same type plus 1 for each shared tag: same type with one shared tag
        // ranks 3, ahead of another type with two shared tags at 2. List.sort is stable, so after
        // rand_it's shuffle equal ranks stay in random order.
        c.sort(Comparator.comparingInt((JsonObject v) -> (s(v, "type_id").equals(type) ? 2 : 0)
                + (int) strs(v, "tags").stream().filter(tags::contains).count()).reversed());
        return page(rows(c), r.b);
    }

    Object mxVideos(StubServer.Req r) {
        // The actor is found by id or name from the body (404 when neither matches), and the
        // videos are those whose actors array contains that exact name.
        String name = actor(r.b).get("name").getAsString();
        return page(rows(videos.stream().filter(v -> strs(v, "actors").contains(name)).collect(Collectors.toList())), r.b);
    }

    Object findStar(StubServer.Req r) {
        String name = first(r.b, "name", "keyword"), area = first(r.b, "area");
        // The name is a substring match, so an empty name matches every actor; the area must match
        // exactly, and only when one is given.
        List<JsonObject> l = actors.stream().filter(a -> s(a, "name").contains(name) && (area.isEmpty() || s(a, "area").equals(area)))
                .map(this::actorOf).collect(Collectors.toList());
        return page(l, r.b);
    }

    Object starDetail(StubServer.Req r) {
        JsonObject a = actorOf(actor(r.b));
        JsonArray rows = new JsonArray();
        // Every video of the actor is listed at once, without paging.
        videos.stream().filter(v -> strs(v, "actors").contains(s(a, "name"))).forEach(v -> rows.add(rowOf(v)));
        a.add("videos", rows);
        return a;
    }

    Object topicList(StubServer.Req r) { return page(topics.stream().map(this::topicOf).collect(Collectors.toList()), r.b); }

    Object topicContent(StubServer.Req r) {
        String id = first(r.b, "id", "topic_id", "topic");
        // A topic is looked up here only by its id, while filter also accepts its name.
        JsonObject t = topics.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElseThrow(() -> err(404, "专题不存在"));
        JsonObject o = topicOf(t), p = page(rows(topicVideos(t)), r.b);
        // The paged fields are copied over the topic's own, so page's total replaces topicOf's
        // total; both count the same topic videos.
        for (String k : p.keySet()) o.add(k, p.get(k));
        return o;
    }

    /** One topic's videos, the topic named by "name", under the same filters and paging as the lists. */
    Object topicIn(StubServer.Req r) {
        // Renames the body's name to topic, which filter matches by topic id or name. With no name
        // the key holds a JSON null, which reads as "", so no topic filter applies and all videos
        // are listed.
        r.b.add("topic", r.b.remove("name"));
        return videos(r);
    }

    Object findCates(StubServer.Req r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : list("types"))
            types.add(obj("id", i(t, "id", 0), "name", s(t, "name"), "count", videos.stream().filter(v -> s(v, "type_id").equals(s(t, "id"))).count()));
        return obj("types", types, "areas", distinct("area"), "years", distinct("year"), "langs", distinct("lang"));
    }

    /** A rating ({id, score}) updates the average; a body without score counts a "top" vote. */
    Object plusTop(StubServer.Req r) {
        JsonObject v = video(first(r.b, "id", "video_id"));
        // A body without score only adds an "up" vote; a score must be above 0 and at most 10.
        if (!r.b.has("score")) { v.addProperty("up", l(v, "up") + 1); return obj("id", i(v, "id", 0), "up", l(v, "up")); }
        double score = r.b.get("score").getAsDouble();
        if (score <= 0 || score > 10) throw err(400, "评分需在0到10之间");
        // The video must already carry score_sum; with a sum of 16 over 2 ratings, a new 9 gives
        // 25 over 3 and an average of "8.3".
        v.addProperty("score_sum", v.get("score_sum").getAsDouble() + score);
        v.addProperty("score_num", l(v, "score_num") + 1);
        return obj("id", i(v, "id", 0), "score", score(v), "score_num", l(v, "score_num"));
    }

    Object playreport(StubServer.Req r) {
        JsonObject v = video(first(r.b, "video_id", "vid", "id"));
        v.addProperty("hits", l(v, "hits") + 1);
        return obj("id", i(v, "id", 0), "hits", l(v, "hits"));
    }

    Object feedback(StubServer.Req r) {
        String text = first(r.b, "gbook_content").trim();
        if (text.isEmpty()) throw err(400, "反馈内容不能为空");
        // Feedback needs no login: a missing or unknown token is stored as user_id 0.
        Integer uid = tokens.get(r.token());
        JsonObject f = obj("id", ++seq, "user_id", uid == null ? 0 : uid, "content", text, "time", now());
        feedback.add(f);
        return obj("id", seq);
    }

    /** The play URL behind a "beiyong" source code: the episode's m3u8 on this server. */
    Object realUrl(StubServer.Req r) {
        // Only the "beiyong" line is resolved; every video and episode is scanned for the code, so
        // "by_12_3" becomes origin + "/media/12/3/index.m3u8".
        if (!"beiyong".equals(r.q("server"))) throw err(400, "不支持的线路");
        String url = r.q("url");
        for (JsonObject v : videos)
            for (int ep = 1; ep <= i(v, "episodes", 1); ep++)
                if (url.equals(playUrl(v, "beiyong", ep))) return playUrl(v, "m3u8", ep);
        throw err(404, "播放地址不存在");
    }

    // ---------------------------------------------------------------- comments and danmaku
    Object commentSearch(StubServer.Req r) {
        String vod = video(r.q("vod_id")).get("id").getAsString();
        // Only top-level comments (parent_id 0) are paged, newest id first; commentOf nests their
        // replies under each.
        List<JsonObject> top = comments.stream().filter(c -> s(c, "vod_id").equals(vod) && i(c, "parent_id", 0) == 0)
                .sorted(Comparator.comparingInt((JsonObject c) -> i(c, "id", 0)).reversed()).collect(Collectors.toList());
        int page = Math.max(0, r.qi("page", 0)), size = clamp(r.qi("page_zie", 10));
        JsonArray data = new JsonArray();
        // page counts from 0 and page_zie is clamped to 1..100; a page past the end gives empty
        // data with the right total.
        slice(top, page * size, size).forEach(c -> data.add(commentOf(c)));
        return obj("pagination", pagination(top.size(), page, size), "data", data);
    }

    Object commentAdd(StubServer.Req r) {
        JsonObject u = user(r), v = video(r.q("vod_id"));
        JsonObject c = addComment(u, v.get("id").getAsInt(), 0, r.q("content")), o = commentOf(c);
        // user_name is added to the reply and filled with the account name.
        o.addProperty("user_name", s(u, "account"));
        return o;
    }

    Object commentReply(StubServer.Req r) {
        JsonObject u = user(r), parent = comments.stream().filter(c -> s(c, "id").equals(r.q("comment_id"))).findFirst()
                .orElseThrow(() -> err(404, "评论不存在"));
        // A reply to a reply is stored under the root comment, so threads stay two levels deep:
        // answering reply 9, whose parent is 5, stores the new comment under 5.
        int root = i(parent, "parent_id", 0) == 0 ? i(parent, "id", 0) : i(parent, "parent_id", 0);
        return commentOf(addComment(u, i(parent, "vod_id", 0), root, r.q("comment_content")));
    }

    Object danmakuAdd(StubServer.Req r) {
        JsonObject u = user(r), v = video(r.q("vod_id"));
        String content = r.q("content").trim();
        int ep = r.qi("episode", 1);
        // Content is trimmed and must be 1 to 100 characters; episode may be anything from 0 to
        // the video's episode count.
        if (content.isEmpty() || content.length() > 100) throw err(400, "弹幕内容需为1到100个字");
        if (ep < 0 || ep > i(v, "episodes", 1)) throw err(400, "剧集不存在");
        // A negative offset_ms is stored as 0, and empty color, pos and font_size fall back to
        // "#FFFFFF", "scroll" and "big".
        JsonObject d = obj("vod_id", i(v, "id", 0), "episode", ep, "content", content, "offset_ms", Math.max(0, r.ql("offset_ms")),
                "color", r.q("color").isEmpty() ? "#FFFFFF" : r.q("color"), "pos", r.q("pos").isEmpty() ? "scroll" : r.q("pos"),
                "font_size", r.q("font_size").isEmpty() ? "big" : r.q("font_size"), "user_id", i(u, "user_id", 0));
        danmaku.add(d);
        return d;
    }

    Object danmakuAll(StubServer.Req r) {
        // The episode defaults to 1 and is compared as text against the stored number, which s
        // renders as an integer string.
        String vod = video(r.q("vod_id")).get("id").getAsString(), ep = String.valueOf(r.qi("episode", 1));
        JsonArray out = new JsonArray();
        danmaku.stream().filter(d -> s(d, "vod_id").equals(vod) && s(d, "episode").equals(ep))
                .sorted(Comparator.comparingLong(d -> l(d, "offset_ms")))
                .forEach(d -> out.add(obj("content", s(d, "content"), "pos", s(d, "pos"), "color", s(d, "color"),
                        "font_size", s(d, "font_size"), "offset_ms", l(d, "offset_ms"))));
        return out;
    }

    // ---------------------------------------------------------------- collections
    Object collect(StubServer.Req r, boolean add) {
        int uid = i(user(r), "user_id", 0);
        // The types star, actor and mx target an actor by the path id, any other type a video; an
        // unknown id throws 404 before the set is touched.
        String type = first(r.b, "type"), key = isStar(type) ? "a:" + actor(obj("id", r.p(0))).get("id").getAsString()
                : "v:" + video(r.p(0)).get("id").getAsString();
        LinkedHashSet<String> set = collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        // Adding an existing key or removing a missing one leaves the set as it was; total counts
        // the user's videos and actors together.
        if (add) set.add(key); else set.remove(key);
        return obj("id", r.p(0), "collected", add, "total", set.size());
    }

    Object collected(StubServer.Req r, boolean stars) {
        List<String> keys = new ArrayList<>(collects.getOrDefault(i(user(r), "user_id", 0), new LinkedHashSet<>()));
        // The set keeps insertion order, so reversing it lists the most recent collections first;
        // the prefix selects actors or videos.
        Collections.reverse(keys);
        List<JsonObject> l = new ArrayList<>();
        for (String k : keys)
            if (stars && k.startsWith("a:")) l.add(actorOf(actor(obj("id", k.substring(2)))));
            else if (!stars && k.startsWith("v:")) l.add(rowOf(video(k.substring(2))));
        return page(l, r.b);
    }

    // ---------------------------------------------------------------- config, pages, ads
    Object websiteUrl(StubServer.Req r) {
        // An unknown appid is not an error: it gives an empty url with a message, while a match
        // gives the server origin in Base64.
        if (!r.q("appid").equals(s(seed, "websiteid"))) return obj("url", "", "msg", "未知的appid");
        return obj("url", Base64.getEncoder().encodeToString(origin.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Deep copy, so a caller that changes the reply leaves the seed as it was; dialog and page
     * copy in the same way.
     */
    Object setting() { return seed.getAsJsonObject("setting").deepCopy(); }

    Object dialog() { return seed.getAsJsonObject("setting").getAsJsonObject("dialog").deepCopy(); }

    Object page(String id) { return pageById(id).deepCopy(); }

    Object version(String type) {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        // The seed holds one version; asking for another platform type gives 404, and both
        // download fields point at apkUrl.
        if (!s(v, "type").equals(type)) throw err(404, "没有该平台的版本");
        v.addProperty("url", apkUrl());
        v.addProperty("trueurl", apkUrl());
        return v;
    }

    /**
     * abs turns a seed path starting with "/" into a URL on this server.
     */
    Object configAll() { return obj("share_cover", abs(s(settings, "share_cover")), "download_url", apkUrl()); }

    Object hots() {
        JsonArray out = new JsonArray();
        // Videos appear in the seed's hots order; ids with no matching video are skipped.
        for (JsonElement e : seed.getAsJsonArray("hots"))
            videos.stream().filter(v -> s(v, "id").equals(e.getAsString())).findFirst()
                    .ifPresent(v -> out.add(obj("vid", l(v, "id"), "title", s(v, "title"))));
        return out;
    }

    Object advers(StubServer.Req r) {
        JsonArray out = new JsonArray();
        // An empty t lists all ads; otherwise only ads whose t equals it.
        list("ads").stream().filter(a -> r.q("t").isEmpty() || s(a, "t").equals(r.q("t"))).forEach(a -> out.add(
                obj("id", i(a, "id", 0), "photo", abs(s(a, "photo")), "action", s(a, "action"), "targetid", s(a, "targetid"), "url", abs(s(a, "url")))));
        return out;
    }

    Object banners(StubServer.Req r) {
        JsonArray rows = new JsonArray();
        // Each query parameter must equal the banner's field of that name, and parameters naming
        // fields the banner lacks are ignored, so ?page_id=2&x=1 gives the banners with page_id 2.
        bannersWhere(b -> r.query.entrySet().stream().allMatch(e -> !b.has(e.getKey()) || s(b, e.getKey()).equals(e.getValue())))
                .forEach(rows::add);
        return obj("rows", rows, "total", rows.size());
    }

    /** Banners of a page (by page id) or of one tab (by its child component id), keyed by banner id. */
    Object bannerMap(String id, boolean tab) {
        // A tab id is valid if any child component of any page's components carries it; a page id
        // is checked by pageById, which throws 404 for an unknown page.
        if (tab && pages().stream().flatMap(p -> list(p.getAsJsonArray("components")).stream())
                .flatMap(c -> list(c.getAsJsonArray("child_components")).stream()).noneMatch(c -> s(c, "id").equals(id))) throw err(404, "栏目不存在");
        if (!tab) pageById(id);
        JsonObject out = new JsonObject();
        // Banners are keyed by their id, so two with the same id leave only the later one.
        bannersWhere(b -> s(b, tab ? "tab_id" : "page_id").equals(id)).forEach(b -> out.add(b.get("id").getAsString(), b));
        return out;
    }

    Object payments(boolean proxy) { return obj("rows", seed.getAsJsonArray(proxy ? "payments_proxy" : "payments").deepCopy()); }

    // ---------------------------------------------------------------- orders, invitations, binding
    Object order(StubServer.Req r) {
        // The payment is looked up in both the normal and the proxy list; the order number is
        // "NO", the epoch seconds and the next seq, so at second 123 with seq 1000 it is
        // "NO1231001".
        JsonObject u = user(r), p = payment(first(r.b, "id", "payment_id"));
        String no = "NO" + now() + (++seq);
        orders.add(obj("orderno", no, "user_id", i(u, "user_id", 0), "payment_id", i(p, "id", 0), "kind", s(p, "kind"),
                "amount", s(p, "price"), "pay_type", s(p, "pay_type"), "status", 0, "time", now()));
        return obj("orderno", no, "amount", s(p, "price"), "pay_type", s(p, "pay_type"), "pay_url", origin + "/api/v2/order/" + no);
    }

    Object orderStatus(StubServer.Req r) {
        // myOrder finds only the caller's own orders, so another user's order number gives 404.
        JsonObject o = myOrder(r, r.p(0));
        return obj("orderno", s(o, "orderno"), "status", i(o, "status", 0), "paid", i(o, "status", 0) == 1);
    }

    /** Marks an order paid (the stand-in has no payment provider) and grants its VIP days. */
    Object payReport(StubServer.Req r) {
        JsonObject o = myOrder(r, first(r.b, "orderno", "order_no")), u = user(r);
        // A paid order cannot be reported twice; a kind absent from vip_kinds reads as 0 days, so
        // the order is marked paid but no VIP time is added.
        if (i(o, "status", 0) == 1) throw err(400, "订单已完成");
        o.addProperty("status", 1);
        extendVip(u, i(settings.getAsJsonObject("vip_kinds").getAsJsonObject(s(o, "kind")), "days", 0) * 86400L);
        return vipState(u);
    }

    Object orders(StubServer.Req r) {
        int uid = i(user(r), "user_id", 0);
        // Copies, so time_label never reaches the stored orders; reversing the insertion order
        // lists the newest first.
        List<JsonObject> l = orders.stream().filter(o -> i(o, "user_id", 0) == uid).map(o -> {
            JsonObject c = o.deepCopy(); c.addProperty("time_label", label(l(o, "time"))); return c; }).collect(Collectors.toList());
        Collections.reverse(l);
        return page(l, r.b);
    }

    Object recommendRecords(StubServer.Req r) {
        JsonObject u = user(r);
        // Invitees are the users whose inviter is this user, and points is their count times
        // invite_points: 3 invitees at 10 give 30.
        List<JsonObject> l = users.stream().filter(x -> i(x, "inviter", 0) == i(u, "user_id", 0))
                .map(x -> obj("user_id", i(x, "user_id", 0), "nick", s(x, "nick"), "time_label", label(l(x, "invited_at")))).collect(Collectors.toList());
        JsonObject o = page(l, r.b);
        o.addProperty("invite_code", s(u, "invite_code"));
        o.addProperty("points", l.size() * i(settings, "invite_points", 0));
        return o;
    }

    Object bindCode(StubServer.Req r) {
        JsonObject u = user(r);
        String code = first(r.b, "code").trim();
        // A user binds an inviter once; the code matches ignoring case and may not be the user's
        // own. Only the inviter is credited with invite_points.
        if (i(u, "inviter", 0) != 0) throw err(400, "已绑定过邀请码");
        JsonObject who = users.stream().filter(x -> s(x, "invite_code").equalsIgnoreCase(code)).findFirst().orElseThrow(() -> err(400, "邀请码不存在"));
        if (who == u) throw err(400, "不能绑定自己的邀请码");
        u.addProperty("inviter", i(who, "user_id", 0));
        u.addProperty("invited_at", now());
        who.addProperty("points", i(who, "points", 0) + i(settings, "invite_points", 0));
        return obj("code", s(who, "invite_code"), "inviter", s(who, "nick"), "points", i(settings, "invite_points", 0));
    }

    Object bind(StubServer.Req r, String field) {
        JsonObject u = user(r);
        // For tel the number may come as tel, phone or mobile, and must be 1 followed by ten
        // digits; an email needs one @ and a dot after it.
        String value = field.equals("tel") ? first(r.b, "tel", "phone", "mobile") : first(r.b, "email");
        if (!value.matches(field.equals("tel") ? "1\\d{10}" : "[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(400, field.equals("tel") ? "手机号格式错误" : "邮箱格式错误");
        // The value must not belong to any other user, ignoring case; users without that field
        // read as "" and so never clash.
        if (users.stream().anyMatch(x -> x != u && s(x, field).equalsIgnoreCase(value))) throw err(400, "已被其他账号绑定");
        u.addProperty(field, value);
        return obj(field, value, "user_id", i(u, "user_id", 0));
    }

    // ---------------------------------------------------------------- media, for StubServer's file routes
    String playUrl(JsonObject v, String key, int ep) {
        // The "beiyong" key gives an opaque code that realUrl resolves later; any other player key
        // gives the episode's m3u8 URL directly.
        return key.equals("beiyong") ? "by_" + s(v, "id") + "_" + ep : origin + "/media/" + s(v, "id") + "/" + ep + "/index.m3u8";
    }

    /** The m3u8 of an episode, or null when there is no such video or episode. */
    String playlist(String vid, String ep) {
        JsonObject v = videos.stream().filter(x -> s(x, "id").equals(vid)).findFirst().orElse(null);
        // The episode goes through toInt, so "2.0" counts as 2; anything not a number is -1 and
        // fails the range check, as do 0 and values past the count.
        int e = toInt(ep, -1), n = i(settings, "segments", 3), secs = i(settings, "segment_seconds", 4);
        if (v == null || e < 1 || e > i(v, "episodes", 1)) return null;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + secs + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        // With segments 3 and segment_seconds 4 the playlist lists 0.ts, 1.ts and 2.ts, each
        // declared as 4.0 seconds.
        for (int k = 0; k < n; k++) sb.append("#EXTINF:").append(secs).append(".0,\n").append(origin).append("/media/").append(vid).append('/').append(e).append('/').append(k).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    boolean segmentExists(String vid, String ep, String n) {
        // A segment is valid when its playlist exists and its index is in 0 to segments - 1.
        return playlist(vid, ep) != null && toInt(n, -1) >= 0 && toInt(n, -1) < i(settings, "segments", 3);
    }

    String apkUrl() { return origin + "/files/app-" + s(seed.getAsJsonObject("version"), "version_name") + ".apk"; }

    // ---------------------------------------------------------------- builders
    JsonObject rowOf(JsonObject v) {
        // The cover file is named by the video id; remarks reads "全N集" for a video with more than
        // one episode and "正片" otherwise.
        JsonObject o = obj("id", l(v, "id"), "title", s(v, "title"), "pic", origin + "/files/cover/" + s(v, "id") + ".png",
                "type_id", s(v, "type_id"), "type_name", typeName(v), "year", s(v, "year"), "score", score(v),
                "hits", s(v, "hits"), "weekday", s(v, "weekday"), "remarks", i(v, "episodes", 1) > 1 ? "全" + s(v, "episodes") + "集" : "正片");
        // Every video must carry area, lang, director, actors and tags, since each is copied
        // without a check.
        for (String k : new String[]{"area", "lang", "director", "actors", "tags"}) o.add(k, v.get(k).deepCopy());
        return o;
    }

    List<JsonObject> rows(List<JsonObject> vs) { return vs.stream().map(this::rowOf).collect(Collectors.toList()); }

    JsonObject detailOf(JsonObject v) {
        JsonObject o = rowOf(v);
        // These fields must also be present on every video; tag joins the tags array with commas.
        for (String k : new String[]{"blurb", "subtitle", "duration", "ext_types", "points", "copyright"}) o.add(k, v.get(k).deepCopy());
        o.addProperty("tag", String.join(",", strs(v, "tags")));
        o.addProperty("score_num", s(v, "score_num"));
        JsonArray players = new JsonArray();
        for (JsonObject p : list(settings.getAsJsonArray("players"))) {
            JsonArray datas = new JsonArray();
            // One group per player in settings, each with an entry per episode; a single-episode
            // video labels its only entry "正片".
            for (int ep = 1, n = i(v, "episodes", 1); ep <= n; ep++) {
                String url = playUrl(v, s(p, "key"), ep);
                datas.add(obj("text", n == 1 ? "正片" : "第" + ep + "集", "play_url", url, "play_urlv1", url, "key", s(p, "key")));
            }
            players.add(obj("name", s(p, "name"), "key", s(p, "key"), "datas", datas));
        }
        o.add("players", players);
        return o;
    }

    JsonObject actorOf(JsonObject a) {
        JsonObject o = a.deepCopy();
        // An actor's picture is 600 plus its id, so actor 4 gets /files/cover/604.png; the copy
        // leaves the stored actor unchanged.
        o.addProperty("pic", origin + "/files/cover/" + (600 + i(a, "id", 0)) + ".png");
        o.addProperty("video_count", videos.stream().filter(v -> strs(v, "actors").contains(s(a, "name"))).count());
        return o;
    }

    JsonObject topicOf(JsonObject t) {
        List<JsonObject> vs = topicVideos(t);
        // A topic's picture is its first video's cover, or "" when none of its video ids match.
        String pic = vs.isEmpty() ? "" : origin + "/files/cover/" + s(vs.get(0), "id") + ".png";
        return obj("id", i(t, "id", 0), "name", s(t, "name"), "blurb", s(t, "blurb"), "pic", pic, "pic_thumb", pic, "pic_slide", pic, "total", vs.size());
    }

    JsonObject commentOf(JsonObject c) {
        // An unknown user becomes an empty object, so names read as ""; replies are built by
        // calling this method again for each comment whose parent_id is this one's id.
        JsonObject u = users.stream().filter(x -> i(x, "user_id", 0) == i(c, "user_id", 0)).findFirst().orElse(new JsonObject());
        JsonArray replys = new JsonArray();
        comments.stream().filter(x -> i(x, "parent_id", 0) == i(c, "id", 0)).forEach(x -> replys.add(commentOf(x)));
        return obj("comment_id", s(c, "id"), "comment_name", s(u, "nick"), "user_id", s(c, "user_id"),
                "user_portrait", obj("user_name", s(u, "account"), "user_nick_name", s(u, "nick")), "comment_time", l(c, "time"),
                "comment_content", s(c, "content"), "comment_up", i(c, "up", 0), "isLike", false, "replys", replys);
    }

    JsonObject loginInfo(JsonObject u, String token) {
        JsonObject o = vipState(u);
        o.addProperty("user_id", i(u, "user_id", 0));
        // user_pwd is sent empty, so no stored password leaves in the reply.
        o.addProperty("user_pwd", "");
        o.addProperty("user_nick_name", s(u, "nick"));
        o.add("access_token", obj("token", token));
        return o;
    }

    JsonObject vipState(JsonObject u) {
        // VIP holds while vip_end is later than now in epoch seconds; a vip_end of 0 gives an
        // empty end label.
        boolean vip = l(u, "vip_end") > now();
        return obj("is_vip", vip, "user_end_time_label", l(u, "vip_end") > 0 ? label(l(u, "vip_end")) : "", "user_points", i(u, "points", 0));
    }

    /** VideoListBean: page counts from 1; pageSize is the number of rows in this page, as a string. */
    static JsonObject page(List<JsonObject> all, JsonObject b) {
        // The page size is num, else limit, else size, else 10, clamped to 1..100; start, when
        // given, overrides page. page=3 with num=10 starts at 20, and 25 rows make 3 pages, the
        // last with pageSize "5".
        int num = clamp(i(b, "num", i(b, "limit", i(b, "size", 10))));
        int start = i(b, "start", -1);
        if (start < 0) start = Math.max(0, i(b, "page", 1) - 1) * num;
        JsonArray rows = new JsonArray();
        slice(all, start, num).forEach(rows::add);
        return obj("page", start / num + 1, "pageSize", String.valueOf(rows.size()), "pages", (all.size() + num - 1) / num, "rows", rows, "total", all.size());
    }

    static JsonObject pagination(int total, int page, int size) {
        // The size goes out under both page_size and pageSize.
        return obj("total", total, "page_size", size, "pageSize", size, "current", page);
    }

    // ---------------------------------------------------------------- lookups and state changes
    List<JsonObject> filter(JsonObject b) {
        Stream<JsonObject> st = videos.stream();
        // type matches a type id or a type name; the keyword is matched case-insensitively against
        // title, actors, director, area, year and tags joined into one string.
        String type = first(b, "type", "type_id"), kw = first(b, "keyword", "wd", "name").toLowerCase(), topic = first(b, "topic", "topic_id");
        if (!type.isEmpty()) st = st.filter(v -> s(v, "type_id").equals(type) || typeName(v).equals(type));
        for (String k : new String[]{"area", "lang", "year", "weekday", "tag"}) {
            String want = first(b, k), field = k.equals("tag") ? "tags" : k;
            // An array field must contain the wanted value, a plain field must equal it; every
            // video needs these fields, since get is used without a check.
            if (!want.isEmpty()) st = st.filter(v -> v.get(field).isJsonArray() ? strs(v, field).contains(want) : s(v, field).equals(want));
        }
        if (!kw.isEmpty()) st = st.filter(v -> (s(v, "title") + strs(v, "actors") + strs(v, "director") + strs(v, "area") + s(v, "year") + strs(v, "tags")).toLowerCase().contains(kw));
        if (!topic.isEmpty()) {
            // A topic given by id or name that matches none becomes an empty object, whose video
            // list is empty, so the result is empty.
            JsonObject t = topics.stream().filter(x -> s(x, "id").equals(topic) || s(x, "name").equals(topic)).findFirst().orElse(new JsonObject());
            List<JsonObject> in = topicVideos(t);
            st = st.filter(in::contains);
        }
        String order = first(b, "hits_type");
        // hits_type containing "hits" sorts by hits, "score" by average rating, anything else by
        // id, each highest first.
        Comparator<JsonObject> cmp = order.contains("hits") ? Comparator.comparingLong(v -> l(v, "hits"))
                : order.equals("score") ? Comparator.comparingDouble(v -> Double.parseDouble(score(v))) : Comparator.comparingLong(v -> l(v, "id"));
        return st.sorted(cmp.reversed()).collect(Collectors.toList());
    }

    JsonObject video(String id) {
        // A trailing ".0" is removed first, so "12.0" finds video 12.
        return videos.stream().filter(v -> s(v, "id").equals(id.replaceAll("\\.0$", ""))).findFirst().orElseThrow(() -> err(404, "视频不存在"));
    }

    JsonObject actor(JsonObject b) {
        String id = first(b, "id", "actor_id"), name = first(b, "name", "actor");
        // Either an id or a name finds the actor, whichever of them matches first in list order.
        return actors.stream().filter(a -> s(a, "id").equals(id) || s(a, "name").equals(name)).findFirst().orElseThrow(() -> err(404, "明星不存在"));
    }

    List<JsonObject> topicVideos(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        // Videos keep the order of video_ids; ids that match no video are skipped.
        if (t.has("video_ids")) for (JsonElement e : t.getAsJsonArray("video_ids"))
            videos.stream().filter(v -> s(v, "id").equals(e.getAsString())).findFirst().ifPresent(out::add);
        return out;
    }

    JsonObject user(StubServer.Req r) {
        Integer uid = tokens.get(r.token());
        // An unknown token and a token whose user no longer exists both give 401, which StubServer
        // turns into its log-in reply.
        if (uid == null) throw err(401, "请先登录");
        return users.stream().filter(u -> i(u, "user_id", 0) == uid).findFirst().orElseThrow(() -> err(401, "请先登录"));
    }

    JsonObject byAccount(String account) {
        return users.stream().filter(u -> s(u, "account").equals(account)).findFirst().orElse(null);
    }

    JsonObject newUser(String account, String pwd, String nick) {
        int id = maxId(users, "user_id") + 1;
        // The invite code is U plus the id padded to five digits, so user 42 gets "U00042";
        // vip_end 0 means never VIP.
        JsonObject u = obj("user_id", id, "account", account, "pwd", pwd, "nick", nick, "points", 0, "vip_end", 0L, "invite_code", String.format("U%05d", id));
        users.add(u);
        return u;
    }

    String issue(JsonObject u) {
        // 32 hex characters from a random UUID; earlier tokens of the user stay valid.
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "user_id", 0));
        return t;
    }

    /**
     * Time is added to the later of now and the current end: an expired VIP restarts from now,
     * while 2 days left plus 1 day gives 3.
     */
    void extendVip(JsonObject u, long seconds) { u.addProperty("vip_end", Math.max(now(), l(u, "vip_end")) + seconds); }

    JsonObject addComment(JsonObject u, int vod, int parent, String text) {
        String content = text.trim();
        // Content is trimmed and must be 1 to 500 characters; the new id is the highest comment id
        // plus one.
        if (content.isEmpty() || content.length() > 500) throw err(400, "评论内容需为1到500个字");
        JsonObject c = obj("id", maxId(comments, "id") + 1, "vod_id", vod, "user_id", i(u, "user_id", 0), "parent_id", parent, "content", content, "time", now(), "up", 0);
        comments.add(c);
        return c;
    }

    JsonObject myOrder(StubServer.Req r, String no) {
        int uid = i(user(r), "user_id", 0);
        return orders.stream().filter(o -> s(o, "orderno").equals(no) && i(o, "user_id", 0) == uid).findFirst().orElseThrow(() -> err(404, "订单不存在"));
    }

    JsonObject payment(String id) {
        // The normal list is searched before the proxy list, so the first id match wins.
        return Stream.concat(list("payments").stream(), list("payments_proxy").stream()).filter(p -> s(p, "id").equals(id)).findFirst()
                .orElseThrow(() -> err(400, "支付项目不存在"));
    }

    List<JsonObject> pages() { return list(seed.getAsJsonObject("setting").getAsJsonArray("pages")); }

    JsonObject pageById(String id) { return pages().stream().filter(p -> s(p, "id").equals(id)).findFirst().orElseThrow(() -> err(404, "页面不存在")); }

    Stream<JsonObject> bannersWhere(java.util.function.Predicate<JsonObject> p) {
        return list("banners").stream().filter(p).map(b -> {
            // Each banner is copied with pic made absolute, leaving the seed's banners unchanged.
            JsonObject o = b.deepCopy(); o.addProperty("pic", abs(s(b, "pic"))); return o; });
    }

    boolean signOk(String sign, String plain) {
        // Whitespace is dropped, then the sign is tried as standard Base64, URL-safe Base64 and
        // hex, each form that decodes.
        String clean = sign.replaceAll("\\s", "");
        List<byte[]> forms = new ArrayList<>();
        for (Base64.Decoder d : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()})
            try { forms.add(d.decode(clean)); } catch (IllegalArgumentException ignored) { }
        if (clean.matches("([0-9a-fA-F]{2})+")) forms.add(java.util.HexFormat.of().parseHex(clean));
        // Every key is tried with every decoded form; key and IV are the UTF-8 bytes of the
        // settings strings, so AES needs keys of 16, 24 or 32 bytes and a 16-byte IV. Any decrypt
        // error just moves on to the next pair.
        for (JsonElement key : settings.getAsJsonArray("sign_keys"))
            for (byte[] data : forms) {
                try {
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                            new IvParameterSpec(s(settings, "sign_iv").getBytes(StandardCharsets.UTF_8)));
                    // The decrypted text must equal the plain string exactly.
                    if (new String(c.doFinal(data), StandardCharsets.UTF_8).equals(plain)) return true;
                } catch (Exception ignored) { }
            }
        return false;
    }

    JsonArray distinct(String field) {
        JsonArray out = new JsonArray();
        // Array fields are flattened; values sort as strings, so years come out in ascending text
        // order.
        videos.stream().flatMap(v -> v.get(field).isJsonArray() ? strs(v, field).stream() : Stream.of(s(v, field)))
                .distinct().sorted().forEach(out::add);
        return out;
    }

    String typeName(JsonObject v) {
        // A video whose type_id matches no type gets "" as its name.
        return list("types").stream().filter(t -> s(t, "id").equals(s(v, "type_id"))).map(t -> s(t, "name")).findFirst().orElse("");
    }

    static String score(JsonObject v) {
        long n = l(v, "score_num");
        // An average with one decimal and a dot as separator whatever the locale; a video with no
        // ratings gives "0.0".
        return n == 0 ? "0.0" : String.format(Locale.ROOT, "%.1f", v.get("score_sum").getAsDouble() / n);
    }

    /**
     * Only paths starting with "/" are prefixed with the server origin; full URLs are kept.
     */
    String abs(String path) { return path.startsWith("/") ? origin + path : path; }

    boolean isStar(String type) { return type.equals("star") || type.equals("actor") || type.equals("mx"); }

    List<JsonObject> list(String key) { return list(seed.getAsJsonArray(key)); }

    // ---------------------------------------------------------------- small JSON helpers
    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        // A null array gives an empty list; each element must be a JSON object, or getAsJsonObject
        // throws.
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /**
     * Returns a view of the list, not a copy; with 25 items, from 20 and n 10 give items 20 to 24,
     * and from 25 or more gives an empty list.
     */
    static <T> List<T> slice(List<T> l, int from, int n) { return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + n)); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            // Arguments alternate key and value, so their count must be even; JsonElement values
            // go in as they are, and anything else goes through Gson.
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Missing or null keys read as "", primitives as their text, and arrays or objects as
        // their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-empty value among the keys; numbers like 3.0 come back as "3". */
    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = s(o, k);
            // Only integers ending in ".0" lose the fraction, so "3.00" becomes "3" but "3.50"
            // stays.
            if (!v.isEmpty()) return v.matches("-?\\d+\\.0+") ? v.substring(0, v.indexOf('.')) : v;
        }
        return "";
    }

    /**
     * Goes through double and truncates, so "3.9" gives 3; text that is not a number gives def.
     */
    static int i(JsonObject o, String k, int def) { return toInt(s(o, k), def); }

    /**
     * Anything that is not a number, including a missing key, reads as 0.
     */
    static long l(JsonObject o, String k) { try { return (long) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }

    /**
     * Only "true" and "1" count as true.
     */
    static boolean bool(JsonObject o, String k) { return s(o, k).equals("true") || s(o, k).equals("1"); }

    static int toInt(String v, int def) { try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) o.getAsJsonArray(k).forEach(e -> l.add(e.getAsString()));
        return l;
    }

    /**
     * Keeps page sizes between 1 and 100, so 0 becomes 1 and 500 becomes 100.
     */
    static int clamp(int n) { return Math.max(1, Math.min(100, n)); }

    /**
     * An empty list gives 0, so the first new id is 1.
     */
    static int maxId(List<JsonObject> l, String k) { return l.stream().mapToInt(o -> i(o, k, 0)).max().orElse(0); }

    static long now() { return System.currentTimeMillis() / 1000; }

    /**
     * 0 and negative times give "", which is how never-VIP and unused fields show.
     */
    static String label(long epoch) { return epoch <= 0 ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(epoch), ZoneId.systemDefault()).format(TIME); }

    static long parseTime(String label) { return label.isEmpty() ? 0 : LocalDateTime.parse(label, TIME).atZone(ZoneId.systemDefault()).toEpochSecond(); }

    /**
     * Only builds the error; each caller throws it, or hands it to orElseThrow.
     */
    static ApiError err(int status, String msg) { return new ApiError(status, msg); }

    /**
     * The text must be a JSON object, or getAsJsonObject throws.
     */
    static JsonObject parse(String json) { return JsonParser.parseString(json).getAsJsonObject(); }
}
