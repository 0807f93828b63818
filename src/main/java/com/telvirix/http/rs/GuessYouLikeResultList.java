package com.telvirix.http.rs;

import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 猜你喜欢列表
 * 
 */
public class GuessYouLikeResultList extends Result<ArrayList<User>> {

}
