package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 搜索达人列表
 */
public class UserResultList extends Result<ArrayList<User>> {

}
