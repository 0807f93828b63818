/*
 * Listens for a social share post. onStart does nothing. On completion with status 200 it records
 * the share with the server for the page's item type and album, and ShareResultCallback reports
 * the outcome.
 */
package com.telvirix.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {

    final PlayVideoActivity activity;

    ShareListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, SocializeEntity entity) {
        // Any other status records nothing and shows no message.
        if (i == 200) {
            activity.mRequest.addShareRecord(activity.itemType, activity.albumId, shareMedia,
                    new ShareResultCallback(this));
        }
    }
}
