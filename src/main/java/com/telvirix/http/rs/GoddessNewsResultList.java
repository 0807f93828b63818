package com.telvirix.http.rs;

import com.telvirix.model.GoddessStory;

import java.util.ArrayList;

/**
 * 女神头条列表
 */
public class GoddessNewsResultList extends Result<ArrayList<GoddessStory>> {
}
