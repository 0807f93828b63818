package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 附近的人列表
 */
public class NearFriendResultList extends Result<ArrayList<User>> {
}
