package com.telvirix.http.rs;

import com.telvirix.model.XMPPConfigureInfo;

/**
 * XMPP配置信息
 */
public class XmppConfigResult extends Result<XMPPConfigureInfo> {

}
