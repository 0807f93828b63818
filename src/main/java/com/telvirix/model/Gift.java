/*
 * Holds one gift's catalogue entry, with its id, name, images, currency type, price, display
 * style, combo settings and GIF playback settings, plus a selection flag. Every field except the
 * flag is a String, so any numeric value has to be parsed by the caller. Instances are plain
 * mutable beans and are Serializable.
 */
package com.telvirix.model;

import java.io.Serializable;

public class Gift implements Serializable {

	/**
	 * A fixed stream version means Java serialization checks this value, not one computed from the
	 * class shape, when reading older serialized gifts.
	 */
	private static final long serialVersionUID = 64007158144480615L;

	/**
	 * 礼物ID
	 */
	private String gid;
	/**
	 * 礼物名
	 */
	private String name;
	/**
	 * 礼物图
	 */
	private String image;
	/**
	 * 价钱类型
	 */
	private String currency_type;
	/**
	 * 礼物单价
	 */
	private String price;
	/**
	 * 礼物展示方式
	 */
	private String show_type;
	/**
	 * 是否支持连击
	 */
	private String continuity;
	/**
	 * 连击最长间隔时间((s)
	 */
	private String continuity_max_time;
	/**
	 * 开始gifimg播放当前礼物的礼物数
	 */
	private String start_play_gift_num;
	/**
	 * 礼物gif图
	 */
	private String gift_gif;
	/**
	 * gif循环次数（0：不限制，n：播放n次）
	 */
	private String play_num;
	/**
	 * 礼物gif切帧时间间隔
	 */
	private String gift_interval_time;

	/**
	 * Unlike the other fields, this is a boolean that nothing here sets from outside except
	 * setSelected. It is not transient, so it is serialized along with the rest.
	 */
	private boolean isSelected;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCurrency_type() {
		return currency_type;
	}

	public void setCurrency_type(String currency_type) {
		this.currency_type = currency_type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public String getContinuity() {
		return continuity;
	}

	public void setContinuity(String continuity) {
		this.continuity = continuity;
	}

	public String getContinuity_max_time() {
		return continuity_max_time;
	}

	public void setContinuity_max_time(String continuity_max_time) {
		this.continuity_max_time = continuity_max_time;
	}

	public String getStart_play_gift_num() {
		return start_play_gift_num;
	}

	public void setStart_play_gift_num(String start_play_gift_num) {
		this.start_play_gift_num = start_play_gift_num;
	}

	public String getGift_gif() {
		return gift_gif;
	}

	public void setGift_gif(String gift_gif) {
		this.gift_gif = gift_gif;
	}

	public String getPlay_num() {
		return play_num;
	}

	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}

	public String getGift_interval_time() {
		return gift_interval_time;
	}

	public void setGift_interval_time(String gift_interval_time) {
		this.gift_interval_time = gift_interval_time;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The bean property this pair exposes is named selected, from isSelected and setSelected, not
	 * isSelected.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
