/*
 * Read-only comment record: author id, nick and avatar, text and time, plus for a reply its parent
 * comment id and the nick it answers. Every field is a String with a getter and no setter.
 */
package com.telvirix.model;

/**
 * 评论
 */
public class Comment {

    private String comment_id;
    private String uid;
    private String nick;
    private String head_image_url;
    private String content;
    /** 父评论ID（0：一级评论） */
    private String pid;
    /** 被回复人昵称 */
    private String to_nick;
    /**
     * Kept as the text received; nothing here parses or formats it.
     */
    private String add_time;

    public String getComment_id() {
        return comment_id;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public String getContent() {
        return content;
    }

    public String getPid() {
        return pid;
    }

    public String getTo_nick() {
        return to_nick;
    }

    public String getAdd_time() {
        return add_time;
    }

}
