package com.telvirix.http.rs;

import com.telvirix.model.GoddessPhoto;

import java.util.ArrayList;

/**
 * 女神首页列表
 */
public class GoddessIndexResultList extends Result<ArrayList<GoddessPhoto>> {
}
