/*
 * Sends a tap on a banner slide to a screen chosen by the slide's ad type, starting it with the
 * owning adapter's context.
 */
package com.telvirix.adapter;

import android.content.Intent;

import com.telvirix.SessionController;
import com.telvirix.infiniteindicator.BaseSlider;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.ForumActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.StringUtils;

class BannerClickListener implements BaseSlider.SliderItemListener {
    final BannerListAdapter outer;

    BannerClickListener(BannerListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(BaseSlider slider) {
        // The slide carries the User that BannerListAdapter attached with setUser, and a slide
        // with no data ignores the tap.
        User user = (User) slider.getData();
        if (user != null) {
            // Ad type 1 opens the ad URL and name in ForumActivity, 2 a user center, 3 video
            // playback and 4 a live client; any other value does nothing.
            int type = StringUtils.toIntSafe(user.getAd_type());
            if (type == 1) {
                Intent intent = new Intent(outer.context, ForumActivity.class);
                intent.putExtra("url", user.getAd_url());
                intent.putExtra("title", user.getAd_name());

                outer.context.startActivity(intent);
            } else if (type == 2) {
                String uid = user.getUid();
                // Type 2 opens the own center when the banner's uid is the signed-in user, and
                // otherwise the other user's center with the banner data.
                if (SessionController.getInstance(outer.context).isCurrentUserId(uid)) {
                    MyUserCenterActivity.start(outer.context);
                } else {
                    AnotherUserCenterActivity.start(outer.context, user);
                }
            } else if (type == 3) {
                PlayVideoActivity.startWithVideo(outer.context, user);
            } else if (type == 4) {
                LiveClientActivity.start(outer.context, user);
            }
        }
    }

}
