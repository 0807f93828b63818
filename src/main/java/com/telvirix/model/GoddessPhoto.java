/*
 * Holds one photo entry: its id, image URL, owning anchor id and up count, all as Strings.
 */
package com.telvirix.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing its
 * fields changes the serialized version.
 */
public class GoddessPhoto implements Serializable {
	private String up_count;
	private String image_url;
	private String anchor_id;
	private String id;
	public String getUp_count() {
		return up_count;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getAnchor_id() {
		return anchor_id;
	}

	public String getId() {
		return id;
	}

	public void setUp_count(String up_count) {
		this.up_count = up_count;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setAnchor_id(String anchor_id) {
		this.anchor_id = anchor_id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
