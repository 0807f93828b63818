/*
 * Routes taps inside a LiveVideoItem. The nickname or avatar opens the signed-in user's own
 * center, or the other user's page. The delete image passes the tap to the item's clickListener.
 * The video frame and the comment or share counts open the live stream while the user is live, or
 * video playback otherwise. The praise count sends one like, which LiveVideoItemAddUpCallback
 * applies.
 */
package com.telvirix.view;

import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.PrefStore;
import com.telvirix.util.StringUtils;

class LiveVideoItemClickListener implements View.OnClickListener {
    final LiveVideoItem item;

    LiveVideoItemClickListener(LiveVideoItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (v == item.nickText || v == item.userHead) {
            String uid = item.user.getUid();
            if (SessionController.getInstance(item.getContext()).isCurrentUserId(uid)) {
                // 自己 账号
                MyUserCenterActivity.start(item.getContext());
            } else {
                // 其他用户的主页
                AnotherUserCenterActivity.start(item.getContext(), item.user);
            }
        } else if (v == item.deleteImage) {
            item.clickListener.onClick(v);
        } else if (v == item.ratioFrame || v == item.commentCountText || v == item.shareCountText) {
            // A live user is joined only when a video URL is present, so a blank URL makes the tap
            // do nothing rather than opening playback.
            boolean isLive = item.user.isLive();
            if (isLive) {
                // 直播中
                String pushStreamAddr = item.user.getVideo_url();
                if (!StringUtils.isBlank(pushStreamAddr)) {
                    LiveClientActivity.start(item.context, item.user);
                }
            } else {
                PlayVideoActivity.startWithVideo(item.context, item.user);
            }
        } else if (v == item.praiseCountText) {
            // A stored value above 0 means this item was already liked on this device. The mark is
            // written only after a successful reply.
            int praiseCountOfLocal = PrefStore.getInt(item.praiseKey);
            // 已经赞过点赞了
            if (praiseCountOfLocal > 0) return;

            // item_type 2 sends the album_id. Every other type sends the vid.
            int type = StringUtils.toIntSafe(item.user.getItem_type());
            String id;
            if (type == 2) {
                // displayCount is the first argument of addUp. It becomes 2 here and keeps that
                // value for later taps on this item. For other types it keeps whatever value it
                // already held.
                item.displayCount = type;
                // 图集传递album_id
                id = item.user.getAlbum_id();
            } else {
                // 其余情况下 传递vid
                id = item.user.getVid();
            }

            item.httpManager.addUp(item.displayCount, id, new LiveVideoItemAddUpCallback(this));
        }
    }
}
