package stubserver;

// Stand-in for the app's backend, which can't be had: the in-memory state (seeded from seed.json),
// who the caller is, and how users, videos and rooms are shown to the app.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    /** Longs go out as JSON strings, as the app's String fields want them. */
    static final Gson GSON = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING)
            .disableHtmlEscaping().create();
    /** Reads seed.json including the transient (server-only) fields. */
    private static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();

    final StubServer server;
    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<Long, Item> items = new LinkedHashMap<Long, Item>();
    final List<Comment> comments = new ArrayList<Comment>();
    /** {from, to}, oldest first. */
    final List<long[]> follows = new ArrayList<long[]>();
    final List<Message> messages = new ArrayList<Message>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** mobile -> {code, type, sent at}. */
    final Map<String, String[]> sms = new HashMap<String, String[]>();
    /** "giver>receiver" pairs. */
    final Set<String> gifted = new HashSet<String>();
    final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    final JsonObject seed;
    private long nextId = 100000;

    Store(StubServer server, String seedText) {
        this.server = server;
        seed = SEED.fromJson(seedText.replace("\"/files/", "\"" + server.url() + "/files/"), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = SEED.fromJson(e, User.class);
            u.live_start = "1".equals(u.is_live) ? now() : 0;
            users.put(u.uid, u);
        }
        for (JsonElement e : seed.getAsJsonArray("items")) {
            Item it = SEED.fromJson(e, Item.class);
            it.add_time = time(it.add_time);
            it.album_url = "2".equals(it.item_type) ? it.image_url : "";
            it.share_url = shareUrl(it);
            items.put(it.id(), it);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.add(new long[]{e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong()});
        }
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("start_date", String.valueOf(time(a.get("start_date").getAsLong())));
            a.addProperty("end_date", String.valueOf(time(a.get("end_date").getAsLong())));
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seed times under a million are days from now. */
    private static long time(long t) {
        return Math.abs(t) < 1000000 ? now() + t * 86400 : t;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    long newId() {
        return nextId++;
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User user(Req r, String param) {
        User u = users.get(r.num(param, 0));
        if (u == null) {
            throw new ApiError(1003, "用户不存在");
        }
        return u;
    }

    /**
     * The caller from the Authorization header Base64(mobile&password); on endpoints whose uid
     * means the caller, also from that uid.
     */
    User caller(Req r, boolean uidIsCaller) {
        String auth = r.header("Authorization");
        if (auth != null) {
            try {
                String s = new String(Base64.getMimeDecoder().decode(auth.replace("Basic ", "").trim()), StandardCharsets.UTF_8);
                int amp = s.indexOf('&');
                User u = amp > 0 ? byMobile(s.substring(0, amp)) : null;
                if (u != null && !u.disabled && u.userpwd.equals(s.substring(amp + 1))) {
                    return u;
                }
            } catch (IllegalArgumentException e) {
                // not Base64: fall through
            }
        }
        return uidIsCaller ? users.get(r.num("uid", 0)) : null;
    }

    User me(Req r) {
        return needed(caller(r, false));
    }

    User meOrUid(Req r) {
        return needed(caller(r, true));
    }

    private static User needed(User u) {
        if (u == null) {
            throw new ApiError(1001, "请先登录");
        }
        return u;
    }

    boolean follows(long from, long to) {
        for (long[] f : follows) {
            if (f[0] == from && f[1] == to) {
                return true;
            }
        }
        return false;
    }

    /** 1 mutual, 2 none, 3 they follow me, 4 I follow them, 5 myself / no caller. */
    String focusState(User me, User other) {
        if (me == null || me.uid == other.uid) {
            return "5";
        }
        boolean mine = follows(me.uid, other.uid);
        boolean theirs = follows(other.uid, me.uid);
        return mine ? (theirs ? "1" : "4") : (theirs ? "3" : "2");
    }

    List<User> followList(long uid, boolean fans) {
        List<User> list = new ArrayList<User>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            long[] f = follows.get(i);
            if ((fans ? f[1] : f[0]) == uid) {
                list.add(users.get(fans ? f[0] : f[1]));
            }
        }
        return list;
    }

    long count(long uid, String itemType) {
        long n = 0;
        for (Item it : items.values()) {
            n += it.uid == uid && it.item_type.equals(itemType) ? 1 : 0;
        }
        return n;
    }

    /** Items of one kind, ordered as sort (5 hottest, else newest) and desc (0 ascending) ask. */
    List<Item> sorted(Collection<Item> from, String itemType, Req r) {
        List<Item> list = new ArrayList<Item>();
        for (Item it : from) {
            if (itemType == null || it.item_type.equals(itemType)) {
                list.add(it);
            }
        }
        final boolean hot = r.num("sort", 1) == 5;
        Comparator<Item> c = new Comparator<Item>() {
            public int compare(Item a, Item b) {
                int k = hot ? Long.compare(a.click_num + a.up_count, b.click_num + b.up_count) : Long.compare(a.add_time, b.add_time);
                return k != 0 ? k : Long.compare(a.id(), b.id());
            }
        };
        list.sort(r.num("desc", 1) == 0 ? c : c.reversed());
        return list;
    }

    static void put(JsonObject o, String key, Object value) {
        o.addProperty(key, String.valueOf(value));
    }

    JsonObject user(User u, User viewer) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        if (viewer == null || viewer.uid != u.uid) {
            o.remove("mobile");
        }
        put(o, "focus_state", focusState(viewer, u));
        put(o, "f_count", followList(u.uid, true).size());
        put(o, "w_count", followList(u.uid, false).size());
        put(o, "v_count", count(u.uid, "1"));
        put(o, "a_count", count(u.uid, "2"));
        put(o, "checkin_state", today().equals(u.checkin_day) ? "1" : "0");
        return o;
    }

    List<JsonObject> users(List<User> list, User viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (User u : list) {
            out.add(user(u, viewer));
        }
        return out;
    }

    JsonObject item(Item it) {
        JsonObject o = GSON.toJsonTree(it).getAsJsonObject();
        o.remove(it.vid == 0 ? "vid" : "album_id");
        User u = users.get(it.uid);
        if (u != null) {
            o.addProperty("nick", u.nick);
            o.addProperty("head_image_url", u.head_image_url);
            o.addProperty("sex", u.sex);
            o.addProperty("province", u.province);
            o.addProperty("city", u.city);
        }
        return o;
    }

    List<JsonObject> items(List<Item> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Item it : list) {
            out.add(item(it));
        }
        return out;
    }

    Item find(String itemType, long id) {
        Item it = items.get(id);
        if (it == null || !it.item_type.equals(itemType)) {
            throw new ApiError(1003, "内容不存在");
        }
        return it;
    }

    String shareUrl(Item it) {
        return server.url() + "/share/" + ("2".equals(it.item_type) ? "album/" : "video/") + it.id();
    }

    String pullUrl(User anchor) {
        return server.mediaBase + "/u" + anchor.uid;
    }

    /** The anchor's room; the xmpp account in it is the viewer's, the chat room the anchor's. */
    JsonObject room(User anchor, User viewer) {
        JsonObject o = user(anchor, viewer);
        o.addProperty("title", anchor.room_title);
        o.addProperty("image_url", anchor.room_image_url);
        o.addProperty("share_url", server.url() + "/share/live/" + anchor.uid);
        o.addProperty("video_url", pullUrl(anchor));
        o.addProperty("live_url", pullUrl(anchor));
        o.addProperty("is_push", anchor.is_live);
        o.addProperty("live", "1".equals(anchor.is_live));
        xmpp(o, anchor, viewer);
        return o;
    }

    JsonObject xmpp(JsonObject o, User anchor, User who) {
        o.addProperty("xmpp_server", server.xmppServer);
        o.addProperty("xmpp_port", server.xmppPort);
        o.addProperty("xmpp_domain", server.xmppDomain);
        o.addProperty("xmpp_room_domain", server.xmppRoomDomain);
        o.addProperty("xmpp_live_chat_id", "live" + anchor.uid);
        o.addProperty("xmpp_username", who == null ? "" : server.xmppAccount(who.uid)[0]);
        o.addProperty("xmpp_password", who == null ? "" : server.xmppAccount(who.uid)[1]);
        o.addProperty("xmpp_nick", who == null ? "" : who.nick);
        return o;
    }

    void message(long to, String type, User from, String content) {
        Message m = new Message();
        m.to_uid = to;
        m.msg_type = type;
        m.content = content;
        m.add_time = now();
        if (from != null) {
            m.from_uid = from.uid;
            m.from_nick = from.nick;
            m.head_image_url = from.head_image_url;
        }
        messages.add(m);
    }
}
