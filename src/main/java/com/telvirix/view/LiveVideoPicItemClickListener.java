/*
 * Routes taps inside a LiveVideoPicItem. The nickname or avatar opens the signed-in user's own
 * center, or the other user's page. The delete image passes the tap to the item's clickListener.
 * Taps on the frame or the comment and share counts do nothing. The praise count sends one like,
 * which LiveVideoPicItemAddUpCallback applies.
 */
package com.telvirix.view;

import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.util.PrefStore;
import com.telvirix.util.StringUtils;

class LiveVideoPicItemClickListener implements View.OnClickListener {
    final LiveVideoPicItem item;

    LiveVideoPicItemClickListener(LiveVideoPicItem item) {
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
                // 其他主播的主页
                AnotherUserCenterActivity.start(item.getContext(), item.user);
            }
        } else if (v == item.deleteImage) {
            item.clickListener.onClick(v);
        } else if (v == item.ratioFrame || v == item.commentCountText || v == item.shareCountText) {
        } else if (v == item.praiseCountText) {
            // A stored value above 0 means this item was already liked on this device, so the tap
            // returns without a request.
            int praiseCountOfLocal = PrefStore.getInt(item.praiseKey);
            // 已经赞过点赞了
            if (praiseCountOfLocal > 0) return;

            int type = StringUtils.toIntSafe(item.user.getItem_type());
            String id;
            // item_type 2 sends the album_id and sets displayCount to 2, the first argument of
            // addUp. Other types send the vid and leave displayCount as it was.
            if (type == 2) {
                item.displayCount = type;
                // 图集传递album_id
                id = item.user.getAlbum_id();
            } else {
                // 其余情况下 传递vid
                id = item.user.getVid();
            }
            // item赞的网络请求
            item.httpManager.addUp(item.displayCount, id, new LiveVideoPicItemAddUpCallback(this));
        }
    }

}
