package com.telvirix.http.rs;

import com.telvirix.model.RecommentTag;

import java.util.ArrayList;

/**
 * 获取推荐标签
 * 
 */
public class RecommentTagResultList extends Result<ArrayList<RecommentTag>> {
}
