package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 正在直播/录播信息列表
 */
public class LiveVideoResultList extends Result<ArrayList<User>> {

}
