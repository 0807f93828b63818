package com.telvirix.http.rs;

/**
 * 执行结果
 */
public class SimpleResult extends Result<String> {

}
