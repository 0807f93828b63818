/*
 * Splits HotActivity entries into three lists (notice, started, end) and serves as the payload of
 * HotActivityResult. Because it is neither a List nor a ResultList, Result.isEmpty reports false
 * whenever it is present, even if all three lists are empty.
 */
package com.telvirix.http.rs;

import com.telvirix.model.HotActivity;

import java.util.ArrayList;

/**
 * 热门活动子列表
 */
public class HotActivityChildNodeResultList {
	private ArrayList<HotActivity> notice;
	private ArrayList<HotActivity> started;
	private ArrayList<HotActivity> end;

	public ArrayList<HotActivity> getNotice() {
		return notice;
	}

	public void setNotice(ArrayList<HotActivity> notice) {
		this.notice = notice;
	}

	public ArrayList<HotActivity> getStarted() {
		return started;
	}

	public void setStarted(ArrayList<HotActivity> started) {
		this.started = started;
	}

	public ArrayList<HotActivity> getEnd() {
		return end;
	}

	public void setEnd(ArrayList<HotActivity> end) {
		this.end = end;
	}

}
