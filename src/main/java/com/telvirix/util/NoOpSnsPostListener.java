package com.telvirix.util;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Callbacks with empty bodies, for share calls that need a listener but handle no result.
 */
final class NoOpSnsPostListener implements SocializeListeners.SnsPostListener {
    @Override
    public void a() {
    }

    @Override
    public void a(com.umeng.socialize.bean.h platform, int stCode, com.umeng.socialize.bean.n sEntity) {
    }
}
