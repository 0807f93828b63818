/*
 * Chat-room message with public fields read and written directly: sender, text or image, gift
 * details and quantities, and a timestamp.
 */
package com.telvirix.model;

/**
 * 聊天室消息，以JSON在XMPP中收发
 */
public class ChatItem {

    /** 消息类型（-1：系统提示，2：礼物） */
    public int type;
    /** 1：自己发的 */
    public int mine;
    public String userID;
    public String userNick;
    public String userHeadImageUrl;
    public String content;
    public String imgUrl;
    public int giftID;
    public String giftName;
    public String giftImageUrl;
    public int giftHitCombo;
    public int giftQuantity;
    public int quantity;
    public long timestamp;
}
