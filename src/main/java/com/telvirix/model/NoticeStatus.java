/*
 * Wraps a single String, get_notice, in a Serializable bean with a fixed stream version.
 */
package com.telvirix.model;

import java.io.Serializable;

public class NoticeStatus implements Serializable {


	private static final long serialVersionUID = 1L;
	private String get_notice;

	public String getGet_notice() {
		return get_notice;
	}

	public void setGet_notice(String get_notice) {
		this.get_notice = get_notice;
	}

}
