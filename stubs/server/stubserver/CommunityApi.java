package stubserver;

// Stand-in for the app's backend, which can't be had: comments, likes, shares, reports, gifts,
// ads, tags, activities, ranking, recommendations and the goddess section.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class CommunityApi {
    private final Store s;

    CommunityApi(Store s, Map<String, Function<Req, Object>> routes) {
        this.s = s;
        routes.put("/comment/get_comment_list", this::comments);
        routes.put("/comment/clist", this::comments);
        routes.put("/comment/add", this::addComment);
        routes.put("/up/add", this::addUp);
        routes.put("/share_record/add_share_msg", this::share);
        routes.put("/report/add_report", this::report);
        routes.put("/gift/glist", r -> r.page(list(s.seedList("gifts"))));
        routes.put("/gift/give", this::give);
        routes.put("/advertising/get_ad_list", this::ads);
        routes.put("/advertising/get_ad_page", this::ads);
        routes.put("/advertising/get_ad_cate", this::adCategories);
        routes.put("/tag/tlist", r -> r.page(list(s.seedList("tags"))));
        routes.put("/tag/get_recomment_tag", r -> s.seedList("tags"));
        routes.put("/hot_activity/index", this::activityIndex);
        routes.put("/hot_activity", this::hotActivities);
        routes.put("/ranking/index", this::ranking);
        routes.put("/recommend/guess_you_like", r -> recommend(r, false));
        routes.put("/recommend/get_closest", r -> recommend(r, true));
        routes.put("/goddess/index", r -> r.page(list(s.seedList("goddess_photos"))));
        routes.put("/goddess/news_list", r -> r.page(list(s.seedList("goddess_news"))));
        routes.put("/goddess/news_detail", r -> {
            JsonObject story = seedItem("goddess_news", r.need("id"));
            bump(story, "click_num");
            return story;
        });
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        array.forEach(list::add);
        return list;
    }

    private JsonObject seedItem(String listName, String id) {
        for (JsonElement e : s.seedList(listName)) {
            String key = e.getAsJsonObject().has("id") ? "id" : e.getAsJsonObject().has("gid") ? "gid" : "activity_id";
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1003, "内容不存在");
    }

    private static long bump(JsonObject o, String field) {
        long n = (o.has(field) ? o.get(field).getAsLong() : 0) + 1;
        Store.put(o, field, n);
        return n;
    }

    /** Checks that top_id of the type (1 room, 2 album, 3 video, 6 story, 7 goddess photo) exists. */
    private Object target(Req r) {
        String id = r.need("top_id");
        switch (r.need("type")) {
            case "1":
                return s.user(r, "top_id");
            case "2":
                return s.find("2", r.num("top_id", 0));
            case "3":
                return s.find("1", r.num("top_id", 0));
            case "6":
                return seedItem("goddess_news", id);
            case "7":
                return seedItem("goddess_photos", id);
            default:
                throw new ApiError(1002, "未知类型");
        }
    }

    private Object comments(Req r) {
        List<Comment> list = new ArrayList<Comment>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            Comment c = s.comments.get(i);
            if (c.type.equals(r.str("type")) && c.top_id.equals(r.str("top_id"))) {
                list.add(c);
            }
        }
        return r.page(list);
    }

    private Object addComment(Req r) {
        User me = s.me(r);
        Object target = target(r);
        Comment c = new Comment();
        c.content = r.need("content");
        c.comment_id = s.newId();
        c.type = r.str("type");
        c.top_id = r.str("top_id");
        c.uid = me.uid;
        c.nick = me.nick;
        c.head_image_url = me.head_image_url;
        c.add_time = Store.now();
        c.pid = r.num("pid", 0);
        for (Comment parent : s.comments) {
            if (parent.comment_id == c.pid) {
                c.to_nick = parent.nick;
            }
        }
        if (target instanceof Item) {
            ((Item) target).comment_count++;
        } else if (target instanceof JsonObject && "6".equals(c.type)) {
            bump((JsonObject) target, "comment_count");
        }
        s.comments.add(c);
        return c;
    }

    private Object addUp(Req r) {
        s.me(r);
        Object target = target(r);
        long count;
        if (target instanceof User) {
            count = ++((User) target).up_count;
            ((User) target).live_likes++;
        } else if (target instanceof Item) {
            count = ++((Item) target).up_count;
        } else {
            count = bump((JsonObject) target, "up_count");
        }
        JsonObject o = new JsonObject();
        Store.put(o, "up_count", count);
        return o;
    }

    private Object share(Req r) {
        Object target = target(r);
        if (target instanceof Item) {
            ((Item) target).share_count++;
        }
        return null;
    }

    private Object report(Req r) {
        Map<String, String> report = new HashMap<String, String>();
        User me = s.caller(r, false);
        report.put("from_uid", me == null ? "" : String.valueOf(me.uid));
        report.put("type", r.need("type"));
        report.put("report_id", r.need("report_id"));
        report.put("report_type", r.str("report_type", "1"));
        report.put("content", r.str("content", ""));
        s.reports.add(report);
        return null;
    }

    /** Debits the giver's coin (currency_type 2) or coupon and credits the receiver's coupon. */
    private Object give(Req r) {
        User me = s.me(r);
        User to = s.user(r, "uid");
        if (me.uid == to.uid) {
            throw new ApiError(11, "不能给自己送礼物");
        }
        JsonObject gift = seedItem("gifts", r.need("gid"));
        long cost = gift.get("price").getAsLong() * Math.max(1, r.num("quantity", 1));
        boolean coin = "2".equals(gift.get("currency_type").getAsString());
        if ((coin ? me.coin : me.coupon) < cost) {
            throw new ApiError(1040, "余额不足");
        }
        if (coin) {
            me.coin -= cost;
        } else {
            me.coupon -= cost;
        }
        to.coupon += cost;
        if ("1".equals(to.is_live)) {
            to.live_coupon += cost;
        }
        s.gifted.add(me.uid + ">" + to.uid);
        JsonObject o = new JsonObject();
        Store.put(o, "user_coin", me.coin);
        Store.put(o, "user_coupon", me.coupon);
        Store.put(o, "anchor_coin", to.coin);
        Store.put(o, "anchor_coupon", to.coupon);
        return o;
    }

    /** The slot's ads, each on top of what it points at: a video, an album, a room or a user. */
    private Object ads(Req r) {
        User me = s.caller(r, false);
        String slot = r.str("ad_position_sign", "");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.seedList("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!slot.equals(ad.get("ad_position_sign").getAsString())
                    || me != null && "2".equals(ad.get("ad_type").getAsString()) && ad.has("uid") && ad.get("uid").getAsLong() == me.uid) {
                continue;
            }
            JsonObject o;
            if (ad.has("vid")) {
                o = s.item(s.find("1", ad.get("vid").getAsLong()));
            } else if (ad.has("album_id")) {
                o = s.item(s.find("2", ad.get("album_id").getAsLong()));
            } else if (ad.has("uid")) {
                User u = s.users.get(ad.get("uid").getAsLong());
                o = slot.equals("recommend_live") || "4".equals(ad.get("ad_type").getAsString()) ? s.room(u, me) : s.user(u, me);
            } else {
                o = new JsonObject();
            }
            for (Map.Entry<String, JsonElement> field : ad.entrySet()) {
                o.add(field.getKey(), field.getValue());
            }
            out.add(o);
        }
        return r.page(out);
    }

    private Object adCategories(Req r) {
        Set<String> slots = new LinkedHashSet<String>();
        for (JsonElement e : s.seedList("ads")) {
            slots.add(e.getAsJsonObject().get("ad_position_sign").getAsString());
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String slot : slots) {
            JsonObject o = new JsonObject();
            o.addProperty("ad_position_sign", slot);
            out.add(o);
        }
        return r.page(out);
    }

    private List<Item> activityVideos(String activityId) {
        List<Item> list = new ArrayList<Item>();
        for (Item it : s.items.values()) {
            if ("1".equals(it.item_type) && it.activity_id.equals(activityId)) {
                list.add(0, it);
            }
        }
        return list;
    }

    private Object activityIndex(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : r.page(list(s.seedList("activities")))) {
            JsonObject a = e.getAsJsonObject();
            List<Item> videos = activityVideos(a.get("activity_id").getAsString());
            int clicks = 0;
            for (Item it : videos) {
                clicks += it.click_num;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"activity_id", "title", "image", "url", "content"}) {
                o.add(key, a.get(key));
            }
            o.addProperty("activity_v_count", videos.size());
            o.addProperty("activity_v_click_num", clicks);
            long max = r.num("activity_video_list_limit", 5);
            o.add("activity_video_list", Store.GSON.toJsonTree(s.items(videos.subList(0, (int) Math.min(max, videos.size())))));
            out.add(o);
        }
        return out;
    }

    /** Activities grouped by now against their start and end dates. */
    private Object hotActivities(Req r) {
        JsonObject o = new JsonObject();
        for (String group : new String[]{"notice", "started", "end"}) {
            o.add(group, new JsonArray());
        }
        for (JsonElement e : s.seedList("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject h = new JsonObject();
            for (String key : new String[]{"title", "start_date", "end_date", "url", "prize_url", "click_num"}) {
                h.add(key, a.get(key));
            }
            h.add("imgage", a.get("image"));
            long now = Store.now();
            String group = now < a.get("start_date").getAsLong() ? "notice" : now <= a.get("end_date").getAsLong() ? "started" : "end";
            o.getAsJsonArray(group).add(h);
        }
        return o;
    }

    /** type 2 by coin, 3 by coupon, otherwise by fans. */
    private Object ranking(Req r) {
        final long type = r.num("type", 1);
        List<User> list = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (!u.disabled) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(rank(b, type), rank(a, type)));
        return s.users(r.page(list), s.caller(r, false));
    }

    private long rank(User u, long type) {
        return type == 2 ? u.coin : type == 3 ? u.coupon : s.followList(u.uid, true).size();
    }

    private static String date(String birthday, String format) {
        if (birthday.isEmpty()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(birthday) * 1000);
        return String.format(format, c);
    }

    /** Other users with the is_* flags they share with the caller; closest puts the same city first. */
    private Object recommend(Req r, boolean closest) {
        User me = s.me(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (User u : s.users.values()) {
            if (u.uid == me.uid || u.disabled) {
                continue;
            }
            JsonObject o = s.user(u, me);
            boolean sameTag = false;
            for (Map<String, String> t : u.tag_list) {
                for (Map<String, String> mine : me.tag_list) {
                    sameTag |= t.get("id").equals(mine.get("id"));
                }
            }
            String myYear = date(me.birthday, "%tY");
            String myDay = date(me.birthday, "%tm%<td");
            int score = flag(o, "is_city", !u.city.isEmpty() && u.city.equals(me.city))
                    + flag(o, "is_year", myYear != null && myYear.equals(date(u.birthday, "%tY")))
                    + flag(o, "is_birthday", myDay != null && myDay.equals(date(u.birthday, "%tm%<td")))
                    + flag(o, "is_cx", !u.cxname.isEmpty() && u.cxname.equals(me.cxname))
                    + flag(o, "is_tid", sameTag)
                    + flag(o, "is_aid", false)
                    + flag(o, "is_focus", s.follows(u.uid, me.uid))
                    + flag(o, "is_play_live", "1".equals(u.is_live))
                    + flag(o, "is_gift", s.gifted.contains(u.uid + ">" + me.uid))
                    + flag(o, "is_play_video", s.count(u.uid, "1") > 0)
                    + flag(o, "is_share_live", false)
                    + flag(o, "is_share_video", false);
            if (closest) {
                score = u.city.equals(me.city) && !u.city.isEmpty() ? 2 : !u.province.isEmpty() && u.province.equals(me.province) ? 1 : 0;
            }
            o.addProperty("score", score);
            out.add(o);
        }
        out.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        for (JsonObject o : out) {
            o.remove("score");
        }
        return r.page(out);
    }

    private static int flag(JsonObject o, String key, boolean on) {
        o.addProperty(key, on ? "1" : "0");
        return on ? 1 : 0;
    }
}
