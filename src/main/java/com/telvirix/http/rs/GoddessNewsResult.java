package com.telvirix.http.rs;

/**
 * 女神头条
 */
public class GoddessNewsResult {

}
