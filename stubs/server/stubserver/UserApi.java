package stubserver;

// Stand-in for the app's backend, which can't be had: accounts, SMS codes, login, profile,
// check-in, notice setting, anchor verification, follows and messages.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class UserApi {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] CONSTELLATION_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private final Store s;
    private final Random random = new Random();

    UserApi(Store s, Map<String, Function<Req, Object>> routes) {
        this.s = s;
        routes.put("/user/check_mob_register", this::checkMobRegister);
        routes.put("/send_sms/send", this::sendSms);
        routes.put("/send_sms/check_code", this::checkCode);
        routes.put("/send_sms/check_code_and_save", this::checkCodeAndSave);
        routes.put("/user/login", this::login);
        routes.put("/user/simple_info", this::simpleInfo);
        routes.put("/user/detail_info", this::info);
        routes.put("/user/update_info", this::updateInfo);
        routes.put("/user/save_user_info", this::updateInfo);
        routes.put("/user/check_nick", this::checkNick);
        routes.put("/user/user_checkin", this::checkin);
        routes.put("/user/get_notice_status", this::noticeStatus);
        routes.put("/user/check_verified", this::checkVerified);
        routes.put("/user/verified", this::verified);
        routes.put("/user/get_user_list", this::guardians);
        routes.put("/alliance/focus_user", r -> null);
        routes.put("/user/focus_state", this::focusState);
        routes.put("/common/with_focus", this::focusState);
        routes.put("/user/add_follow", this::addFollow);
        routes.put("/user/cancle_follow", this::cancelFollow);
        routes.put("/user/follow_list", r -> follows(r, false));
        routes.put("/user/fansi_list", r -> follows(r, true));
        routes.put("/user/message_type", this::messageTypes);
        routes.put("/user/get_user_message_list", this::messageList);
    }

    static User register(Store s, String mobile, String password, String nick) {
        User u = new User();
        u.uid = s.newId();
        u.mobile = mobile;
        u.userpwd = password;
        u.nick = nick;
        s.users.put(u.uid, u);
        s.message(u.uid, "9", null, "欢迎加入，快去完善资料吧！");
        return u;
    }

    private Object checkMobRegister(Req r) {
        if (s.byMobile(r.need("mobile")) != null) {
            throw new ApiError(1030, "该手机号已注册");
        }
        return null;
    }

    private Object sendSms(Req r) {
        String mobile = r.need("mobile");
        String type = r.str("type", "1");
        boolean known = s.byMobile(mobile) != null;
        if ("1".equals(type) && known) {
            throw new ApiError(1030, "该手机号已注册");
        }
        if (!"1".equals(type) && !known) {
            throw new ApiError(1003, "该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        s.sms.put(mobile, new String[]{code, type, String.valueOf(Store.now())});
        System.out.println("[stubserver] SMS to " + mobile + ": " + code);
        return null;
    }

    /** The code sent to the mobile in the last 30 minutes must match. */
    private void code(Req r) {
        String[] sent = s.sms.get(r.need("mobile"));
        if (sent == null || !sent[0].equals(r.str("code")) || Store.now() - Long.parseLong(sent[2]) > 1800) {
            throw new ApiError(1031, "验证码错误");
        }
    }

    private Object checkCode(Req r) {
        code(r);
        return null;
    }

    private Object checkCodeAndSave(Req r) {
        code(r);
        String mobile = r.need("mobile");
        String pwd = r.need("userpwd");
        User u = s.byMobile(mobile);
        if ("1".equals(r.str("type", "1"))) {
            if (u != null) {
                throw new ApiError(1030, "该手机号已注册");
            }
            register(s, mobile, pwd, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        } else {
            if (u == null) {
                throw new ApiError(1003, "该手机号未注册");
            }
            if (r.str("con_userpwd") != null && !pwd.equals(r.str("con_userpwd"))) {
                throw new ApiError(1002, "两次密码不一致");
            }
            u.userpwd = pwd;
        }
        s.sms.remove(mobile);
        return null;
    }

    private Object login(Req r) {
        User u;
        if (r.str("mobile") == null && r.str("openid") != null) {
            u = null;
            for (User o : s.users.values()) {
                if (r.str("openid").equals(o.openid) && (r.str("sso_type") == null || r.str("sso_type").equals(o.sso_type))) {
                    u = o;
                }
            }
            if (u == null) {
                u = register(s, "", "", r.str("nick", "用户"));
                u.openid = r.str("openid");
                u.sso_type = r.str("sso_type", "");
                u.type = r.str("type", "");
                u.sex = r.str("sex", "1");
                u.head_image_url = r.str("head_image_url", "");
            }
        } else {
            u = s.byMobile(r.str("mobile"));
            if (u == null || !u.userpwd.equals(r.str("userpwd"))) {
                throw new ApiError(1029, "账号或密码错误");
            }
        }
        if (u.disabled) {
            throw new ApiError(1102, "你的账号已被禁用");
        }
        return s.user(u, u);
    }

    private Object info(Req r) {
        User me = s.caller(r, false);
        User u = r.str("uid") == null && me != null ? me : s.user(r, "uid");
        return s.user(u, me);
    }

    /** The user with the vid of their latest video, which the user card reports. */
    private Object simpleInfo(Req r) {
        JsonObject o = (JsonObject) info(r);
        long uid = o.get("uid").getAsLong();
        for (Item it : s.sorted(s.items.values(), "1", r)) {
            if (it.uid == uid) {
                Store.put(o, "vid", it.vid);
                break;
            }
        }
        return o;
    }

    private Object updateInfo(Req r) {
        User u = s.me(r);
        u.nick = r.str("nick", u.nick);
        u.sex = r.str("sex", u.sex);
        u.head_image_url = r.str("head_image_url", u.head_image_url);
        u.province = r.str("province", u.province);
        u.city = r.str("city", u.city);
        u.signature = r.str("signature", u.signature);
        u.get_notice = r.str("get_notice", u.get_notice);
        if (r.str("birthday") != null) {
            u.birthday = r.str("birthday");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(u.birthday) * 1000);
            int month = c.get(Calendar.MONTH);
            u.cxname = CONSTELLATIONS[(c.get(Calendar.DAY_OF_MONTH) >= CONSTELLATION_START[month] ? month + 1 : month) % 12];
        }
        if (r.str("tag") != null && r.str("tag").replaceAll("[\\[\\],\\s]", "").length() > 0) {
            u.tag_list.clear();
            for (String id : r.str("tag").replaceAll("[\\[\\]\\s]", "").split(",")) {
                for (JsonElement t : s.seedList("tags")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                        Map<String, String> tag = new HashMap<String, String>();
                        tag.put("id", id);
                        tag.put("name", t.getAsJsonObject().get("name").getAsString());
                        u.tag_list.add(tag);
                    }
                }
            }
        }
        int reward = 0;
        if (!u.rewarded && !u.nick.isEmpty() && !u.head_image_url.isEmpty() && !u.birthday.isEmpty() && !u.tag_list.isEmpty()) {
            u.rewarded = true;
            u.first_login = "0";
            u.coupon += 100;
            reward = 1;
        }
        JsonObject o = new JsonObject();
        o.addProperty("complete_info_reward", reward);
        return o;
    }

    private Object checkNick(Req r) {
        String nick = r.need("nick");
        User me = s.caller(r, true);
        for (User u : s.users.values()) {
            if (nick.equals(u.nick) && (me == null || me.uid != u.uid)) {
                throw new ApiError(1032, "昵称已被使用");
            }
        }
        return null;
    }

    private Object checkin(Req r) {
        User u = s.me(r);
        if (Store.today().equals(u.checkin_day)) {
            throw new ApiError(1050, "今天已经签到过了");
        }
        u.checkin_day = Store.today();
        u.coupon += 10;
        JsonObject o = new JsonObject();
        o.addProperty("tip", "签到成功，+10米券");
        return o;
    }

    private Object noticeStatus(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("get_notice", s.me(r).get_notice);
        return o;
    }

    private Object checkVerified(Req r) {
        User u = s.me(r);
        JsonObject o = new JsonObject();
        o.addProperty("verified_anchor", u.verified_anchor);
        o.addProperty("agreement_url", s.server.url() + "/files/agreement.html");
        o.addProperty("full_name", u.full_name);
        o.addProperty("id_card", u.id_card);
        return o;
    }

    private Object verified(Req r) {
        User u = s.me(r);
        u.full_name = r.need("full_name");
        u.id_card = r.need("id_card");
        u.card_photo1 = r.need("card_photo1");
        u.card_photo2 = r.need("card_photo2");
        u.verified_anchor = "0";
        return null;
    }

    private JsonObject state(User me, User other) {
        JsonObject o = new JsonObject();
        o.addProperty("focus_state", s.focusState(me, other));
        return o;
    }

    private Object focusState(Req r) {
        return state(s.me(r), s.user(r, "to_uid"));
    }

    private Object addFollow(Req r) {
        User me = s.me(r);
        User to = s.user(r, "to_uid");
        if (me.uid == to.uid) {
            throw new ApiError(1002, "不能关注自己");
        }
        if (!s.follows(me.uid, to.uid)) {
            s.follows.add(new long[]{me.uid, to.uid});
            s.message(to.uid, "2", me, "关注了你");
        }
        return state(me, to);
    }

    private Object cancelFollow(Req r) {
        User me = s.me(r);
        User to = s.user(r, "to_uid");
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            if (s.follows.get(i)[0] == me.uid && s.follows.get(i)[1] == to.uid) {
                s.follows.remove(i);
            }
        }
        return state(me, to);
    }

    private Object follows(Req r, boolean fans) {
        User me = s.caller(r, false);
        long uid = r.str("uid") == null && me != null ? me.uid : s.user(r, "uid").uid;
        return s.users(r.page(s.followList(uid, fans)), me);
    }

    private List<Message> messages(User u, String type) {
        List<Message> list = new ArrayList<Message>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Message m = s.messages.get(i);
            if (m.to_uid == u.uid && m.msg_type.equals(type)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Latest message of each kind, status "0" while any of that kind is unread. */
    private Object messageTypes(Req r) {
        User u = s.meOrUid(r);
        JsonObject o = new JsonObject();
        String[][] kinds = {{"system", "9"}, {"focuse", "2"}, {"invitation", "1"}};
        for (String[] kind : kinds) {
            List<Message> list = messages(u, kind[1]);
            if (!list.isEmpty()) {
                JsonObject m = Store.GSON.toJsonTree(list.get(0)).getAsJsonObject();
                boolean unread = false;
                for (Message each : list) {
                    unread |= "0".equals(each.status);
                }
                m.addProperty("status", unread ? "0" : "1");
                o.add(kind[0], m);
            }
        }
        return o;
    }

    private Object messageList(Req r) {
        List<Message> page = r.page(messages(s.meOrUid(r), r.str("msg_type", "9")));
        Object out = Store.GSON.toJsonTree(page);
        for (Message m : page) {
            m.status = "1";
        }
        return out;
    }

    /** Type 2: the users who gave uid gifts (its guardian stars), most coins first. */
    private Object guardians(Req r) {
        User to = s.user(r, "uid");
        List<User> list = new ArrayList<User>();
        for (User u : s.users.values()) {
            if ("2".equals(r.str("type")) && s.gifted.contains(u.uid + ">" + to.uid)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(b.coin, a.coin));
        return s.users(r.page(list), s.caller(r, false));
    }
}
