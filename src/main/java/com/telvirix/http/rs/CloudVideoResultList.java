package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 云录播列表
 */
public class CloudVideoResultList extends Result<ArrayList<User>> {

}
