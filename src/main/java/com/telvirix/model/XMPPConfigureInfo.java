/*
 * Carries XMPP connection and chat-room settings as a serializable bean: domain, server host and
 * port, room domain, live-chat ID, and login name, nick and password. Values are set one at a time
 * or pulled all at once from a User by copyLiveInfo. Nothing here checks them, and the port stays
 * 0 until it is assigned.
 */
package com.telvirix.model;

import java.io.Serializable;

public class XMPPConfigureInfo implements Serializable{
	private static final long serialVersionUID = 8034580741444477102L;
	  private String xmpp_domain;
	  private String xmpp_server;
	  private int xmpp_port;
	  private String xmpp_room_domain;
	  
	  private String xmpp_live_chat_id;
	  
	  private String xmpp_password;
	  private String xmpp_nick;
	  private String xmpp_username;
	  
	public String getXmpp_domain() {
		return xmpp_domain;
	}
	public void setXmpp_domain(String xmpp_domain) {
		this.xmpp_domain = xmpp_domain;
	}
	public String getXmpp_server() {
		return xmpp_server;
	}
	public void setXmpp_server(String xmpp_server) {
		this.xmpp_server = xmpp_server;
	}
	public int getXmpp_port() {
		return xmpp_port;
	}
	public void setXmpp_port(int xmpp_port) {
		this.xmpp_port = xmpp_port;
	}
	public String getXmpp_room_domain() {
		return xmpp_room_domain;
	}
	public void setXmpp_room_domain(String xmpp_room_domain) {
		this.xmpp_room_domain = xmpp_room_domain;
	}
	
	/**
	 * Overwrites all eight fields from the matching User getters, nulls included, so earlier
	 * values are lost. A null liveInfo throws NullPointerException on the first getter call,
	 * before any field changes.
	 */
	public void copyLiveInfo(User liveInfo) {
		this.xmpp_domain = liveInfo.getXmpp_domain();
		
		this.xmpp_server = liveInfo.getXmpp_server();
		this.xmpp_port = liveInfo.getXmpp_port();
		
		this.xmpp_room_domain = liveInfo.getXmpp_room_domain();
		this.xmpp_live_chat_id = liveInfo.getXmpp_live_chat_id();
		
		this.xmpp_username = liveInfo.getXmpp_username();
		this.xmpp_nick = liveInfo.getXmpp_nick();
		this.xmpp_password = liveInfo.getXmpp_password();
	}
	public String getXmpp_live_chat_id() {
		return xmpp_live_chat_id;
	}
	public void setXmpp_live_chat_id(String xmpp_live_chat_id) {
		this.xmpp_live_chat_id = xmpp_live_chat_id;
	}
	public String getXmpp_password() {
		return xmpp_password;
	}
	public void setXmpp_password(String xmpp_password) {
		this.xmpp_password = xmpp_password;
	}
	public String getXmpp_nick() {
		return xmpp_nick;
	}
	public void setXmpp_nick(String xmpp_nick) {
		this.xmpp_nick = xmpp_nick;
	}
	public String getXmpp_username() {
		return xmpp_username;
	}
	public void setXmpp_username(String xmpp_username) {
		this.xmpp_username = xmpp_username;
	}
	/**
	 * Lists all eight fields, so the output mirrors whatever copyLiveInfo or the setters last
	 * stored.
	 */
	@Override
	public String toString() {
		return "XMPPConfigureInfo [xmpp_domain=" + xmpp_domain
				+ ", xmpp_server=" + xmpp_server + ", xmpp_port=" + xmpp_port
				+ ", xmpp_room_domain=" + xmpp_room_domain
				+ ", xmpp_live_chat_id=" + xmpp_live_chat_id
				+ ", xmpp_password=" + xmpp_password + ", xmpp_nick="
				+ xmpp_nick + ", xmpp_username=" + xmpp_username + "]";
	}
}
