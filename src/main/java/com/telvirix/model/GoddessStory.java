/*
 * Holds one story entry: id, title, term, image and text fields, click and comment counts, a wap
 * URL, and a list of image URLs. All counts are Strings, and the bean has no declared
 * serialVersionUID.
 */
package com.telvirix.model;

import java.io.Serializable;
import java.util.List;

public class GoddessStory  implements Serializable {
	private String id;
	private String title;
	private String term;
	private String news_images;
	private String paper;
	private String click_num;
	private String comment_count;
	private String wap_url;
	/**
	 * The setter stores the caller's list reference as given, so later changes to that list show
	 * through getImages.
	 */
	private List<String> images;
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public void setNews_images(String news_images) {
		this.news_images = news_images;
	}
	public void setPaper(String paper) {
		this.paper = paper;
	}
	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getTerm() {
		return term;
	}
	/**
	 * The field is a String, but this getter's declared return type is Object, so callers must
	 * cast to use it as text.
	 */
	public Object getNews_images() {
		return news_images;
	}
	public String getPaper() {
		return paper;
	}
	public String getClick_num() {
		return click_num;
	}
	public String getComment_count() {
		return comment_count;
	}
	public String getWap_url() {
		return wap_url;
	}
	public List<String> getImages() {
		return images;
	}

}
