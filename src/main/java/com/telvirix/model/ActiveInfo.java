/*
 * Serializable activity record: title, image, link, content, video counters and the User entries
 * listed as its videos, read and written as public fields.
 */
package com.telvirix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动
 */
public class ActiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String activity_id;
    public String title;
    public String image;
    public String url;
    public String content;
    /** 作品数 */
    public int activity_v_count;
    public int activity_v_click_num;
    public List<User> activity_video_list;
}
