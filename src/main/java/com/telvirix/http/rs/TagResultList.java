package com.telvirix.http.rs;

import com.telvirix.model.Tag;

import java.util.ArrayList;

/**
 * 获取首页标签列表
 * 
 */
public class TagResultList extends Result<ArrayList<Tag>> {
}
