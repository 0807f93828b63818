/*
 * Pairs a province ID with a name, both stored as strings.
 */
package com.telvirix.http.rs;

/**
 * 地区信息
 */
public class ZoneResultList {
	private String provinceID;
	private String name;

}
