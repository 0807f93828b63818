/*
 * Flat, Serializable record of private String fields with bean getters. It serves as the signed-in
 * profile, as other users, as list items such as videos, live rooms, album pictures and ads, and
 * as the holder of the chat-server login data. Flags and counts are strings, so compare them with
 * equals and convert them with Integer.parseInt. Only profile and login fields and a few per-item
 * values (focus state, video URL, like count, live flag) have setters; the rest are read-only once
 * filled. The boolean fields default to false.
 */
package com.telvirix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户，也用作视频、直播间、广告、排行榜的列表项。数值也都以String保存。
 */
public class User implements Serializable {

    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private String uid;
    /** 昵称 */
    private String nick;
    /** 性别（1：男，0：女） */
    private String sex;
    /** 头像 */
    private String head_image_url;
    /** 个性签名 */
    private String signature;
    /** 生日（Unix秒） */
    private String birthday;
    /** 省份ID（R.raw.zone） */
    private String province;
    /** 城市ID（R.raw.zone） */
    private String city;
    /** 星座 */
    private String cxname;
    /** 手机号 */
    private String mobile;
    /** 标签ID，仅作请求参数 */
    private String tag;
    /** 标签列表 */
    private ArrayList<Tag> tag_list;
    /** 登录账号，仅本地保存 */
    private String username;
    /** 登录密码，仅本地保存 */
    private String userpwd;
    private String openid;
    private String sso_type;
    private String type;
    private String status;
    private String first_login;
    /** 是否接受消息（1：接受，0：不接受） */
    private String get_notice;
    /** 主播认证状态 */
    private String verified_anchor;
    /** 米币 */
    private String coin;
    /** 米券 */
    private String coupon;
    /** 签到状态（1：今天已签到） */
    private String checkin_state;
    /** 粉丝数 */
    private String f_count;
    /** 关注数 */
    private String w_count;
    /** 视频数 */
    private String v_count;
    /** 相册数 */
    private String a_count;
    /** 与当前用户的关注关系 */
    private String focus_state;
    /** 视频ID */
    private String vid;
    private String title;
    /** 封面 */
    private String image_url;
    /** 播放地址 */
    private String video_url;
    private String live_url;
    private String share_url;
    private String album_id;
    private String album_url;
    /** 2：相册图片，其他：视频 */
    private String item_type;
    /** 1：直播回放 */
    private String src_type;
    private String add_time;
    private String click_num;
    /** 点赞数 */
    private String up_count;
    private String comment_count;
    private String share_count;
    /** 观看人数 */
    private String h_count;
    private String is_live;
    private String is_push;
    /** 广告类型 */
    private String ad_type;
    private String ad_url;
    private String ad_name;
    private String ad_image_url;
    /** 猜你喜欢标签（1：显示） */
    private String is_city;
    private String is_year;
    private String is_birthday;
    private String is_cx;
    private String is_tid;
    private String is_aid;
    private String is_focus;
    private String is_play_live;
    private String is_gift;
    private String is_play_video;
    private String is_share_live;
    private String is_share_video;
    private String xmpp_domain;
    private String xmpp_server;
    /**
     * The only int field; it reads 0 until assigned.
     */
    private int xmpp_port;
    private String xmpp_room_domain;
    private String xmpp_live_chat_id;
    private String xmpp_username;
    private String xmpp_nick;
    private String xmpp_password;
    /** 是否为直播项，由列表回调设置 */
    private boolean live;
    /**
     * No setter in this class, so it keeps its default false unless the field is filled some other
     * way.
     */
    private boolean hasRecommendLive;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Compare with "1".equals(getSex()), not ==, because the value is a String.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The value is in seconds, not milliseconds: multiply by 1000L before building a Date, so
     * "86400" becomes 86400000 ms.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Takes a province id such as Province.getProvinceID() returns, not the name the picker shows.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Takes a City.getCityID() value, not the displayed city name.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getCxname() {
        return cxname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Sets only the single tag id; tag_list is a separate field with no setter and does not
     * change.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the held list itself, so changes made through it change this user; it is null if
     * never filled.
     */
    public ArrayList<Tag> getTag_list() {
        return tag_list;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSso_type() {
        return sso_type;
    }

    public void setSso_type(String sso_type) {
        this.sso_type = sso_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFirst_login() {
        return first_login;
    }

    public void setFirst_login(String first_login) {
        this.first_login = first_login;
    }

    public String getGet_notice() {
        return get_notice;
    }

    /**
     * Takes "1" or "0" as text, following the rule on the field.
     */
    public void setGet_notice(String get_notice) {
        this.get_notice = get_notice;
    }

    public String getVerified_anchor() {
        return verified_anchor;
    }

    public void setVerified_anchor(String verified_anchor) {
        this.verified_anchor = verified_anchor;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-digit text, so guard counts
     * like this one before parsing.
     */
    public String getCoin() {
        return coin;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCheckin_state() {
        return checkin_state;
    }

    /**
     * Counts arrive as text such as "12"; parse them before comparing, because as strings "9"
     * sorts after "12".
     */
    public String getF_count() {
        return f_count;
    }

    public String getW_count() {
        return w_count;
    }

    public String getV_count() {
        return v_count;
    }

    public String getA_count() {
        return a_count;
    }

    public String getFocus_state() {
        return focus_state;
    }

    /**
     * Takes the same string form that FocusState.getFocus_state() returns.
     */
    public void setFocus_state(String focus_state) {
        this.focus_state = focus_state;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_url() {
        return album_url;
    }

    /**
     * Test with "2".equals(getItem_type()); the value is a String, so == would compare references.
     */
    public String getItem_type() {
        return item_type;
    }

    /**
     * Test a replay with "1".equals(getSrc_type()).
     */
    public String getSrc_type() {
        return src_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getUp_count() {
        return up_count;
    }

    /**
     * Takes the new count as text, for example the string AddUp.getUp_count() returns.
     */
    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getH_count() {
        return h_count;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIs_push() {
        return is_push;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_image_url() {
        return ad_image_url;
    }

    /**
     * Like the other is_* getters, this returns text; test it with "1".equals(...) rather than ==.
     */
    public String getIs_city() {
        return is_city;
    }

    public String getIs_year() {
        return is_year;
    }

    public String getIs_birthday() {
        return is_birthday;
    }

    public String getIs_cx() {
        return is_cx;
    }

    public String getIs_tid() {
        return is_tid;
    }

    public String getIs_aid() {
        return is_aid;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public String getIs_play_live() {
        return is_play_live;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public String getIs_play_video() {
        return is_play_video;
    }

    public String getIs_share_live() {
        return is_share_live;
    }

    public String getIs_share_video() {
        return is_share_video;
    }

    public String getXmpp_domain() {
        return xmpp_domain;
    }

    public String getXmpp_server() {
        return xmpp_server;
    }

    /**
     * Returns the int directly; unlike the counts, it needs no string parsing.
     */
    public int getXmpp_port() {
        return xmpp_port;
    }

    public String getXmpp_room_domain() {
        return xmpp_room_domain;
    }

    public String getXmpp_live_chat_id() {
        return xmpp_live_chat_id;
    }

    public String getXmpp_username() {
        return xmpp_username;
    }

    public String getXmpp_nick() {
        return xmpp_nick;
    }

    public String getXmpp_password() {
        return xmpp_password;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isHasRecommendLive() {
        return hasRecommendLive;
    }

}
