/*
 * A share-post listener whose start and completion callbacks do nothing; shareLiveRoom passes one
 * to postShare.
 */
package com.telvirix.util;

import com.umeng.socialize.controller.listener.SocializeListeners;

final class NoOpSnsPostListener implements SocializeListeners.SnsPostListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode, com.umeng.socialize.bean.SocializeEntity sEntity) {
    }
}
