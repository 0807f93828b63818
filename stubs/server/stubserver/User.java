package stubserver;

// Stand-in for the app's backend, which can't be had: an account and its live room. Plain fields are
// what the app reads (long ones are sent as JSON strings); transient ones stay on the server.

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class User {
    long uid;
    String mobile = "";
    String nick = "";
    String sex = "1";
    String head_image_url = "";
    String signature = "";
    String birthday = "";
    String province = "";
    String city = "";
    String cxname = "";
    long coin;
    long coupon;
    long up_count;
    String verified_anchor = "9";
    String status = "1";
    String first_login = "1";
    String type = "1";
    String openid = "";
    String get_notice = "1";
    List<Map<String, String>> tag_list = new ArrayList<Map<String, String>>();
    String is_live = "0";
    long h_count;

    transient String userpwd = "";
    transient String sso_type = "";
    transient boolean disabled;
    transient String checkin_day = "";
    transient boolean rewarded;
    transient String full_name = "";
    transient String id_card = "";
    transient String card_photo1 = "";
    transient String card_photo2 = "";
    transient String room_title = "";
    transient String room_image_url = "";
    transient long live_start;
    transient long live_likes;
    transient long live_viewers;
    transient long live_coupon;
}
