package com.telvirix.http.rs;

import com.telvirix.model.ActiveInfo;

import java.util.List;

/**
 * 活动页面(活动列表)
 * 
 */
public class ActiveInfoResultList extends Result<List<ActiveInfo>> {
}
