/*
 * Holds one activity entry: title, start and end dates, an image, a URL, a prize URL and a click
 * count, all as Strings. toString prints every field for logging.
 */
package com.telvirix.model;

import java.io.Serializable;

public class HotActivity implements Serializable {

	private static final long serialVersionUID = -1314189607752417865L;

	private String title;

	/**
	 * The dates are stored as unparsed Strings, so any ordering or range check needs the caller to
	 * parse them.
	 */
	private String start_date;
	private String end_date;

	/**
	 * The field and its accessors share the name imgage, so mapped data must use that same key.
	 */
	private String imgage;

	private String url;

	private String prize_url;

	private String click_num;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getImgage() {
		return imgage;
	}
	public void setImgage(String imgage) {
		this.imgage = imgage;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPrize_url() {
		return prize_url;
	}
	public void setPrize_url(String prize_url) {
		this.prize_url = prize_url;
	}
	public String getClick_num() {
		return click_num;
	}
	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}
	/**
	 * All seven fields are joined in declaration order, and null fields print as the text null,
	 * e.g. a title-only instance shows start_date=null.
	 */
	@Override
	public String toString() {
		return "HotActivity [title=" + title + ", start_date=" + start_date
				+ ", end_date=" + end_date + ", imgage=" + imgage + ", url="
				+ url + ", prize_url=" + prize_url + ", click_num=" + click_num
				+ "]";
	}

}
