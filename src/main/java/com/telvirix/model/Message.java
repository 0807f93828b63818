/*
 * Serializable message-list item: type, text, sender, avatar, time and read status as strings,
 * plus an icon resource id that is not among the server fields. Only status and res are writable:
 * status is how an item gets marked read, and res is filled in locally.
 */
package com.telvirix.model;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 消息类型（1：邀请，2：关注，9：系统） */
    private String msg_type;
    private String content;
    private String from_nick;
    private String from_uid;
    private String head_image_url;
    private String add_time;
    /** 0：未读 */
    private String status;
    /** 本地图标资源 */
    private int res;

    public String getMsg_type() {
        return msg_type;
    }

    public String getContent() {
        return content;
    }

    public String getFrom_nick() {
        return from_nick;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes the same string codes as the field, for example "0" for unread.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

}
