package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 获取广告列表
 */
public class AdResultList extends Result<ArrayList<User>> {
}
