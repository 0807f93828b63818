package com.telvirix.http.rs;

import com.telvirix.model.Message;

import java.util.ArrayList;

/**
 * 系统消息详情
 * 
 */
public class MessageResultList extends Result<ArrayList<Message>> {
}
