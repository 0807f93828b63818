/*
 * Holds the upload settings: a domain prefix, a domain and an up_token, as Strings in a
 * Serializable bean.
 */
package com.telvirix.model;

import java.io.Serializable;

public class QiNiuToken  implements Serializable{

	private static final long serialVersionUID = -1320486893652993598L;

	private String domain_prefix;

	private String domain;

	/**
	 * This field is the one upload credential the bean carries.
	 */
	private String up_token;

	public String getDomain_prefix() {
		return domain_prefix;
	}

	public void setDomain_prefix(String domain_prefix) {
		this.domain_prefix = domain_prefix;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUp_token() {
		return up_token;
	}

	public void setUp_token(String up_token) {
		this.up_token = up_token;
	}

}
