package com.telvirix.http.rs;

import com.telvirix.model.MessageType;

/**
 * 消息页
 */
public class MessageTypeResult extends Result<MessageType> {
}
