/*
 * Registers its handlers in the route map passed to the constructor, each a function from a parsed
 * Req to a reply object, and every handler reads and changes the one Store's items and users in
 * place. Lists are sorted through Store.sorted, filtered here, then cut to a page by Req.page
 * before Store.items renders them. Starting a live session resets the room counters only when the
 * user is not already live. Ending one, with is_video "1", can turn the session into a video item
 * whose duration is the live seconds times 1000. Saving a video refuses a key that an existing
 * video already holds.
 */
package stubserver;

// Stand-in for the app's backend, which can't be had: videos, albums and feeds, live rooms
// (push/pull URLs and chat settings), upload tokens and the saved upload records.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class MediaApi {
    private final Store s;

    MediaApi(Store s, Map<String, Function<Req, Object>> routes) {
        this.s = s;
        routes.put("/video/get_list", this::videoList);
        routes.put("/video/get_square_video", this::videoList);
        routes.put("/video/detail", this::detail);
        routes.put("/video/vlist", r -> ownList(r, "1"));
        routes.put("/video/get_cloud_video", r -> ownList(r, "1"));
        routes.put("/user/album_list", r -> ownList(r, "2"));
        routes.put("/anchor/get_album_list", r -> ownList(r, "2"));
        routes.put("/video/delete", r -> delete(r, "1", "vid"));
        routes.put("/user/del_user_album", r -> delete(r, "2", "album_id"));
        routes.put("/video/get_best_week_video", this::bestWeek);
        routes.put("/video/follow_user_vlist", this::followVideos);
        routes.put("/video/get_focus_user_video", this::followVideos);
        routes.put("/relation/get_dynamic_list", r -> s.items(r.page(s.sorted(s.items.values(), null, r))));
        routes.put("/anchor/get_live_list", this::liveList);
        routes.put("/anchor/get_focus_list", this::focusLiveList);
        routes.put("/anchor/get_push_token", this::pushToken);
        routes.put("/anchor/update_house_info", this::updateHouse);
        routes.put("/anchor/update_anchor_house", this::updateHouse);
        routes.put("/anchor/get_last_house_info", r -> {
            User u = s.meOrUid(r);
            return s.room(u, u);
        });
        routes.put("/anchor/get_house_info", r -> s.room(s.user(r, "uid"), s.caller(r, false)));
        routes.put("/anchor/get_anchor_house", r -> s.room(s.user(r, "uid"), s.caller(r, false)));
        routes.put("/anchor/get_anchor_info", r -> s.room(s.user(r, r.str("oid") != null ? "oid" : "uid"), s.caller(r, false)));
        routes.put("/anchor/entry_house_info", this::entryHouse);
        routes.put("/anchor/start_live", this::startLive);
        routes.put("/anchor/end_live", this::endLive);
        routes.put("/upload/get_img_token", r -> s.server.qiniu.token(r.need("key")));
        routes.put("/video/qiniu_token", r -> s.server.qiniu.token(r.need("key")));
        routes.put("/upload/get_video_token", this::videoToken);
        routes.put("/video/get_chunk", this::videoToken);
        routes.put("/upload/save_video_data", this::saveVideo);
        routes.put("/upload/save_album_data", this::saveAlbum);
    }

    /** src_type 0 means any; activity_id narrows to that activity's videos. */
    private List<Item> videos(Req r, List<Long> owners) {
        List<Item> list = new ArrayList<Item>();
        for (Item it : s.sorted(s.items.values(), "1", r)) {
            if ((r.num("src_type", 0) == 0 || it.src_type.equals(r.str("src_type")))
                    && (r.str("activity_id") == null || it.activity_id.equals(r.str("activity_id")))
                    && (owners == null || owners.contains(it.uid))) {
                list.add(it);
            }
        }
        return list;
    }

    private Object videoList(Req r) {
        return s.items(r.page(videos(r, null)));
    }

    private Object detail(Req r) {
        Item it = s.find("1", r.num("vid", 0));
        it.click_num++;
        return s.item(it);
    }

    private Object ownList(Req r, String itemType) {
        User me = s.caller(r, false);
        long uid = r.str("uid") == null && me != null ? me.uid : s.user(r, "uid").uid;
        List<Item> own = new ArrayList<Item>();
        for (Item it : s.sorted(s.items.values(), itemType, r)) {
            if (it.uid == uid) {
                own.add(it);
            }
        }
        return s.items(r.page(own));
    }

    private Object delete(Req r, String itemType, String idParam) {
        Item it = s.find(itemType, r.num(idParam, 0));
        if (it.uid != s.me(r).uid) {
            throw new ApiError(1004, "只能删除自己的内容");
        }
        s.items.remove(it.id());
        return null;
    }

    private Object bestWeek(Req r) {
        List<Item> week = new ArrayList<Item>();
        for (Item it : videos(r, null)) {
            if (it.add_time > Store.now() - 7 * 86400) {
                week.add(it);
            }
        }
        week.sort((a, b) -> Long.compare(b.click_num + b.up_count, a.click_num + a.up_count));
        return s.items(r.page(week));
    }

    private List<Long> followed(User me) {
        List<Long> ids = new ArrayList<Long>();
        for (User u : s.followList(me.uid, false)) {
            ids.add(u.uid);
        }
        return ids;
    }

    private Object followVideos(Req r) {
        return s.items(r.page(videos(r, followed(s.meOrUid(r)))));
    }

    private List<JsonObject> live(Req r, List<Long> owners) {
        List<User> list = new ArrayList<User>();
        for (User u : s.users.values()) {
            if ("1".equals(u.is_live) && (owners == null || owners.contains(u.uid))
                    && (r.num("verified_anchor", 0) != 1 || "1".equals(u.verified_anchor))) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(b.live_start, a.live_start));
        User me = s.caller(r, false);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (User u : r.page(list)) {
            out.add(s.room(u, me));
        }
        return out;
    }

    private Object liveList(Req r) {
        return live(r, null);
    }

    private Object focusLiveList(Req r) {
        return live(r, followed(s.meOrUid(r)));
    }

    private Object pushToken(Req r) {
        User u = s.meOrUid(r);
        JsonObject o = new JsonObject();
        o.addProperty("publish_url", s.pullUrl(u));
        o.addProperty("test_publish_url", s.pullUrl(u) + "_test");
        o.addProperty("cdn", "1");
        return o;
    }

    private Object updateHouse(Req r) {
        User u = s.meOrUid(r);
        u.room_title = r.str("title", u.room_title);
        u.room_image_url = r.str("image_url", u.room_image_url);
        return null;
    }

    private Object entryHouse(Req r) {
        User anchor = s.user(r, "uid");
        anchor.h_count++;
        anchor.live_viewers++;
        return s.room(anchor, s.caller(r, false));
    }

    private Object startLive(Req r) {
        User u = s.meOrUid(r);
        if (!"1".equals(u.is_live)) {
            u.is_live = "1";
            u.live_start = Store.now();
            u.h_count = 0;
            u.live_likes = 0;
            u.live_viewers = 0;
            u.live_coupon = 0;
            if ("1".equals(r.str("send_notice"))) {
                for (User fan : s.followList(u.uid, true)) {
                    s.message(fan.uid, "1", u, "正在直播：" + u.room_title);
                }
            }
        }
        return s.xmpp(new JsonObject(), u, u);
    }

    private Object endLive(Req r) {
        User u = s.meOrUid(r);
        long secs = "1".equals(u.is_live) ? Store.now() - u.live_start : 0;
        if ("1".equals(u.is_live) && "1".equals(r.str("is_video"))) {
            Item it = new Item();
            it.vid = s.newId();
            it.uid = u.uid;
            it.title = u.room_title;
            it.image_url = u.room_image_url.isEmpty() ? u.head_image_url : u.room_image_url;
            it.video_url = s.pullUrl(u) + "_" + u.live_start;
            it.add_time = Store.now();
            it.src_type = "1";
            it.duration = String.valueOf(secs * 1000);
            it.share_url = s.shareUrl(it);
            s.items.put(it.vid, it);
        }
        u.is_live = "0";
        JsonObject o = new JsonObject();
        o.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        o.addProperty("likeer", String.valueOf(u.live_likes));
        o.addProperty("viewer", String.valueOf(u.live_viewers));
        o.addProperty("coupon", String.valueOf(u.live_coupon));
        return o;
    }

    private Item byKey(String key) {
        for (Item it : s.items.values()) {
            if (key.equals(it.key) && "1".equals(it.item_type)) {
                return it;
            }
        }
        return null;
    }

    private Object videoToken(Req r) {
        if (byKey(r.need("key")) != null) {
            throw new ApiError(1061, "视频已上传");
        }
        return s.server.qiniu.token(r.need("key"));
    }

    private Object saveVideo(Req r) {
        User u = s.me(r);
        if (byKey(r.need("key")) != null) {
            throw new ApiError(10034, "视频已保存");
        }
        Item it = new Item();
        it.vid = s.newId();
        it.uid = u.uid;
        it.key = r.need("key");
        it.title = r.str("title", "");
        it.image_url = r.str("image_url", "");
        it.video_url = s.server.qiniu.fileUrl(it.key);
        it.duration = r.str("duration", "");
        it.size = r.str("size", "");
        it.orientation = r.str("orientation", "1");
        it.activity_id = r.str("activity_id", "");
        it.add_time = Store.now();
        it.share_url = s.shareUrl(it);
        s.items.put(it.vid, it);
        return s.item(it);
    }

    private Object saveAlbum(Req r) {
        User u = s.me(r);
        Item it = new Item();
        it.item_type = "2";
        it.album_id = s.newId();
        it.uid = u.uid;
        it.key = r.need("key");
        it.title = r.str("title", "");
        it.description = r.str("description", "");
        it.image_url = s.server.qiniu.fileUrl(it.key);
        it.album_url = it.image_url;
        it.add_time = Store.now();
        it.share_url = s.shareUrl(it);
        s.items.put(it.album_id, it);
        JsonObject o = new JsonObject();
        o.addProperty("album_id", String.valueOf(it.album_id));
        o.addProperty("image_url", it.image_url);
        return o;
    }
}
