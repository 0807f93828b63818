/*
 * Bundles several lists of users returned together: three are ResultList wrappers and one is a
 * bare ArrayList. It holds no status of its own, so each list is read or replaced independently
 * through its getter and setter, and stays null until set.
 */
package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 关注主播，推荐主播
 */
public class FocutsLiveChildNodeResult {
	private ResultList<User> focuts_list;
	private ArrayList<User> result;
	private ResultList<User> live_list;
	private ResultList<User> not_focuts_list;

	public ResultList<User> getNot_focuts_list() {
		return not_focuts_list;
	}

	public void setNot_focuts_list(ResultList<User> not_focuts_list) {
		this.not_focuts_list = not_focuts_list;
	}

	public ResultList<User> getLive_list() {
		return live_list;
	}

	public void setLive_list(ResultList<User> live_list) {
		this.live_list = live_list;
	}

	public ArrayList<User> getResult() {
		return result;
	}

	public void setResult(ArrayList<User> result) {
		this.result = result;
	}

	public ResultList<User> getFocuts_list() {
		return focuts_list;
	}

	public void setFocuts_list(ResultList<User> focuts_list) {
		this.focuts_list = focuts_list;
	}

}
