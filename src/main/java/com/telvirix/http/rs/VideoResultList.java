package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 录播和云录播列表
 * 
 */
public class VideoResultList extends Result<ArrayList<User>> {
}
