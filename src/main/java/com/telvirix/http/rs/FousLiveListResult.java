package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 关注主播列表
 */
public class FousLiveListResult extends Result<ArrayList<User>> {
}
