/*
 * Switches the player screen to the page the user selects. The list entry at that position becomes
 * currentVideo, and its uid, album id, like count and avatar update the screen. Comments are then
 * reloaded and the like button is restored from a stored per-item counter.
 */
package com.telvirix.ui;

import android.support.v4.view.ViewPager;

import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.PrefStore;

class PlayVideoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PlayVideoActivity activity;

    PlayVideoPageChangeListener(PlayVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageSelected(int position) {
        // The cast requires every videoList entry to be a User, and the position indexes the list
        // directly.
        activity.currentVideo = (User) activity.videoList.get(position);
        String imageUrl = activity.currentVideo.getHead_image_url();
        String count = activity.currentVideo.getUp_count();
        activity.uid = activity.currentVideo.getUid();
        activity.itemType = 2;
        activity.albumId = activity.currentVideo.getAlbum_id();
        activity.liveInfoText.setText("精彩时刻\n" + count);
        ImageUtils.getImageLoader().displayImage(imageUrl, activity.avatarView);
        activity.loadComments();
        activity.commentsRequest = null;
        // The key has the form uid_3_albumId; for example, uid 42 and album 7 give "42_3_7". A
        // stored value above 0 marks the item as liked.
        activity.playKey = activity.uid + "_3_" + activity.albumId;
        if (PrefStore.getInt(activity.playKey) > 0) {
            activity.likeButton.setSelected(true);
        } else {
            activity.likeButton.setSelected(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
