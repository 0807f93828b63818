package com.telvirix.http.rs;

import com.telvirix.model.AdCate;

import java.util.ArrayList;

/**
 * 获取推荐分类列表
 */
public class AdCateResultList extends Result<ArrayList<AdCate>> {

}
