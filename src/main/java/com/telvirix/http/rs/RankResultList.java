package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 排行列表
 */
public class RankResultList extends Result<ArrayList<User>> {
}
